/*
 * Holds one shared store of web view captures: a bitmap of the visible area taken from the drawing
 * cache, a bitmap of the whole page drawn from a Picture, a crop bitmap set by callers, the URL of
 * the last capture, and a list of CaptureData entries. The capture methods write the bitmap fields
 * and mCaptureUrl. The save methods write PNGs, and loadCacheImageFiles reads the two fixed-name
 * cache PNGs back into image views. The list is persisted through FileUtil under one file name,
 * and a captured URL is persisted through SharedPreferences.
 */
package skt.tmall.mobile.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.renvadex.capture.CaptureData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import com.renvadex.util.FileUtil;

/**
 * 화면 캡쳐 매니져
 */
public class ScreenCaptureManager {
	/**
	 * Created on the first getInstance call and reused after that, so every caller shares the same
	 * bitmaps and list.
	 */
	private static ScreenCaptureManager instance = null;

	private ScreenCaptureManager() {
		// The list starts empty, so getCaptureDataList returns a usable list before anything has
		// been loaded or set.
		mListCaptureData = new LinkedList<CaptureData>();
	}

	/**
	 * 화면 캡쳐 매니져<br>
	 * 부분/전체 Capture, File 저장, File Load<br>
	 * 
	 * @return
	 */
	public static ScreenCaptureManager getInstance() {
		if (instance == null) {
			instance = new ScreenCaptureManager();
		}

		return instance;
	}

	/**
	 * 전체화면 캡쳐를 위한 클래스
	 */
	private class PictureListenerImplementation implements WebView.PictureListener {

		@Override
		@Deprecated
		public void onNewPicture(WebView view, Picture picture) {
			// Each new picture the WebView reports replaces the whole-page bitmap with a fresh
			// render, so after captureAllWebView registers this listener, mBmpAllCapture follows
			// later redraws.
			mBmpAllCapture = pictureDrawable2Bitmap(new PictureDrawable(picture));
		}

	}

	/**
	 * 현재화면 캡쳐
	 * 
	 * @return
	 */
	public Bitmap captureNowWebView(WebView pWebView) {
		// Turning the cache off and then on again drops any earlier cache, so getDrawingCache
		// rebuilds it from what the view shows now.
		pWebView.setDrawingCacheEnabled(false);
		pWebView.setDrawingCacheEnabled(true);
		Bitmap bmp = pWebView.getDrawingCache();
		// Stored as the part capture, the same bitmap that getCaptureBitmap later returns.
		mBmpPartCapture = bmp;
		mCaptureUrl = pWebView.getUrl();

		return mBmpPartCapture;
	}

	/**
	 * 전체화면 캡쳐
	 * 
	 * @return
	 */
	public Bitmap captureAllWebView(WebView pWebView) {
		Picture picture = pWebView.capturePicture();
		// Registered after the snapshot is taken, so only pictures that come after this call
		// overwrite the bitmap that is returned here.
		pWebView.setPictureListener(new PictureListenerImplementation());
		mBmpAllCapture = pictureDrawable2Bitmap(new PictureDrawable(picture));
		// Both capture methods write this one field, so it holds the URL of whichever capture ran
		// last.
		mCaptureUrl = pWebView.getUrl();

		// Returns the bitmap rendered from the picture captured by this request.
		return mBmpAllCapture;
	}

	/**
	 * 비트맵 이미지를 파일로 저장 - 캐시 폴더에
	 * 
	 * @param bitmap
	 * @param strFileName
	 */
	public void saveFile2BitmapCache(Activity activity, Bitmap pBitmap, String strFileName) {
		String strCacheDir = activity.getCacheDir().getAbsolutePath();
		File pFile = new File(strCacheDir + "/" + strFileName);

		try {
			FileOutputStream pFileOutputStream = new FileOutputStream(pFile);
			try {
				// The stream is already open and the file already created, so a null or recycled
				// bitmap leaves an empty file behind.
				if (pBitmap != null && !pBitmap.isRecycled()) {
							// PNG is lossless, so the quality argument of 0 has no effect.
							pBitmap.compress(Bitmap.CompressFormat.PNG, 0, pFileOutputStream);
				}
			} finally {
				// The finally block closes the stream even when compress throws.
				pFileOutputStream.close();
			}
		} catch (IOException e) {
			// I/O failures are only printed, and the caller gets no result that shows the save
			// failed.
			e.printStackTrace();
		}
	}

