/*
 * Full-screen view that pages vertically through lock-screen ads, drawing each ad as a rounded
 * card over a full-screen backdrop and cross-fading between neighbours while the user drags.
 * computeLayout, directly or through setAdListAndLayout, must run before drawing, since onDraw
 * returns early while bitmapPaint is null. setAds starts background decoding through
 * loadAdInBackground and loadAd, which fill per-index slot arrays and key-based caches.
 * setProgress moves the card and drives the fade, showNext and showPrevious commit a page change,
 * and releaseUnusedBitmaps drops slots more than three positions away.
 */
package com.renvadex.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.lockscreen.ad.LockScreenAd;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.renvadex.util.AppLog;
import zj.TagSpan;

public class LockScreenAdsView extends View {

	/**
	 * Space left below the card, recomputed by computeLayout; being static, it is shared by every
	 * instance.
	 */
	public static int bottomGap = 0;

	private List<LockScreenAd> adList;
	
	/**
	 * Drag offset: negative values reveal the previous ad, positive values the next, and 0 is at
	 * rest. It is only set through setProgress, which never stores exactly 1 or -1.
	 */
	float progress;
	private float cornerRadius;
	private int selectedIndex = 0;
	int dstHeight;
	int dstWidth;
	int dstTopGap;
	int viewHeight;
	int viewWidth;
	private Paint overlayPaint;
	private Paint bitmapPaint;
	private Paint gradientPaint;
	/**
	 * Slot arrays indexed like adList; keys[i] records which ad key slot i was filled from, so
	 * setAds can tell a stale slot after the list changes.
	 */
	Bitmap bitmaps[];
	Bitmap blurredBitmaps[];
	Rect bitmapRects[];
	Rect blurRects[];
	Rect currentRect;
	Rect centerRect;
	Rect blurRect;
	Rect screenRect;
	
	boolean loaded[];
	String keys[];
	
	RectF roundRect;
	Bitmap nextButton;
	Bitmap prevButton;
	Rect nextButtonSrc;
	Rect prevButtonSrc;
	Rect nextButtonDst;
	Rect prevButtonDst;
	boolean adsExhausted = false;
	Bitmap gradientBitmap;
	Rect gradientSrc;
	Rect gradientDst;
	/**
	 * Keyed by ad key, or "none" for the placeholder, so an ad loaded again into any slot reuses
	 * its already processed bitmaps.
	 */
	Map<String,Bitmap> bitmapCache;
	Map<String,Bitmap> blurCache;
	Paint fillPaint;
	Paint strokePaint;
	/**
	 * Marks indices with a decode thread in flight, so loadAdInBackground never starts a second
	 * thread for the same slot.
	 */
	boolean[] loadingFlags;
	
	public LockScreenAdsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Slot arrays are sized up front: 400 entries for the bitmap slots and 200 for
		// loadingFlags, so every index used must stay below these lengths.
		bitmaps = new Bitmap[400];
		blurredBitmaps = new Bitmap[400];
		loaded = new boolean[400];
		keys = new String[400];
		bitmapCache = new HashMap<String, Bitmap>();
		blurCache = new HashMap<String, Bitmap>();
		bitmapRects = new Rect[400];
		blurRects = new Rect[400];
		
		fillPaint = new Paint();
		strokePaint = new Paint();
		
