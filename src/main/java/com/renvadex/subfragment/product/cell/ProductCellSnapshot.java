/*
 * Splits one tall remote image into pages of a fixed 300dp screen height and shows each page in
 * its own list cell, decoding only the region that cell needs. All state lives in the static
 * singleton. loadImage opens one BitmapRegionDecoder per URL on a background thread, records the
 * page count and last-page height, then on the UI thread runs the callbacks that cells registered
 * in bindView. queueSnapshot and processQueue decode one region at a time, and each bitmap is
 * posted to the UI thread, where only the newest result for a view is displayed. reset recycles
 * decoders and empties the loading and queue maps.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.subfragment.NativeFragment;
import com.renvadex.subfragment.product.ProductFragment;
import com.renvadex.util.AppLog;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProductCellSnapshot {
	public static ProductCellSnapshot instance;
	
	/**
	 * Page height in screen pixels after the image is scaled to screen width; set from 300dp with
	 * the app's display metrics.
	 */
	public int imageHeight;
	/**
	 * URLs whose download has started but whose decoder is not stored yet; a URL whose load fails
	 * stays here, so bindView does not start it again before reset.
	 */
	public Map pendingUrls;
	/**
	 * loadImage checks this map, so each URL gets at most one loading thread until reset.
	 */
	public Map loadingThreads;
	public Map decoders;
	public Map pageCounts;
	/**
	 * Display height in pixels of the last page, which is shorter when the image is not a whole
	 * number of pages.
	 */
	public Map remainderHeights;
	/**
	 * Maps a URL to a map of cell to callback; keying by cell means rebinding a cell before the
	 * load ends replaces its earlier callback.
	 */
	public Map callbacksByUrl;
	/**
	 * Insertion-ordered, so processQueue takes the oldest view; queueing a view again replaces its
	 * task.
	 */
	public Map pendingViews;
	public Map threadsByView;
	/**
	 * The newest UI runnable posted for each view, used to stop older decodes from displaying.
	 */
	public Map runnablesByView;
	public boolean isBusy;
	
	public ProductCellSnapshot() {
		this.imageHeight = 0;
		this.pendingUrls = new HashMap();
		this.loadingThreads = new HashMap();
		this.decoders = new HashMap();
		this.pageCounts = new HashMap();
		this.remainderHeights = new HashMap();
		this.callbacksByUrl = new HashMap();
		this.pendingViews = new LinkedHashMap();
		this.threadsByView = new HashMap();
		this.runnablesByView = new HashMap();
		this.isBusy = false;
		
		// Reads Intro.instance, so the singleton can be built only once that activity exists.
		this.imageHeight = (int)TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, Intro.instance.getResources().getDisplayMetrics());
	}
	
	public interface CompleteCallback {
		public void onComplete();
	}
	
	public void loadImage(final String url) {
		instance.pendingUrls.put(url, url);
		
		if(instance.loadingThreads.get(url) == null) {
			Thread loadThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						URL u = new URL(url);
						InputStream originInputStream = FirebasePerfUrlConnection.openStream(u);
						BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(originInputStream, true);
						instance.pendingUrls.remove(url);
						instance.decoders.put(url, decoder);
						
						// ratio converts screen pixels to source pixels, so one page spans
						// imageHeight*ratio source rows. Example: a 1080x2000 image on a 720px
						// screen with imageHeight 600 gives ratio 1.5 and 900 rows per page, and
						// 2000/900 = 2.22 rounds up to 3 pages.
						float ratio = (decoder.getWidth()*1.0f) / ScreenInfo.shared().getWidthPx();
						int snapshotHeight = imageHeight;
						int height = decoder.getHeight();
						float pageCount = height/(snapshotHeight * ratio);
						
						if(pageCount > (int)pageCount) {
							pageCount = (int)pageCount;
							pageCount++;
						} else {
							pageCount = (int)pageCount;
						}
						
						pageCounts.put(url, (int)pageCount);
						// In the same example, 2000 % 900 leaves 200 source rows, and 200 / 1.5
						// gives a 133px last page. An exact fit makes the last page a full one.
						int remainderHeight = height % ((int)(snapshotHeight * ratio));
						if(remainderHeight == 0) remainderHeight = (int)(snapshotHeight * ratio);
						remainderHeight = (int)(remainderHeight / ratio);
						remainderHeights.put(url, remainderHeight);
						
						Intro.instance.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									// A ProductFragment on screen is notified first; then each
									// callback registered for this URL runs once, and the map is
									// cleared so none fires twice.
									NativeFragment f = HbComponentManager.getInstance().getCurrentHistoryItem().fragment;
									
									if(f instanceof ProductFragment) ((ProductFragment)f).expandSmartOptionSnapshot(url);
									
									Map map = (Map)instance.callbacksByUrl.get(url);
									
									if(map != null) {
										Object viewArr[] = map.keySet().toArray();

										for(Object view : viewArr) {
											((CompleteCallback)map.get(view)).onComplete();
										}

										map.clear();
									}
								} catch(Exception e) {
									AppLog.logException("ProductCellSnapshotSmartOption", e);
								}
							}
						});
					} catch(Exception e) {
						AppLog.logException("ProductCellSnapshotSmartOption", e);
					}
				}
			});
			
			instance.loadingThreads.put(url, loadThread);
			loadThread.start();
		}
	}
	
	public Integer getPageCount(String url) {
		return (Integer)pageCounts.get(url);
	}
	
	/**
	 * Interrupts the loaders and recycles each decoder to free its native memory; pageCounts,
	 * remainderHeights and imageHeight are not cleared.
	 */
	public void reset() {
		pendingUrls.clear();
		
		Object[] pendingUrlArr = loadingThreads.keySet().toArray();
		
		for(Object u : pendingUrlArr) {
			Thread t = (Thread)loadingThreads.get(u);
			t.interrupt();
		}
		
		loadingThreads.clear();
		
		Object[] decoderArr = decoders.keySet().toArray();
		
		for(Object u : decoderArr) {
			BitmapRegionDecoder d = (BitmapRegionDecoder)decoders.get(u);
			d.recycle();
		}
		
		decoders.clear();
		callbacksByUrl.clear();
		pendingViews.clear();
		threadsByView.clear();
		runnablesByView.clear();
		isBusy = false;
	}
	
	public static class SnapshotTask {
		public Context context;
		public View view;
		public String url;
		public int position;
		public SnapshotTask(Context context, View view, String url, int position) {
			this.context = context;
			this.view = view;
			this.url = url;
			this.position = position;
		}
	}
	
	/**
	 * Builds the row data that bindView reads back as "url" and "imagePosition".
	 */
	public static JSONObject snapshotParams(String url, int position) {
		JSONObject params = new JSONObject();

		try {
			params.putOpt("url", url);
			params.putOpt("imagePosition", position);
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}

		return params;
	}
	
	/**
	 * This method and processQueue both lock the class, so queue changes and the busy flag are
	 * made under one lock.
	 */
	public static synchronized void queueSnapshot(final Context context, final View view, final String url, final int position) {
		instance.pendingViews.put(view, new SnapshotTask(context, view, url, position));
		processQueue();
	}
	
	public static synchronized void processQueue() {
		if(!instance.isBusy) {
			instance.isBusy = true;
			
			if(instance.pendingViews.size() > 0) {
				Object[] viewArr = instance.pendingViews.keySet().toArray();
				final Object key = viewArr[0];
				final SnapshotTask task = (SnapshotTask)instance.pendingViews.get(key);
				Thread t = (Thread)instance.threadsByView.get(key);
				instance.pendingViews.remove(key);
				
				// A still-running thread started earlier for the same view is interrupted before
				// the new one starts.
				if(t != null && t.isAlive()) t.interrupt();
				
				Thread imageThread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							AppLog.logInfo("ProductCellSnapshotSmartOption", "bitmap time start");
							long start = System.currentTimeMillis();
							final BitmapFactory.Options options = new BitmapFactory.Options();
							// RGB_565 stores 2 bytes per pixel, half of ARGB_8888, and has no
							// alpha.
							options.inPreferredConfig = Bitmap.Config.RGB_565;
							BitmapRegionDecoder decoder = (BitmapRegionDecoder)instance.decoders.get(task.url);
							int originWidth = decoder.getWidth();
							int originHeight = decoder.getHeight();
							float ratio = originWidth*1.0f / ScreenInfo.shared().getWidthPx();
							
							int snapshotHeight = instance.imageHeight;
							// Page n covers source rows imageHeight*n*ratio to
							// imageHeight*(n+1)*ratio. In the example above, page 2 is rows 1800
							// to 2700, clipped to 2000.
							int top = (int)(snapshotHeight * task.position * ratio);
							int bottom = (int)(snapshotHeight * (task.position + 1) * ratio);
							
							if(originHeight < bottom) {
								bottom = originHeight;
							}
							
							final Bitmap bitmap = decoder.decodeRegion(
									new Rect(0, top, originWidth, bottom), 
									options);
							long end = System.currentTimeMillis();
							
							final Runnable bitmapTask = new Runnable() {
								@Override
								public void run() {
									try {
										ImageView imageView = (ImageView)task.view.findViewById(ViewIds.img);
										// The previously shown bitmap is kept in the ImageView's
										// tag and recycled when a newer one arrives, so each view
										// holds one decoded page.
										Bitmap bmp = (Bitmap)imageView.getTag();

										if(bmp != null) {
											bmp.recycle();
										}

										imageView.setTag(bitmap);

										// 최신 처리인 경우에만 화면에 표시
										if(instance.runnablesByView.get(task.view) == this) {
											imageView.setImageBitmap(bitmap);
										} else {
											AppLog.logInfo("ProductCellSnapshotSmartOption", "here");
										}
									} catch(Exception e) {
										AppLog.logException("ProductCellSnapshotSmartOption", e);
									}
								}
							};
							
							// The runnable is registered as the view's newest before posting, so
							// an older runnable for the same view that runs later does not display
							// its bitmap.
							instance.runnablesByView.put(task.view, bitmapTask);
							Intro.instance.runOnUiThread(bitmapTask);
							// The flag is cleared, and the next task is started from this worker
							// thread through the class lock in processQueue.
							instance.isBusy = false;
							processQueue();
							AppLog.logInfo("ProductCellSnapshotSmartOption", "bitmap time end - " + (end - start));
						} catch(Exception e) {
							// On failure only the flag is cleared; the queue is not restarted
							// here, so remaining tasks wait for the next queueSnapshot.
							synchronized(ProductCellSnapshot.class) {
								instance.isBusy = false;
							}
							AppLog.logException("ProductCellSnapshotSmartOption", e);
						}
					}
				});
				instance.threadsByView.put(key, imageThread);
				imageThread.start();
			} else {
				instance.isBusy = false;
			}
		}
	}
	
	public static View createView(Context context, JSONObject prdInfo, Object holder, CellCreator.CellClickListener cellClickListener) {
		View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_snaphot_smart_option, null);
		cell.setTag(new CellCreator.CellTag(cell, prdInfo, 0, 0, 0 ,0 ,0));
		return cell;
	}
	
	public static ProductCellSnapshot getInstance() {
		if(instance == null) {
			instance = new ProductCellSnapshot();
		}
		
		return instance;
	}
	
	public static void bindView(final Context context, final JSONObject prdInfo, final Object holder, final View cell, 
			int position, final CellCreator.CellClickListener cellClickListener) {
		CellCreator.CellTag tag = (CellCreator.CellTag) cell.getTag();
		tag.position = position;
		tag.data = (JSONObject) holder;
		final String url = tag.data.optString("url");
		final int imagePosition = tag.data.optInt("imagePosition");
		
		// The tag's sectionName and minHeight hold the URL and page last bound to this cell, so
		// rebinding the same pair returns before any decode.
		if (url.equals(tag.sectionName)
				&& imagePosition == tag.minHeight) {
			return;
		}

		tag.sectionName = url;
		tag.minHeight = imagePosition;

		final ImageView img = (ImageView) cell.findViewById(ViewIds.img);
		
		if(instance == null) {
			instance = new ProductCellSnapshot();
		}

		// The layout height changes only once the page count is known: the last page gets its
		// remainder height, and every other page gets imageHeight.
		if(instance.pageCounts.get(url) != null) { // 페이지수가 이미 들어와있는 상태일때
			if(imagePosition + 1 == (Integer)instance.pageCounts.get(url) // 마지막 페이지일때 
					&& instance.remainderHeights.get(url) != null) { // 이미지 자르고 남은 높이가 들어와있는 상태일때
				
				int remainderHeight = (Integer)instance.remainderHeights.get(url);
				img.getLayoutParams().height = remainderHeight; 
			} else img.getLayoutParams().height = instance.imageHeight;
		}

		// Only the first page reports a cell click with the snapshot cell type.
		if(imagePosition == 0) {
			cellClickListener.onCellClick(tag, PCellType.SNAPSHOT_SMART_OPTION.ordinal(), 0);
		}

		ImageView imageView = (ImageView)cell.findViewById(ViewIds.img);
		imageView.setImageResource(DrawableIds.thum_default);

		if(instance.pendingUrls.get(url) == null && instance.decoders.get(url) == null) {
			instance.loadImage(url);
		}

		// Without a decoder, the cell registers a callback that queues its page once loading ends;
		// with one, the page is queued at once.
		if(instance.decoders.get(url) == null) {
			((ImageView)cell.findViewById(ViewIds.img)).setImageResource(DrawableIds.thum_default);
			Map map = (Map)instance.callbacksByUrl.get(url);
			
			if(instance.callbacksByUrl.get(url) == null) {
				map = new HashMap();
				instance.callbacksByUrl.put(url, map);
			}
			
			map.put(cell, new CompleteCallback() {
				@Override
				public void onComplete() {
					try {
						queueSnapshot(context, cell, url, imagePosition);
					} catch(Exception e) {
						AppLog.logException("ProductCellSnapshotSmartOption", e);
					}
				}
			});
		} else { // decode 되어 있으면 snapshot 처리를 한다.
			queueSnapshot(context, cell, url, imagePosition);
		}
	}
}