	/**
	 * 비트맵 이미지를 파일로 저장 - 경로 선택
	 * 
	 * @param activity
	 * @param pBitmap
	 * @param strFilePath
	 * @param strFileName
	 */
	public void saveFile2BitmapPath(Activity activity, Bitmap pBitmap, String strFilePath, String strFileName) {
		File pFile = new File(strFilePath + "/" + strFileName);

		try {
			FileOutputStream pFileOutputStream = new FileOutputStream(pFile);
			try {
				// There is no null or recycled check here, so the caller must pass a live bitmap.
				pBitmap.compress(Bitmap.CompressFormat.PNG, 0, pFileOutputStream);
			} finally {
				pFileOutputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setCropBitmap(Bitmap bmpCrop) {
		mBmpCaptureCrop = bmpCrop;
	}

	public Bitmap getCropBitmap() {
		return mBmpCaptureCrop;
	}

	public void setCaptureBitmap(Bitmap bmpCapture) {
		mBmpPartCapture = bmpCapture;
	}

	public Bitmap getCaptureBitmap() {
		return mBmpPartCapture;
	}
	
	/**
	 * 
	 * 캡쳐 데이터 리스트 
	 * @return
	 */
	public LinkedList<CaptureData> getCaptureDataList() {
		return mListCaptureData;
	}
	
	public void setCaptureDataList(LinkedList<CaptureData> inputDataList) {
		// The old list is cleared so that other holders of it see it empty. Passing the same list
		// skips the clear, because clearing it would also empty the new value.
		if (mListCaptureData != inputDataList) {
			mListCaptureData.clear();
		}
		mListCaptureData =  inputDataList;
	}
	
	/**
	 * 캡쳐한 도메인 주소 저장 
	 * @param strUrl
	 */
	public void saveCaptureUrl(Context context, String strUrl) {
		SharedPreferences preferences =  context.getSharedPreferences(PREF_CAPTURE_URL, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_CAPTURE_URL, strUrl);
		editor.commit();
	}
	
	public String loadCaptureUrl(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREF_CAPTURE_URL, Context.MODE_PRIVATE);
		// Returns "" when no URL has been saved yet.
		String strCaptureUrl = preferences.getString(KEY_CAPTURE_URL, "");
		
		return strCaptureUrl;
	}

	// 전체화면 캡쳐 Picture를 비트맵으로 변환
	private Bitmap pictureDrawable2Bitmap(PictureDrawable pictureDrawable) {
		// The bitmap takes the picture's intrinsic size at 4 bytes per pixel. A 1080 x 5000 page
		// needs 1080*5000*4 = 21,600,000 bytes.
		Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawPicture(pictureDrawable.getPicture());
		return bitmap;
	}

	private void checkCacheFiles(Context context) {
		File[] listFiles = context.getCacheDir().listFiles();

		for (int i = 0; i < listFiles.length; i++) {
			if (listFiles[i].isFile()) {
				// The flags are only ever set to true, so once a file has been seen they stay true
				// for this instance.
				if (listFiles[i].getName().equals(mAllImgName)) {
					mHasAllImgInCache = true;
				}
				if (listFiles[i].getName().equals(mPartImgName)) {
					mHasPartImgInCache = true;
				}
			}
		}
	}

	public void loadCacheImageFiles(Context context, ImageView imgViewPart, ImageView imgViewAll) {
		checkCacheFiles(context);

		String strCacheDir = context.getCacheDir().getAbsolutePath();

		// The file paths are rebuilt from the same fixed names that checkCacheFiles matched.
		if (true == mHasAllImgInCache) {
			imgViewAll.setImageBitmap(BitmapFactory.decodeFile(strCacheDir + "/" + mAllImgName));
		}
		if (true == mHasPartImgInCache) {
			imgViewPart.setImageBitmap(BitmapFactory.decodeFile(strCacheDir + "/" + mPartImgName));
		}
	}

	public List<CaptureData> loadCaptureListFile(Context context) {
		LinkedList<CaptureData> listData = new LinkedList<CaptureData>();

		Object objRead = FileUtil.readObjectFromFile(context, CAPTURE_LIST_FILE_NAME);

		// The instanceof check guards the cast, but the element type of the list is not checked.
		if (objRead != null && objRead instanceof LinkedList<?>) {
			listData = (LinkedList<CaptureData>) objRead;
		}

		// An empty or unreadable file leaves the list in memory unchanged, even though an empty
		// list is returned.
		if (listData.size() > 0) {
			mListCaptureData = listData;
		}

		return listData;
	}

	public boolean saveCaptureListFile(Context context, LinkedList<CaptureData> data) {
		boolean isSuccessed = FileUtil.writeObjectToFile(context, data, CAPTURE_LIST_FILE_NAME);
		return isSuccessed;
	}

	public boolean saveCaptureListFile(Context context) {
		// Writes the shared list that getCaptureDataList hands out.
		boolean isSuccessed = FileUtil.writeObjectToFile(context, mListCaptureData, CAPTURE_LIST_FILE_NAME);
		return isSuccessed;
	}

	private LinkedList<CaptureData> mListCaptureData = null;
	private Bitmap mBmpPartCapture = null;
	private Bitmap mBmpAllCapture = null;
	private Bitmap mBmpCaptureCrop = null;
	/**
	 * This field is public and is set by both capture methods.
	 */
	public String mCaptureUrl = "";
	private String mPartImgName = "capture_part.png";
	private String mAllImgName = "capture_all.png";
	private boolean mHasPartImgInCache = false;
	private boolean mHasAllImgInCache = false;
	private static final String CAPTURE_LIST_FILE_NAME = "ScreenCaptureData.txt";
	public static final String PREF_CAPTURE_URL = "pref_domain_state";
	public static final String KEY_CAPTURE_URL = "key_domain_state";
}
