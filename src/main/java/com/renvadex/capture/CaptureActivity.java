/*
 * Captures the current browser page for saving as a bookmark. On creation it takes the current
 * browser's WebView, uses its title as the default caption, captures its bitmap through the
 * ScreenCaptureManager singleton and shows a scaled copy. Saving writes the full-size bitmap to a
 * PNG and adds a CaptureData entry to the front of the manager's list, which is capped at
 * LIST_LIMIT, then persists the list. Cropping and list browsing run as child activities. The
 * bitmap travels through the manager rather than the Intent, and a finish result from the list
 * closes this screen and loads the chosen URL.
 */
package com.renvadex.capture;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.R;
import com.renvadex.activity.BaseActivity;

import java.util.LinkedList;

import com.renvadex.hybrid.components.impl.BrowserComponent;
import com.renvadex.manager.HbComponentManager;
import skt.tmall.mobile.manager.ScreenCaptureManager;

public class CaptureActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Result code that CropImageActivity must return for onActivityResult to take the cropped
	 * bitmap from the manager.
	 */
	private final static int CROP_SUCCESS = 0;
	/**
	 * Maximum number of entries kept in the capture list by saveCaptureData.
	 */
	private final static int LIST_LIMIT = 30;
	/**
	 * Request codes that tell the two child activities apart in onActivityResult.
	 */
	private final static int CROP_ACTIVITY = 123;
	private final static int LIST_ACTIVITY= 124;
	/**
	 * Result code from CaptureListActivity. It asks this screen to finish and open the URL in the
	 * "CAPTURE_URL" extra.
	 */
	private final static int REQUEST_FINISH = 222;

	private TextView mTextviewPageUrl;
	private ImageView mImgViewCapture;

	private EditText mEditTextTitle;
	private ImageButton mLayoutGotoCrop;
	private RelativeLayout mLayoutGotoList;
	private Button mBtnTitleDel;

	/**
	 * Full-size capture: it is saved to file and handed to the crop screen.
	 */
	private Bitmap mBmpCapture;
	/**
	 * Scaled copy used only for display. It is the same object as mBmpCapture when scaling gives a
	 * non-positive size.
	 */
	private Bitmap mBmpCaptureResize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.capture_activity);

		mEditTextTitle = (EditText) findViewById(R.id.capture_et_title);
		mEditTextTitle.setText(R.string.capture_input_text);
		mEditTextTitle.setBackgroundColor(Color.TRANSPARENT);
		mEditTextTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasfocus) {
				if (hasfocus) { // 포커스를 얻음.
					mEditTextTitle.setCursorVisible(true);
				} else { // 포커스를 잃었을때
					closeKeyboard(view);
				}
			}
		});

		mBtnTitleDel = (Button) findViewById(R.id.capture_btn_titledel);
		mBtnTitleDel.setOnClickListener(this);

		mImgViewCapture = (ImageView) findViewById(R.id.capture_imgview);
		mImgViewCapture.setOnClickListener(this);

		mTextviewPageUrl = (TextView) findViewById(R.id.capture_tv_url);
		
		mLayoutGotoList = (RelativeLayout) findViewById(R.id.capture_layout_capture_list);
		mLayoutGotoList.setOnClickListener(this);

		mLayoutGotoCrop = (ImageButton) findViewById(R.id.capture_btn_crop);
		mLayoutGotoCrop.setOnClickListener(this);

		getNaviBarTitle().setText(R.string.capture_titlebar_title);
		getNaviIcon().setVisibility(View.VISIBLE);
		getNaviIcon().setImageResource(R.drawable.icon_title_bookmark);
		getNaviBarLeft().setOnClickListener(this);

		getNaviBarRight().setText(R.string.capture_titlebar_save);
		getNaviBarRight().setVisibility(View.VISIBLE);
		getNaviBarRight().setOnClickListener(this);

		// With no current browser or WebView, mBmpCapture stays null, so resizeBitmap shows
		// nothing. The URL is still read from the manager.
		BrowserComponent hbb = HbComponentManager.getInstance().getCurrentBrowser();
		if (hbb != null){
			WebView webView =hbb.getWebView();
			if (webView != null){
				String strWebViewTitle = webView.getTitle();
				if (strWebViewTitle != null && strWebViewTitle.length() > 0){
					mEditTextTitle.setText(strWebViewTitle);
				}

				mBmpCapture = ScreenCaptureManager.getInstance().captureNowWebView(webView);
			}
		}
		String strUrl = ScreenCaptureManager.getInstance().mCaptureUrl;
		mTextviewPageUrl.setText(strUrl);
		mTextviewPageUrl.setSelected(true);
		
		// Puts the cursor after the last character of whatever title was set.
		mEditTextTitle.setSelection(mEditTextTitle.length());
		
		resizeBitmap();
		
		// Runs once per creation, before any save click can reach saveCaptureData.
		ScreenCaptureManager.getInstance().loadCaptureListFile(getApplicationContext());
	}

	/**
	 * Hides the soft keyboard for the window holding the given view. A null view or context does
	 * nothing.
	 */
	public void closeKeyboard(View view) {
		if (view != null) {
			Context context = view.getContext();
			if (context != null) {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Scales the capture for display while keeping its aspect ratio: landscape bitmaps shrink to
	 * 70% of their width and portrait ones to 50% of their height. Example: 1080x1920 gives
	 * nMaxResolution 960, rate 0.5, so the result is 540x960.
	 */
	private void resizeBitmap(){
		if (mBmpCapture != null){
			WindowManager winman = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = winman.getDefaultDisplay();
			int nRealWidth = display.getWidth();
			int nRealHeight = display.getHeight();

			int nWidth = mBmpCapture.getWidth();
			int nHeight = mBmpCapture.getHeight();
			 
			int nResizeWidth = nWidth;
			int nResizeHeight = nHeight;

			// Stays 0 for a square bitmap. That case then takes the else branch with a rate of 0.
			int nMaxResolution = 0;
			if (nWidth > nHeight){
				nMaxResolution = (int)((double)nWidth * 0.7);
			}else if(nHeight > nWidth){
				nMaxResolution = (int) ((double)nHeight * 0.5f);
			}
			
			if (nWidth > nHeight){
				if (nMaxResolution < nWidth){
					float fMaxWidth = (float)nMaxResolution;
					float fWidth = (float)nWidth;
					float fRate = fMaxWidth / fWidth;
					nResizeHeight = (int)((float)nHeight * fRate);
					nResizeWidth = nMaxResolution;
				}
			}else{
				if (nMaxResolution <  nHeight){
					float fMaxHeight = (float)nMaxResolution;
					float fHeight = (float)nHeight;
					float fRate = fMaxHeight / fHeight;
					nResizeWidth = (int)((float)nWidth * fRate);
					nResizeHeight = nMaxResolution;
				}
			}
			
			// A square bitmap ends up here as 0x0, so the unscaled capture is shown instead of
			// calling createScaledBitmap with zero sizes.
			if (nResizeWidth > 0 && nResizeHeight > 0){
				mBmpCaptureResize = Bitmap.createScaledBitmap(mBmpCapture, nResizeWidth, nResizeHeight, true);
			}else{
				mBmpCaptureResize = mBmpCapture;
			}

			mImgViewCapture.setImageBitmap(mBmpCaptureResize);
			mImgViewCapture.invalidate();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the scaled copy when the configuration changes without the activity being
		// recreated.
		resizeBitmap();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Dispatches by comparing view ids against the title bar buttons and this screen's controls.
	 */
	@Override
	public void onClick(View v) {
		if (getNaviBarLeft().getId() == v.getId()) {
			finish();
		} else if (getNaviBarRight().getId() == v.getId()) {
			// An empty caption blocks saving and keeps the screen open.
			if (mEditTextTitle.getText().toString().length() <  1){
				Toast.makeText(getApplicationContext(), R.string.capture_notitle_message, Toast.LENGTH_SHORT).show();
			}else{

				Toast.makeText(getApplicationContext(), R.string.capture_save_complete_message, Toast.LENGTH_SHORT).show();
				saveCaptureData();
				// The save has already returned by this point, so the list file is written before
				// the screen closes.
				finish();
			}
		} else if (mTextviewPageUrl.getId() == v.getId()) {
			// URL 클릭은 처리하지 않음
		} else if (mBtnTitleDel.getId() == v.getId()) {
			mEditTextTitle.setText("");
		} else if (mLayoutGotoList.getId() == v.getId()) {
			Intent intent_list = new Intent(this, CaptureListActivity.class);
			startActivityForResult(intent_list, LIST_ACTIVITY);
		} else if (mLayoutGotoCrop.getId() == v.getId()) {
			// The full-size bitmap goes through the singleton. onActivityResult later reads the
			// cropped result back from the same place.
			ScreenCaptureManager.getInstance().setCropBitmap(mBmpCapture);
			Intent intent_crop = new Intent(this, CropImageActivity.class);
			startActivityForResult(intent_crop, CROP_ACTIVITY);
		}
	}

	/**
	 * Stores the full-size bitmap, not the scaled copy, under a name made from the current time in
	 * milliseconds. It then records the caption and URL shown on screen.
	 */
	private void saveCaptureData() {
		String strFileName = "capture_" + System.currentTimeMillis() + ".png";
		ScreenCaptureManager.getInstance().saveFile2BitmapCache(this, mBmpCapture, strFileName);

		CaptureData cap = new CaptureData();
		cap.setTitle(mEditTextTitle.getText().toString());
		cap.setUrl(mTextviewPageUrl.getText().toString());
		cap.setFileName(strFileName);

		LinkedList<CaptureData> captureList = ScreenCaptureManager.getInstance().getCaptureDataList();
		// When the list holds 30 entries, the one at index 29 (the last) is removed, so after
		// addFirst it again holds 30, newest first.
		if (captureList.size() >= LIST_LIMIT){
			captureList.remove(LIST_LIMIT - 1);
		}
		captureList.addFirst(cap);
		ScreenCaptureManager.getInstance().saveCaptureListFile(getApplicationContext(), captureList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode){
		case CROP_ACTIVITY:
			if (resultCode == CROP_SUCCESS) {
				// The cropped bitmap becomes the new capture, is stored back in the manager as the
				// capture bitmap and is rescaled for display.
				if (ScreenCaptureManager.getInstance().getCropBitmap() != null){
					mImgViewCapture.setImageBitmap(ScreenCaptureManager.getInstance().getCropBitmap());
					mBmpCapture = ScreenCaptureManager.getInstance().getCropBitmap();
					ScreenCaptureManager.getInstance().setCaptureBitmap(mBmpCapture);
					resizeBitmap();
				}
			}
			break;
		case LIST_ACTIVITY:
			if (resultCode== REQUEST_FINISH) {
				// finish() only schedules closing, so the lines after it still run and hand the
				// chosen URL to the browser manager.
				finish();
				Bundle extras = data.getExtras();
				String strUrl = extras.getString("CAPTURE_URL");
				HbComponentManager.getInstance().loadUrl(strUrl);
			}
			break;
		}
		
	}
}