		loadingFlags = new boolean[200];
	}

	public List<LockScreenAd> getAdList() {
		return adList;
	}

	/**
	 * The card is 88% of the screen width and 1.708 times as tall; if 85% of the usable height
	 * gives a narrower card, that height-fitted size is used instead. Example: 1080 wide and 1920
	 * usable gives 950×1622; 85% of 1920 is 1632, giving width 955, so 950×1622 is kept.
	 */
	public void computeLayout() {
		viewWidth = ScreenInfo.getInstance().getScreenWidth();
		viewHeight = ScreenInfo.getInstance().getHeightPx() - ScreenInfo.getInstance().getStatusBarHeight();

		int maxWidth = (int)(viewWidth * 0.88f); 
		int maxHeight = (int)(maxWidth * 1.708f);
		
		int maxHeight2 = (int) ((ScreenInfo.getInstance().getHeightPx() - ScreenInfo.getInstance().getStatusBarHeight()) * 0.85f);
		int maxWidth2 = (int)(maxHeight2 / 1.708f);
		if (maxWidth > maxWidth2) {
			maxWidth = maxWidth2;
			maxHeight = maxHeight2;
		}
		
		// The card sits near the bottom of the screen, with 2.5 times the density left below it;
		// bottomGap ends up holding that remainder after int truncation.
		dstTopGap = (int)(viewHeight - maxHeight - Mobile11stApplication.density * 2.5);
		
		dstWidth = maxWidth;
		dstHeight = maxHeight;
		bottomGap = viewHeight-dstHeight-dstTopGap;
		
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		
		overlayPaint = new Paint();
		overlayPaint.setARGB(25,0,0,0);
		
		gradientPaint = new Paint();
        gradientPaint.setShader(new LinearGradient(0, ( viewHeight * 4 / 5), 0, viewHeight, 0,
                Color.argb(230, 0, 0, 0), Shader.TileMode.CLAMP));

        gradientPaint.setAlpha(200);
		
		// currentRect is the moving card position that setProgress shifts, while centerRect keeps
		// the resting spot where the incoming card is drawn.
		currentRect = new Rect((viewWidth-(dstWidth))/2, dstTopGap, (viewWidth-(dstWidth))/2+dstWidth,dstTopGap+dstHeight);
		centerRect  = new Rect((viewWidth-(dstWidth))/2, dstTopGap, (viewWidth-(dstWidth))/2+dstWidth,dstTopGap+dstHeight);
		
		roundRect = new RectF();
		cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getContext().getResources().getDisplayMetrics());
		
		blurRect = new Rect(0, 0, viewWidth, viewHeight);
		screenRect = new Rect(0, 0, viewWidth, viewHeight);
        
        // Button and gradient bitmaps are decoded here; onDraw draws them without null checks and
        // relies on bitmapPaint, which is set in this same method, to skip drawing until they
        // exist.
        nextButton = BitmapFactory.decodeResource(getResources(), R.drawable.ad_next);
        prevButton = BitmapFactory.decodeResource(getResources(), R.drawable.ad_previous);
		nextButtonSrc = new Rect(0,0,nextButton.getWidth(),nextButton.getHeight());
		prevButtonSrc = new Rect(0,0,prevButton.getWidth(),prevButton.getHeight());
		
		gradientBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_black_gradation);
		gradientSrc = new Rect(0,0,gradientBitmap.getWidth(),gradientBitmap.getHeight());
		
		// Draw the gradation only over the bottom 250dp of the screen.
		int rem = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getContext().getResources().getDisplayMetrics());
		gradientDst = new Rect(0, ScreenInfo.getInstance().getHeightPx() - rem, ScreenInfo.getInstance().getScreenWidth(), ScreenInfo.getInstance().getHeightPx());
		
		
		// The next-button image is centred horizontally above the card, separated from the card by
		// 0.8 of its own height.
		int buttonTop = (int)(nextButton.getHeight() * 0.8f);
		
		int nextButtonLeft = (viewWidth / 2) - nextButton.getWidth() / 2;
		int nextButtonTop = currentRect.top - nextButton.getHeight() - buttonTop;
		
		nextButtonDst = new Rect(
				nextButtonLeft,
				nextButtonTop, 
				nextButtonLeft + nextButton.getWidth(),
				nextButtonTop + nextButton.getHeight()
		);
		
		// The previous-button image reuses the same left edge and sits below the card, pushed down
		// by the application's top and bottom offsets.
		int prevButtonTop = currentRect.bottom + Mobile11stApplication.topOffset + Mobile11stApplication.bottomOffset;
		
		prevButtonDst = new Rect(
				nextButtonLeft,
				prevButtonTop, 
				nextButtonLeft + prevButton.getWidth(),
				prevButtonTop + prevButton.getHeight()
		);
		
		invalidateOnUiThread();
	}
	
	public void invalidateOnUiThread() {
		// The context must be an Activity, or this cast throws; posting through runOnUiThread lets
		// invalidation be requested from the decode threads.
		Activity activity = (Activity)getContext();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				invalidate();
			}
		});
	}
	/**
	 * With an empty list the placeholder is decoded synchronously into slot 0 and its source rects
	 * are set here, since no background thread does this for it. Otherwise slot 0 is always
	 * queued, then the selected slot if its stored key differs, then both neighbours. Example: 5
	 * ads with index 2 queues slots 0, 2 (if stale), 1 and 3.
	 */
	public void setAds(List<LockScreenAd> adList, int selectedIndex) throws IOException {
		this.adList = adList;
		this.selectedIndex = selectedIndex;

		if (this.selectedIndex >= adList.size())
			this.selectedIndex = 0;
		
		if (!adList.isEmpty()) {
			loadAdInBackground(0);
		} else {
			AppLog.info("LockScreenInstance", "refresh with none");
			loadAd(-1);
			
			// loadAd(-1) always fills slot 0, so these reads find bitmaps; the rects let onDraw
			// draw both images whole.
			bitmapRects[0] = new Rect(0, 0, bitmaps[0].getWidth(),bitmaps[0].getHeight());
			blurRects[0] = new Rect(0, 0, blurredBitmaps[0].getWidth(),blurredBitmaps[0].getHeight());
		}
		
		if (this.selectedIndex >= adList.size())
			this.selectedIndex = 0;
		
		// Loads the selected slot if it was never loaded or holds a different ad's key. An empty
		// list has nothing to load.
		if (!adList.isEmpty() && (keys[this.selectedIndex] == null || !keys[this.selectedIndex].equals(adList.get(this.selectedIndex).getKey())))
			loadAdInBackground(this.selectedIndex);

		// Neighbours are loaded ahead so that isPreviousReady and isNextReady can let setProgress
		// accept a drag toward them.
		if (this.selectedIndex > 0)
			loadAdInBackground(this.selectedIndex-1);
		
		if (this.selectedIndex+1 < adList.size())
			loadAdInBackground(this.selectedIndex+1);
		
		invalidateOnUiThread();
	}

	/**
	 * Runs at most once per view: adsExhausted stays true afterwards, so later calls do nothing
	 * and onDraw stops drawing the button below the card. It shows the placeholder in slot 0 and
	 * clears the list object the caller passed to setAds. Exceptions are logged, not propagated.
	 */
	public void clearAds() {
		try {
			if (!adsExhausted) {
				adsExhausted = true;
				selectedIndex = 0;
				loadAd(-1);
				
				bitmapRects[selectedIndex] = new Rect(0, 0, bitmaps[selectedIndex].getWidth(),bitmaps[selectedIndex].getHeight());
				blurRects[selectedIndex] = new Rect(0, 0, blurredBitmaps[selectedIndex].getWidth(),blurredBitmaps[selectedIndex].getHeight());
				adList.clear();
				invalidate();
			}
		} catch (Exception e) {
			AppLog.e("LockScreenInstance", e);
		}
	}
	
	/**
	 * Unlike setAds, this loads no images; it only records the list and selection and rebuilds the
	 * geometry.
	 */
	public void setAdListAndLayout(List<LockScreenAd> adList, int selectedIndex) {
		this.adList = adList;
		this.selectedIndex = selectedIndex;
		computeLayout();
	}

	/**
	 * Index -1 means the placeholder, cached under "none" and always stored in slot 0. On a cache
	 * hit both bitmaps are copied into the slot; otherwise the image is decoded, given rounded
	 * corners, and a shrunk crop is passed through TagSpan for the backdrop. The slot is then
	 * marked loaded, tagged with its key and written back to both caches.
	 */
	public void loadAd(int index) throws IOException {
		String key = "none";
		if (index >= 0)
			key = adList.get(index).getKey().toString();

		if (bitmapCache.get(key) != null) {
			if (index == -1) 
				index = 0;
			
			bitmaps[index] = bitmapCache.get(key);
			blurredBitmaps[index] = blurCache.get(key);
			
			AppLog.info("LockScreenInstance", "createRoundedConnerBitmapAndBlurBitmap = cached");
		} else {
			long ts1 = System.currentTimeMillis();
			Bitmap source = null;
			if (index == -1) { // no ad: use the bundled placeholder image
                source = BitmapFactory.decodeResource(getResources(), R.drawable.ad_none);
				index = 0;
			} else {
                BitmapFactory.Options opts = new BitmapFactory.Options(); 
                // The stream is declared xhdpi (mdpi below API 9) and scaled to a target density.
                // 240 maps to DENSITY_HIGH, its own value, while 320 rises to DENSITY_XXHIGH and
                // 480 to DENSITY_XXXHIGH. Example: on a 320 dpi screen the target is 480, so a 400
                // px wide image decodes 600 px wide.
                if (Build.VERSION.SDK_INT >= 9) opts.inDensity = DisplayMetrics.DENSITY_XHIGH;
                else opts.inDensity = DisplayMetrics.DENSITY_MEDIUM;
                
                int inTargetDensity = getContext().getResources().getDisplayMetrics().densityDpi;
                
                if (inTargetDensity == 240)
                	inTargetDensity = DisplayMetrics.DENSITY_HIGH;
                else if (inTargetDensity == 320)
                	inTargetDensity = DisplayMetrics.DENSITY_XXHIGH;
                else if (inTargetDensity == 480)
                	inTargetDensity = DisplayMetrics.DENSITY_XXXHIGH;
                
                opts.inTargetDensity = inTargetDensity;
				opts.inScaled = true;
				source = BitmapFactory.decodeStream(adList.get(index).getInputStream(), null, opts);
			}

			long ts2 = System.currentTimeMillis();
			bitmaps[index] = roundCorners(source);

			long ts3 = System.currentTimeMillis();
			
			// The backdrop starts from the middle half of the unrounded source, a quarter in from
			// each edge, then shrunk to one sixth per side. Example: 600×1000 gives a 300×500
			// crop, scaled to 50×83.
			Bitmap b2 = Bitmap.createBitmap(source, source.getWidth()/4, source.getHeight()/4, source.getWidth()/2, source.getHeight()/2);
			b2 = Bitmap.createScaledBitmap(
					b2,
					b2.getWidth() / 6,
					b2.getHeight() / 6,
					false);
			
			Bitmap b3 = new TagSpan(getContext(), 15).transform(b2);
			blurredBitmaps[index] = b3;

			long ts4 = System.currentTimeMillis();
			AppLog.info("LockScreenInstance", "createRoundedConnerBitmapAndBlurBitmap = " + (ts2 - ts1) + "ms " + (ts3 - ts2) + "ms " + (ts4 - ts3) + "ms " + bitmaps[index].getWidth() + " " 
					+ (!adList.isEmpty() ? adList.get(index).getKey() : "none"));
		}

		loaded[index] = true;
		keys[index] = key;
		
		bitmapCache.put(key, bitmaps[index]);
		blurCache.put(key, blurredBitmaps[index]);
	}
	
	/**
	 * Returns null for a null source. It fills an opaque rounded rectangle on a transparent
	 * ARGB_8888 bitmap, then draws the source with SRC_IN so only pixels inside the rounded shape
	 * remain; the paint colour sets coverage only. cornerRadius comes from computeLayout, so
	 * before it runs the radius is 0 and the corners stay square.
	 */
	public Bitmap roundCorners(Bitmap source) {
		Bitmap output = null;
		if (source != null) {
			output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
	
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
			final RectF rectF = new RectF(rect);
			final float roundPx = cornerRadius;
	
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff424242);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(source, rect, rect, paint);
		}
		return output;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	
		if (bitmapPaint == null || bitmapRects == null)
			return;
		
		// Dragging toward the previous ad: the selected card stays at centerRect while the
		// previous card, drawn in currentRect, comes down from above. The backdrops cross-fade;
		// for example, progress -0.25 gives the selected backdrop alpha 191 and the previous one
		// 63.
		if (progress < 0) {
			int alphaNext = (int)((1 + progress) * 255);
			int alphaCurrent = (int)((-progress) * 255);
			
			bitmapPaint.setAlpha(alphaNext);
			if (blurredBitmaps[selectedIndex] != null)
				canvas.drawBitmap(blurredBitmaps[selectedIndex], blurRects[selectedIndex],screenRect, bitmapPaint);
			
			bitmapPaint.setAlpha(alphaCurrent);
			if (selectedIndex > 0 && blurredBitmaps[selectedIndex-1] != null)
				canvas.drawBitmap(blurredBitmaps[selectedIndex-1], blurRects[selectedIndex-1],blurRect, bitmapPaint);
			
			canvas.drawRect(screenRect, overlayPaint);
			
			// Cards are drawn at full alpha, and both drag branches leave the paint at 255, so the
			// rest case, the gradient and the buttons also draw opaque.
			bitmapPaint.setAlpha(255);
			if (bitmaps[selectedIndex] != null)
				drawScaledBitmap(canvas, bitmaps[selectedIndex], bitmapRects[selectedIndex], centerRect, bitmapPaint);

			if (selectedIndex > 0 && bitmaps[selectedIndex-1] != null)
				drawScaledBitmap(canvas, bitmaps[selectedIndex-1], bitmapRects[selectedIndex-1], currentRect, bitmapPaint);
		} else if (progress > 0) {
			int alphaNext = (int)(progress * 255);
			int alphaCurrent = (int)((1-progress) * 255);
			
			bitmapPaint.setAlpha(alphaNext);
			if (blurredBitmaps[selectedIndex+1] != null)
				canvas.drawBitmap(blurredBitmaps[selectedIndex+1], blurRects[selectedIndex+1],screenRect, bitmapPaint);
			
			bitmapPaint.setAlpha(alphaCurrent);
			if (blurredBitmaps[selectedIndex] != null)
				canvas.drawBitmap(blurredBitmaps[selectedIndex], blurRects[selectedIndex],blurRect, bitmapPaint);
			
			canvas.drawRect(screenRect, overlayPaint);
			
			bitmapPaint.setAlpha(255);
			if (bitmaps[selectedIndex+1] != null)
				drawScaledBitmap(canvas, bitmaps[selectedIndex+1], bitmapRects[selectedIndex+1], centerRect, bitmapPaint);

			if (bitmaps[selectedIndex] != null)
				drawScaledBitmap(canvas, bitmaps[selectedIndex], bitmapRects[selectedIndex], currentRect, bitmapPaint);
		} else {

			if (blurredBitmaps[selectedIndex] != null)
				canvas.drawBitmap(blurredBitmaps[selectedIndex], blurRects[selectedIndex],blurRect, bitmapPaint);
			
			canvas.drawRect(screenRect, overlayPaint);
			
						
			if (bitmaps[selectedIndex] != null)
				drawScaledBitmap(canvas, bitmaps[selectedIndex], bitmapRects[selectedIndex],currentRect, bitmapPaint);

		}
		
		// The gradient image covers the bottom 250dp. The button above the card appears only when
		// an earlier ad exists, and the one below only when a later ad exists and clearAds has not
		// run.
		canvas.drawBitmap(gradientBitmap,gradientSrc,gradientDst,bitmapPaint);
		
		if (selectedIndex > 0) {
			canvas.drawBitmap(nextButton, nextButtonSrc, nextButtonDst, bitmapPaint);
		}

		if (selectedIndex >= 0 && selectedIndex+1 < adList.size() && !adsExhausted) {
			canvas.drawBitmap(prevButton, prevButtonSrc, prevButtonDst, bitmapPaint);
		}
	}

	public void drawScaledBitmap(Canvas canvas, Bitmap bitmap, Rect src, Rect dst, Paint paint) {
		canvas.drawBitmap(bitmap, src, dst, paint);
	}
	
	/**
	 * Clamps the drag to [-1, 1] and then forces it to 0 when it would pass either end of the list
	 * or head toward a neighbour that is not loaded. The card top is then raised by the fraction
	 * times viewHeight, using 1 + progress when negative. With viewHeight 1920, progress 0.5 puts
	 * it 960 px above dstTopGap, and -0.25 puts it 1440 px above.
	 */
	public void setProgress(float progress) {
		// Drags are ignored until the selected slot has been decoded.
		if (!loaded[selectedIndex])
			return;

		if (progress >= 1f)
			progress = 1;
		else if (progress <= -1f)
			progress = -1f;
		
		// Reaching exactly ±1 leaves both the stored progress and the card position unchanged;
		// committing the page is left to showNext and showPrevious, which reset progress to 0.
		if (Float.compare(progress, 1) == 0 || Float.compare(progress, -1) == 0)
			return;
		
		if (selectedIndex == 0 && progress < 0)
			progress = 0;

		if (selectedIndex >= adList.size() - 1 && progress > 0)
			progress = 0;
		
		if (progress < 0 && !isPreviousReady()) { 
			progress = 0;
		}
		
		if (progress > 0 && !isNextReady()) {
			progress = 0;
		}
		
		this.progress = progress;
		
		if (progress < 0) {
			currentRect.top = dstTopGap - (int)((1 + progress) * (viewHeight));
		} else {
			currentRect.top = dstTopGap - (int)(progress * (viewHeight));
		}
		
		currentRect.bottom = currentRect.top + dstHeight;
		
		invalidate();
	}
	
	public float getProgress() {
		return progress;
	}

	/**
	 * Keeps a window of seven slots, selectedIndex ± 3, and frees the rest: each slot is nulled,
	 * marked unloaded and evicted from both caches by its key, so a later load decodes it again.
	 * Example: with selectedIndex 5, slots 2 through 8 are kept.
	 */
	public void releaseUnusedBitmaps() {
		long from = System.currentTimeMillis();

		for (int i = 0; i < adList.size(); i++) {
			if (i < selectedIndex - 3 || i > selectedIndex + 3) {
				bitmaps[i] = null;
				blurredBitmaps[i] = null;
				loaded[i] = false;
				bitmapCache.remove(keys[i]);
				blurCache.remove(keys[i]);
			}
		}

		AppLog.info("LockScreenInstance", "releaseUnusedBitmap = " + (System.currentTimeMillis() - from) + " ms" + " left is " + blurCache.size());
	}
	
	/**
	 * Both page moves step by one, release far slots and reset the drag; they do nothing at the
	 * ends of the list.
	 */
	public void showNext() {
		if (selectedIndex < adList.size() - 1) {
			selectedIndex++;
			releaseUnusedBitmaps();
			setProgress(0);
		}
	}

	public void showPrevious() {
		if (selectedIndex == 0)
			return;
		
		selectedIndex--;
		releaseUnusedBitmaps();
		setProgress(0);
	}
	
	/**
	 * Decodes one slot on a new thread unless the index is out of range or already in flight. Slot
	 * 0 runs at maximum thread priority and the others at minimum. Only for slot 0 are the source
	 * rects rebuilt, when missing or when their width no longer matches the bitmap, and a redraw
	 * posted.
	 */
	public void loadAdInBackground(final int index) {
		if (index >= adList.size() || index < 0 || loadingFlags[index])
			return;
		
		loadingFlags[index] = true;
		AppLog.info("LockScreenInstance", "startBitmapUpdateThread sta " + index);
		Thread bitmapUpdateThread = new Thread(new Runnable() {
			public void run() {

				try {
					loadAd(index);
					AppLog.info("LockScreenInstance", "startBitmapUpdateThread end " + index);
					
					if (index == 0 && (bitmapRects[index] == null || bitmapRects[index].right != bitmaps[index].getWidth())) {
						bitmapRects[index] = new Rect(0, 0, bitmaps[index].getWidth(),bitmaps[index].getHeight());
						blurRects[index] = new Rect(0, 0, blurredBitmaps[index].getWidth(),blurredBitmaps[index].getHeight());
					}
					
					if (index == 0)
						invalidateOnUiThread();
				} catch (ConnectException e) {
					adList.remove(index);
					AppLog.e(e);
				} catch (UnknownHostException e) {
					// take this as removed.
					// 광고가 없습니다.
					adList.remove(index);
					AppLog.e(e);
				} catch (IOException e) {
					// take this as removed.
					// 광고가 없습니다.
					adList.remove(index);
					AppLog.e(e);
				} catch (Exception e) {
					AppLog.e("LockScreenInstance", e);
					if (failCallback != null) {
						((Activity)getContext()).runOnUiThread(new Runnable() {
							public void run() {
								failCallback.onFail();
							}
						});
					}
				}

				// The flag is cleared after success or any caught failure, so the same index can
				// be queued again later.
				loadingFlags[index] = false;
			}
		});

		if (index == 0)
			bitmapUpdateThread.setPriority(Thread.MAX_PRIORITY);
		else
			bitmapUpdateThread.setPriority(Thread.MIN_PRIORITY);

		bitmapUpdateThread.start();
	}
	
	/**
	 * Invoked on the UI thread when a background load fails with a non-I/O exception; while null,
	 * such failures are only logged.
	 */
	public OnFailCallback failCallback = null;

	public interface OnFailCallback {
		public void onFail();
	}
	
	public void setOnFailCallback(OnFailCallback failCallback) {
		this.failCallback = failCallback;
	}

	/**
	 * True when the selected slot is loaded and either selectedIndex is 0 or 1 or the previous
	 * slot is loaded; at index 1, slot 0 is not checked.
	 */
	public boolean isPreviousReady() {
		return loaded[selectedIndex] && (selectedIndex - 1 <= 0 || loaded[selectedIndex-1]);
	}
	
	/**
	 * True when the selected slot is loaded and either no later ad exists or the next slot is
	 * loaded.
	 */
	public boolean isNextReady() {
		return loaded[selectedIndex] && (selectedIndex + 1 >= adList.size() || loaded[selectedIndex + 1]); 
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	public int getDstHeight() {
		return dstHeight;
	}
	
	public int getDstWidth() {
		return dstWidth;
	}

	public int getDstTopGap() {
		return dstTopGap;
	}
}
