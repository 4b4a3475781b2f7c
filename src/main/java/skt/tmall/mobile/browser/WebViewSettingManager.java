package skt.tmall.mobile.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.renvadex.preferences.Defines;

import java.io.File;
import java.util.Locale;

import skt.tmall.mobile.hybrid.components.impl.HBBrowserJSBridge;
import skt.tmall.mobile.network.UserAgentManager;

/**
 * WebView 환경 설정
 * 
 */
public class WebViewSettingManager {
	private static final String TAG = "11st-WebViewSettingManager";

	private static WebViewSettingManager instance = null;

	/**
	 * 인스턴스를 가져온다.
	 * 
	 * @return
	 */
	public static WebViewSettingManager getInstance() {
		if (instance == null)
			instance = new WebViewSettingManager();

		return instance;
	}

	private WebViewSettingManager() {
	}

	/**
	 * 한번 클릭으로 포커스를 얻지 못하는 문제점 개선
	 */
	public void ensureFocus(WebView wv) {
		wv.setFocusable(true);
		wv.setFocusableInTouchMode(true);
		wv.requestFocus(View.FOCUS_DOWN);
		wv.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}});
	}
	
	/**
	 * Zoom control을 제거하는 함수
	 */
	@SuppressLint("NewApi")
	public void removeZoomControls(WebView wv) {
		//API lv에 따라 ZoomControl hidden 처리를 분리한다.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			//소스레벨 3.0 부터 지원하는 함수로 처리
			wv.getSettings().setDisplayZoomControls(false);
		} else {
			//소스레벨 3.0 이전 버전, 리플랙션으로 처리.
			try {
				Object obj =  wv.getClass().getMethod("getZoomButtonsController").invoke(wv, (Object[])null);
				ZoomButtonsController zoom_controller = null;
			    
				zoom_controller = (ZoomButtonsController)obj;
			    View zoomView = zoom_controller.getContainer();
			    zoomView.setVisibility(View.GONE);
			} catch (RuntimeException e) {
				Log.e(TAG, "Fail to removeZoomControls", e);
			} catch (Exception e) {
				Log.e(TAG, "Fail to removeZoomControls", e);
			}
		}
		
	}
	
	
	/**
	 * @param wv
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void setWebSettings(WebView wv) {
		//javascript interface를 설정한다.
		wv.addJavascriptInterface(new HBBrowserJSBridge(), "hybrid");
		
		WebSettings webSettings = wv.getSettings();
		UserAgentManager.getInstance().setUserAgentForApp(wv);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setNeedInitialFocus(false);
		webSettings.setGeolocationEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		// 이미지로딩 설정
		webSettings.setLoadsImagesAutomatically(true);
		// 우선순위 설정(브라우저의 출력 표시 지연 최소화) - 이미지 로딩 수행 실패 방지
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		//Zoom 가능하도록
		webSettings.setSupportZoom(true);
		
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true); // viewport설정이 필요할 경우

		webSettings.setAllowFileAccess(true); // WebView에서 file URL을 사용할 수

		// HTML5 API flags
		webSettings.setDomStorageEnabled(true);
		
		webSettings.setDatabaseEnabled(true);
		String dbName = getDatabasePath(wv);
		webSettings.setDatabasePath(dbName);
		
		wv.setHorizontalScrollBarEnabled(true);
		wv.setVerticalScrollBarEnabled(true);
		wv.setHorizontalScrollbarOverlay(true);
		wv.setVerticalScrollbarOverlay(true);
		removeZoomControls(wv);
		
		//Galaxy S 모델은 캐시를 사용하지 않고, 그 외에는 앱 캐시를 사용한다.
		if(Build.MODEL.toUpperCase(Locale.KOREA).contains(Defines.MODEL_GALAXY_S)) {
			wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			webSettings.setAppCacheEnabled(true);
			String appCachePath = getAppCachePath(wv);
			webSettings.setAppCachePath(appCachePath);
			webSettings.setAppCacheMaxSize(1024*1024*8);
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);;
		}		
		
	}
	
	
	/**
	 * @param wv
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void setHiddenWebSettings(WebView wv) {
		WebSettings webSettings = wv.getSettings();
		UserAgentManager.getInstance().setUserAgentForApp(wv);
		//javascript interface를 설정한다.
		wv.addJavascriptInterface(new HBBrowserJSBridge(), "hybrid");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		// 이미지로딩 설정
		webSettings.setLoadsImagesAutomatically(true);
		// 우선순위 설정(브라우저의 출력 표시 지연 최소화) - 이미지 로딩 수행 실패 방지
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAllowFileAccess(true); // WebView에서 file URL을 사용할 수

		// HTML5 API flags
		webSettings.setDomStorageEnabled(true);
		
		webSettings.setDatabaseEnabled(true);
		String dbName = getDatabasePath(wv);
		webSettings.setDatabasePath(dbName);
		
		removeZoomControls(wv);
	}
	
	
	private String getDatabasePath(WebView wv) {
		Context app = wv.getContext().getApplicationContext();
		File tmpDBFile = app.getDatabasePath("webview");
		File dir = tmpDBFile.getParentFile();
		String dbName = dir.getParent();
		return dbName;
	}
	
	private String getAppCachePath(WebView wv) {
		Context app = wv.getContext().getApplicationContext();
		String cachePath = null;
		if(app != null && app.getCacheDir() != null) {
			cachePath =app.getCacheDir().getPath();
		}
		return cachePath;
	}
}
