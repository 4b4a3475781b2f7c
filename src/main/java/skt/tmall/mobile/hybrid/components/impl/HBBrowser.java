/*
 * Wraps an Android WebView in an inflated layout and runs it as one browser component of a hybrid
 * app. createView inflates the layout and configures the WebView, and it must run before any
 * method that touches the WebView or its buttons. BrowserWebViewClient decides for each navigated
 * URL whether the WebView loads it or whether it goes to an external app, a sub browser, a popup,
 * the scheme manager or an intent. BrowserWebChromeClient drives the progress bar, storage quotas
 * and script dialogs. A scroll listener shows or hides the overlay buttons. The storage size
 * manager and the isCreatedWebView flag are static, so every instance shares them.
 */
package skt.tmall.mobile.hybrid.components.impl;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.preferences.Defines;
import com.renvadex.product.OptionManager;
import com.skplanet.syrupad.retargeting.SyrupAdInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

import skt.tmall.mobile.browser.WebViewSettingManager;
import skt.tmall.mobile.hardware.MotionManager;
import skt.tmall.mobile.hardware.MotionManagerV2;
import com.renvadex.hybrid.activity.HBBaseActivity;
import skt.tmall.mobile.hybrid.components.HBComponent;
import com.renvadex.hybrid.service.PaymentService;
import skt.tmall.mobile.hybrid.util.HBProcessUtil;
import skt.tmall.mobile.manager.HBComponentManager;
import skt.tmall.mobile.manager.HBSchemeManager;
import skt.tmall.mobile.manager.SubToolBarManager;
import skt.tmall.mobile.manager.WebStorageSizeManager;
import skt.tmall.mobile.network.UserAgentManager;
import skt.tmall.mobile.push.PushAPIUtil;
import skt.tmall.mobile.util.RecycleUtil;
import skt.tmall.mobile.util.Trace;
import skt.tmall.mobile.util.URLUtil;
import com.renvadex.view.ControlWebView;

public class HBBrowser extends HBComponent {
	
	private static final String TAG = "11st-HBBrowser";
	private Activity mActivity = null;
	protected ViewGroup viewGroup = null;
	private ProgressBar mProgressBar = null;
	private ControlWebView mWebView = null;
	private ImageButton mTopButton = null;
	private ImageButton mZoomButton = null;
	private ImageButton mOfferingMapButton = null;
	private ImageButton mSubToolBarButton = null;
	private View mAlimiRejectButton = null;
	private boolean mAlimiEnabled = false;
	
	public static final String indentifier = "browser";
	/**
	 * Static, so one instance serves every browser. It is created lazily by
	 * getWebStorageSizeManager.
	 */
	private static WebStorageSizeManager webStorageSizeManager = null; 
	/**
	 * Static flag set by initLayout of any instance. It is never reset in this class.
	 */
	public static boolean isCreatedWebView = false;
	private int mBrowserNo = 0;
	
	private JSONObject mPolicy = null;
	private JSONObject mProperties = null;
	private boolean isCacheEnable = true;
	private String regex = "";
	private static boolean mIsPaused = true;
	
	/**
	 * Time in milliseconds when enableAlimiRejectButton last ran. onPageStarted uses it to decide
	 * when to hide the reject button.
	 */
	long lastEnableTime;
	/**
	 * Last URL passed to onPageStarted. Unlike getUrl, it is not read back from the WebView.
	 */
	String currentUrl = "";
	/**
	 * Page starts counted since the reject button was last enabled.
	 */
	int lastEnablePageMoveCount = 0;
	/**
	 * Scroll offset in pixels at or below which the top button is hidden. initLayout sets it to
	 * 30dp.
	 */
	int scrollYForTopButton = 0;
	
	/**
	 * setData is only called when json is non-null. In this class it does nothing.
	 */
	public HBBrowser(Activity activity, JSONObject json) {
		super(activity, json);
		
		this.mActivity = activity;
		
		if(json != null) {
			setData(activity, json);	
		}
	}
	
	public HBBrowser(Activity activity) {
		this(activity, null);			
	}
	
	@Override
	public String getIdentifier() {
		return indentifier;
	}
	
	/**
	 * Recycles the WebView and drops the reference. Later calls such as loadUrl need createView to
	 * run again.
	 */
	@Override
	public void release() {
		super.release();
		
		RecycleUtil.recycleWebView(mWebView);
		mWebView = null;
	}
	
	/**
	 * Same as release, except that on KitKat and later the WebView is destroyed instead of
	 * recycled.
	 */
	public void destory(){
		super.release();
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			RecycleUtil.destroyWebView(mWebView);
		else
			RecycleUtil.recycleWebView(mWebView);
		
		mWebView = null;
	}
	
	@Override
	public void setData(Activity activity, JSONObject json) {
	}
	
	@Override
	public View getView() {
		return viewGroup;
	}
	
	@Override
	public void createView(Activity activity) {
		
		initLayout(activity);
	}
	
	public JSONObject getPolicy() {
		return mPolicy;
	}

	public void setPolicy(JSONObject policy) {
		this.mPolicy = policy;
	}

	public JSONObject getProperties() {
		return mProperties;
	}

	public void setProperties(JSONObject properties) {
		this.mProperties = properties;
	}
	
	public void clear() {
		if( mWebView != null ){
			mWebView.clearView();
		}
	}
	
	/**
	 * Returns null until a WebView exists. Once it is built, the shared manager keeps the cache
	 * path of the first WebView that created it.
	 */
	public WebStorageSizeManager getWebStorageSizeManager() {
		if( webStorageSizeManager == null && mWebView != null ){
			String path = "/data/data/" + mWebView.getContext().getPackageName() + "/cache";
			webStorageSizeManager = new WebStorageSizeManager( mActivity,
					new WebStorageSizeManager.StatFsDiskInfo( path ),
					new WebStorageSizeManager.WebKitAppCacheInfo( path ) );
		}
		
		return webStorageSizeManager;
	}
	
	public int getBrowserNo() {
		return mBrowserNo;
	}

	public void setBrowserNo(int browserNo) {
		this.mBrowserNo = browserNo;
	}
	
	public WebView getWebView() {
		return mWebView;
	}
	
	public String getUrl() {
		return (mWebView != null) ? mWebView.getUrl() : null;
	}
	
	public String getRegex() {
		return regex;
	}
	
	public void setRegex(String mRegex) {
		this.regex = mRegex;
	}
	
	/**
	 * Looks up a public no-argument WebView method by name and invokes it. Any failure, including
	 * a missing method, is only logged.
	 */
	private void callHiddenWebViewMethod(WebView webview, String name){
	    try{
	        Method method = WebView.class.getMethod(name);
	        method.invoke(webview);
	    }
	    catch(Exception e){
	    	Trace.e(TAG, "Fail to callHiddenWebViewMethod: " + name, e);
	    }
	}
	
	/**
	 * script is passed straight to loadUrl, so it is expected as a "javascript:" URL.
	 */
	public void loadScript(String script) {
		
		if( mWebView == null )
			return;
		
		Trace.i(TAG, "loadScript: " + script + " browserNo = " + getBrowserNo());
		mWebView.loadUrl(script);
	}
	
	/**
	 * URLs starting with "app:/" go to the scheme manager. Every other URL gets the hybrid
	 * parameters appended before loading. mWebView is used without a null check, so createView
	 * must have run.
	 */
	public void loadUrl(String url) {
		Trace.i(TAG, "loadUrl: " + url);
		if( url.startsWith("app:/") ){
			HBSchemeManager.getInstance().openHybridScheme(mWebView, url,
					mActivity);
		} else {
			String requestURL = URLUtil.addHybridParameters(mActivity, url );
			mWebView.loadUrl(requestURL);
		}
	}
	
	/**
	 * Must run before the button methods, which look their views up in viewGroup.
	 */
	protected void initLayout(Activity activity) {
		// Converts 30dp to pixels for the current screen. At density 2.0 this gives 60 pixels.
		scrollYForTopButton = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, activity.getApplicationContext().getResources().getDisplayMetrics());
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.layout_hybrid_browser, null);
		viewGroup = (ViewGroup)layout;
		
		mWebView = (ControlWebView)layout.findViewById(R.id.browser_webview);
		mProgressBar = (ProgressBar)layout.findViewById(R.id.browser_progress);
		initWebView();		
		
		disableOverscroll(mWebView);
		isCreatedWebView = true;

		// The sub toolbar button is added and shown only when the stored status is 1.
		if (SubToolBarManager.getInstance().getStatus(activity) == 1){
			addSubtoolBarButton();
			showSubtoolBarButton();
		}
	}
	
	/**
	 * The view lookup and click listener are set up once. Each call re-arms the button by
	 * resetting the enable time and the page counter that onPageStarted checks.
	 */
	public void enableAlimiRejectButton(){
		if (mAlimiRejectButton==null){
			mAlimiRejectButton = ((ImageButton) viewGroup.findViewById(R.id.browserBtnAlimi));
			((ImageButton) mAlimiRejectButton).setOnClickListener(new View.OnClickListener() {
				@Override
                public void onClick(View v) {
					try {
						PushAPIUtil.updatePushSettingOnlyAdvertisement(mActivity);
	                } catch (Exception e) {
	                	Trace.e(TAG,e);
	                }
                }
            });
		}

		// The button is not shown here. The scroll listener shows it once the page is scrolled to
		// the bottom.
		mAlimiEnabled = true;
		lastEnableTime = System.currentTimeMillis();
		lastEnablePageMoveCount = 0;
	}
	
	public void disableAlimiRejectButton(){
		mAlimiEnabled = false;
		if (mAlimiRejectButton!=null)
			mAlimiRejectButton.setVisibility(View.GONE);
	}

	/**
	 * The button lookup happens once, but each call installs a new scroll listener that replaces
	 * the previous one.
	 */
	public void addTopButton(){
		if (mTopButton == null) {
			mTopButton = ((ImageButton)viewGroup.findViewById(R.id.browserBtnTop));
			mTopButton.setOnClickListener(new View.OnClickListener() {
				@Override
                public void onClick(View v) {
					scrollToTop();
					AccessLogger.getInstance().sendAccessLog( mActivity, "ASRPF01" );
                }
            });
		}
		
		mWebView.setOnScrollChangedListener(new ControlWebView.OnScrollChangedListener(){
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				
				if (mWebView!=null){
					// Near the top (scrollY up to scrollYForTopButton), the options are hidden and
					// so are the top and zoom buttons. Past that point, the options are shown
					// again.
					if(mWebView.getScrollY() <= scrollYForTopButton){						
						OptionManager.getInstance().hideOptionWithScrollIfEnabled();
						
						if (mTopButton!=null){
							mTopButton.setVisibility(View.GONE);
							
							if (mZoomButton!=null) mZoomButton.setVisibility(View.GONE);
						}
					} else {
						OptionManager.getInstance().showOptionWithScrollIfEnabled();
						
						// The top button is only shown while the offering map button is absent or
						// hidden, so the two never appear together from this path.
						if (mTopButton!=null && !mTopButton.isShown() && (mOfferingMapButton==null || !mOfferingMapButton.isShown()))
							mTopButton.setVisibility(View.VISIBLE);
					}
					
					if (mAlimiEnabled){
						// Page height in pixels is the content height times the zoom scale,
						// rounded down. With content height 2000 and scale 1.5 this is 3000. A
						// view height of 1000 then reaches the bottom at scrollY 2000.
						int totalHeight = (int) Math.floor(mWebView.getContentHeight()*mWebView.getScale());
						int measuredHeight = mWebView.getMeasuredHeight();
						
						// show the reject button only when scrolled to the bottom of the page
						if (mWebView.getScrollY()+measuredHeight >= totalHeight){
							mAlimiRejectButton.setVisibility(View.VISIBLE);
						} else {
							mAlimiRejectButton.setVisibility(View.GONE);
						}
					}
					
					// The main UI refresh runs on every scroll event.
					Intro.instance.refreshMainUi(true);
				}
			}
		});
	}
	
	public int getScrollYForTopButton(){
		return scrollYForTopButton;
	}
	
	/**
	 * mSubToolBarButton is dereferenced directly, so addSubtoolBarButton must run first.
	 */
	public void showSubtoolBarButton() {
		mSubToolBarButton.setVisibility(View.VISIBLE);
	}
	
	public void addSubtoolBarButton(){
		if(mSubToolBarButton == null) {
			mSubToolBarButton = ((ImageButton) viewGroup.findViewById(R.id.browserBtnSubtoolbar));
			mSubToolBarButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping stores status 0 and hides the button. initLayout will then not add
					// it again.
					SubToolBarManager.getInstance().setSubToolBarStatus(mActivity, 0);
					OptionManager.getInstance().updateBottomOffset();
					v.setVisibility(View.GONE);
				}
			});
		}
	}
	
	/**
	 * The tag is the popup command that the zoom button's click listener passes to popupBrowser.
	 * Does nothing until addZoomButton has run.
	 */
	public void showZoomButton(String tag){
		if (mZoomButton != null){
			mZoomButton.setVisibility(View.VISIBLE);
			mZoomButton.setTag(tag);
		}
	}
	
	public void hideZoomButton(){
		if (mZoomButton!=null)
			mZoomButton.setVisibility(View.GONE);
	}
	
	public void addZoomButton(){
		if (mZoomButton == null) {
			mZoomButton = ((ImageButton)viewGroup.findViewById(R.id.browserBtnZoom));
			mZoomButton.setOnClickListener(new View.OnClickListener() {
				@Override
                public void onClick(View v) {
					// Taps do nothing unless showZoomButton has stored a String tag.
					Object oTag = v.getTag();
					if (oTag!=null && oTag instanceof String){
						String tag = (String) oTag;	
						HBSchemeManager.getInstance().popupBrowser(tag, mActivity);
					}
                }
            });
		}
	}
	
	public void addOfferingMapButton() {
		if( mOfferingMapButton == null ){
			mOfferingMapButton = ((ImageButton) viewGroup.findViewById(R.id.browserBtnBaroMart));
			mOfferingMapButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Disables the button for 1500 ms to ignore repeated taps. The Handler is
					// created on the thread running onClick, which is the UI thread.
					mOfferingMapButton.setEnabled(false);
					new Handler().postDelayed( new Runnable() {
						
						@Override
						public void run() {
							mOfferingMapButton.setEnabled(true);
							mOfferingMapButton.invalidate();
						}
					}, 1500);
					
				}
			});
		}
	}
	
	public void showOfferingMapButton(){
		if (mOfferingMapButton!=null)
			mOfferingMapButton.setVisibility(View.VISIBLE);
	}
	
	public void hideOfferingMapButton(){
		if (mOfferingMapButton!=null)
			mOfferingMapButton.setVisibility(View.GONE);
	}
	
	public void hideTopButton(){
		if (mTopButton!=null)
			mTopButton.setVisibility(View.GONE);
	}
	
	public void setZoomControls(boolean isEnable){
		if(mWebView != null)
			mWebView.getSettings().setBuiltInZoomControls(isEnable);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void initFocus(){
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return;
		if( mWebView == null ) return;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setNextFocus(View view){
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return;
		if( view == null ) return;
		if( mWebView == null ) return;
		
		mWebView.setNextFocusDownId(view.getId());
		mWebView.setNextFocusForwardId(view.getId());
		view.setNextFocusUpId(mWebView.getId());
	}
	
	public void scrollToTop(){
		if (mWebView!=null)
			mWebView.scrollTo(0, 0);
	}
	
	/**
	 * Looks up setOverScrollMode and the OVER_SCROLL_NEVER constant by reflection on the view's
	 * runtime class. If either is missing, the exception is logged and the view is left unchanged.
	 */
	public static void disableOverscroll(View view){
		Class<?> cls = view.getClass();
		try {
			
			Method mid = cls.getMethod("setOverScrollMode",int.class);
			Field fid = cls.getField("OVER_SCROLL_NEVER");
			
			int OVER_SCROLL_NEVER = (Integer) fid.get(view);
			if(mid != null)
				mid.invoke(view, OVER_SCROLL_NEVER);
		} catch (Exception e) {
			Trace.e(TAG,"Fail to disableOverscroll. " + e.getMessage());
		}
	}
	
	public String getCurrentURL(){
		return currentUrl;
	}
	
	public void reload() {
		if (mWebView != null)
			mWebView.reload();
	}
	
	public void stop() {
		if (mWebView != null)
			mWebView.stopLoading();
	}

	/**
	 * Calls a static setCacheDisabled(true) on a platform class found by name. If the class or
	 * method is not present, the failure is only logged.
	 */
	protected void disableWebViewCache() {
		try {
			Class<?> cls = Class.forName("android.webkit.CacheManager");
			Method m = cls.getDeclaredMethod("setCacheDisabled", boolean.class);
			m.setAccessible(true);
			m.invoke(null, true);
		} catch (Exception e) {
			Trace.e(TAG, "Reflection failed : setCacheDisabled", e);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void initWebView() {
		mWebView.setWebViewClient(new BrowserWebViewClient());
		mWebView.setWebChromeClient(new BrowserWebChromeClient());
		// Exposes two Java objects to page scripts, named "hybrid" and "SyrupAdInterface".
		mWebView.addJavascriptInterface(new HBBrowserJSBridge(), "hybrid");
		mWebView.addJavascriptInterface(new SyrupAdInterface(mActivity), "SyrupAdInterface");
		
		mWebView.setFocusable(true);
		mWebView.setFocusableInTouchMode(true);
		mWebView.requestFocus(View.FOCUS_DOWN);
		// Takes focus on each press and release if the WebView lacks it. Returning false leaves
		// the event to the WebView's own handling.
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						 if (!view.hasFocus())
							 view.requestFocus();
						break;
				}
				return false;
			}
		});
		
		WebSettings settings = mWebView.getSettings();
		
		// The user agent is set before the other settings, through a manager outside this class.
		UserAgentManager.getInstance().setUserAgentForApp(mWebView);
		
		settings.setJavaScriptEnabled(true);
		settings.setNeedInitialFocus(false);
		settings.setGeolocationEnabled(true);
		// Pages that do not declare a charset are decoded as EUC-KR.
		settings.setDefaultTextEncodingName("EUC-KR");
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setSupportMultipleWindows(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setLoadsImagesAutomatically(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		settings.setSupportZoom(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setAllowFileAccess(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		// Web databases are stored under the app's private data directory, next to the cache path
		// used by getWebStorageSizeManager.
		settings.setDatabasePath("/data/data/" + mWebView.getContext().getPackageName() + "/database");

		mWebView.setHorizontalScrollBarEnabled(true);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollbarOverlay(true);
		mWebView.setVerticalScrollbarOverlay(true);
		
		// Removes the on-screen zoom controls, while setSupportZoom above keeps pinch zoom
		// available.
		WebViewSettingManager.getInstance().removeZoomControls(mWebView);

		// With the app cache off and LOAD_NO_CACHE set, every load bypasses the HTTP cache.
		settings.setAppCacheEnabled(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	/**
	 * The payment service is started first, then the activity. This is the path startIntentScheme
	 * uses to launch each resolved or store intent.
	 */
	public void startActivityWithService(Intent intent) {
		Trace.e(TAG, "startActivityWithService intent: " + intent.toString());

		HBProcessUtil.startSerivce(mActivity, PaymentService.class);
		mActivity.startActivity(intent);
	}

	/**
	 * Goes through loadUrl, so the bundled failure page also gets the hybrid parameters appended.
	 */
	public void loadFailedPage() {
		loadUrl("file:///android_asset/html/fail.html");
	}

	/**
	 * Parses the query as UTF-8 and returns the first value whose name matches. For
	 * "a?mallType=T&x=1" and "mallType" it returns "T". It returns null when there is no match or
	 * the URL cannot be parsed.
	 */
	public static String getParam(String url, String name) {

		try {
			URI uri = new URI(url);
			List<NameValuePair> params = URLEncodedUtils.parse(uri, "UTF-8");
			for(NameValuePair param : params){
				if (name.equals(param.getName()))
					return param.getValue() ;
			}
		}catch (Exception e){
			Trace.e(TAG,e);
		}
		return null;
	}

	/**
	 * Returning true from shouldOverrideUrlLoading stops the WebView from loading the URL.
	 * Returning false lets it load normally.
	 */
	private class BrowserWebViewClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			Trace.e(TAG, "onReceivedError errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
			// Any load error replaces the page with the bundled failure page.
			loadFailedPage();
		}

		@Override
		public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg){
			Trace.e(TAG, "onTooManyRedirects cancelMsg: " + cancelMsg + " continueMsg: " + continueMsg);
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
			// Every SSL error cancels the load. No certificate is ever accepted.
			handler.cancel();
		}
		
		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend){
			// A repost of form data is always resent without asking the user.
			resend.sendToTarget();
		}
		
		@Override
		public void onLoadResource(WebView view, String url){
			super.onLoadResource(view, url);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			// Starts as true, so every branch except the plain-http fallthrough, the javascript
			// branch and a failed intent keeps the URL out of the WebView.
			boolean handled = true;
			Trace.d(TAG, getBrowserNo() + " shouldOverrideUrlLoading url : " + url);
			// The checks run in order. APK links and video file extensions are handed to external
			// apps before any http check, so an http URL ending in ".mp4" never reaches the
			// WebView.
			if ( url.endsWith(".apk") ){
				HBBrowser.this.mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else if( url.endsWith(".mp4") || url.endsWith(".m3u8") ||
					url.endsWith(".3gp") || url.endsWith(".ts") ||
					url.endsWith(".webm") || url.endsWith(".mkv")){
				try {
			 	    Intent intent = new Intent(Intent.ACTION_VIEW);
			 	    intent.setDataAndType(Uri.parse(url), "video/*");
				    HBBrowser.this.mActivity.startActivity(intent);
				} catch (Exception e) {
					Trace.e(TAG, "Fail to play video." +e.toString(), e);
				}
				
			} else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
			   url.startsWith("http://tsto.re")){
				// On KitKat and later, URLs with this host prefix open in an external app instead
				// of the WebView.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				HBBrowser.this.mActivity.startActivity(intent);
			} else if( url.startsWith("http") ) {

				// Review detail pages open in a popup browser. The URL is inserted into the JSON
				// command text as it is, with showTitle set to true.
				if (url.contains("productAblePostScriptDetail.tmall")){
					HBSchemeManager.getInstance().popupBrowser(
							"open/{\"url\":\"" + url + "\",\"title\":\"리뷰\",\"showTitle\":true,\"controls\":\"\"}", mActivity);
				} else if (Defines.isProductUrl(url) && HBComponentManager.getInstance().getSubBroswerCount() < 7 ){
					// Product URLs open in a new sub browser while fewer than 7 exist. At 7 or
					// more they fall through and load in this WebView.
					MotionManagerV2.getInstance(mActivity).stop();
					HBComponentManager.getInstance().toSubBrowserMore(url);
				} else {
					// Records which browser was current before the load, then lets the WebView
					// load the URL itself.
					HBComponentManager.getInstance().previousPagesBroserNo = HBComponentManager.getInstance().getCurrentBrowser().getBrowserNo();
					MotionManagerV2.getInstance(mActivity).stop();
					handled  = false;
				}
			} else if( url.startsWith("javascript") ) {
				// javascript URLs get the default WebViewClient decision.
				handled = super.shouldOverrideUrlLoading(view, url);
			} else if( url.startsWith("tel:") ) {
				// Devices without telephony, or without any dialer activity, show a toast instead
				// of dialing.
				TelephonyManager telephonyManager =(TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
					Toast.makeText(mActivity, R.string.phone_not_support_call, Toast.LENGTH_SHORT).show();
				} else {
					try{
						Intent intnetCall = new Intent(Intent.ACTION_DIAL);
						intnetCall.setData(Uri.parse(url));
						mActivity.startActivity(intnetCall);
					} catch(ActivityNotFoundException e2){
						Toast.makeText(mActivity, R.string.phone_not_support_call, Toast.LENGTH_SHORT).show();
					}
				}
			} else if ( !HBSchemeManager.getInstance().openHybridScheme(view, url,
					mActivity) ){
				// Any URL the scheme manager does not accept is tried as an intent URI. The result
				// of that attempt becomes the return value.
				handled = startIntentScheme( url );
			}
			
			return handled;
		} 
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			currentUrl = url;
			
			Trace.d(TAG, "onPageStarted url : " + url);
			if( Defines.TEST_MODE )
				printCookieInfo("onPageStarted cookies", url);
			
			// Hides the options and the overlay buttons of the current browser, which may be a
			// different instance than this one.
			OptionManager.getInstance().hideOptionAsync();
			if (HBComponentManager.getInstance().getCurrentBrowser()!=null)
				HBComponentManager.getInstance().getCurrentBrowser().hideDecoButton();
			
			// The reject button is hidden on the first page start that comes more than 3000 ms
			// after enabling and after at least 2 earlier page starts. Enabled at time t, the
			// third page start at t+5000 sees a count of 2 and hides it. The first two starts do
			// not.
			if (lastEnableTime+3000 < System.currentTimeMillis() && lastEnablePageMoveCount >= 2){
				disableAlimiRejectButton();
			}
			lastEnablePageMoveCount++;
			
			if(HBComponentManager.getInstance().getGnbTop() != null){
				HBComponentManager.getInstance().getGnbTop().updateUIForExceptinalUI(url);
			}
			
			if(!HBComponentManager.getInstance().isMotionEnabled())
				MotionManager.getInstance().stopMotionDetect();
			
			// The progress bar is reset here and then filled by onProgressChanged.
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.setProgress(0);
			try{
				// Passes the mallType query value, or null, to the top bar. Any exception, such as
				// a missing top bar, is logged and the page load continues.
				String m = getParam(url, "mallType");
				HBComponentManager.getInstance().getGnbTop().setMode(m);
			}catch (Exception e){
				 Trace.e(TAG,e);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Trace.d(TAG, "onPageFinished url : " + url);
			if( Defines.TEST_MODE )
				printCookieInfo("onPageFinished cookies", url);
				
			// Flushes the cookies to storage after every page load.
			CookieSyncManager.getInstance().sync();
			
			mProgressBar.setVisibility(View.INVISIBLE);
			
			// Only HBBaseActivity hosts get to inspect the finished URL for payment handling.
			if( HBBrowser.this.mActivity instanceof HBBaseActivity ){
				HBBaseActivity bhBaseActivity = (HBBaseActivity)HBBrowser.this.mActivity;
				
				bhBaseActivity.handlePaymentUrl();
			}
			
			SubToolBarManager.getInstance().updateButton(mActivity);
			
			// When the loaded URL is the point main page, the lock screen list is loaded and
			// passed to this browser's page by script.
			if (Defines.isPointPlusMain(url)){
				LockScreenInstance.getInstance().loadListAndCallJavascript(HBBrowser.this);
			}
		}
		
	}
	
	private class BrowserWebChromeClient extends WebChromeClient {

		@Override 
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress runs from 0 to 100 as reported by the WebView.
			mProgressBar.setProgress(newProgress);
		}
		
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			Trace.e(TAG, "onExceededDatabaseQuota url:"+url
					+" databaseIdentifier:"+databaseIdentifier
					+" quota:"+quota
					+" estimatedDatabaseSize:"+estimatedDatabaseSize
					+" totalQuota:"+totalQuota );
			Toast.makeText( mActivity, "데이터베이스 용량이 초과되어 메모리를 확보합니다.\n메시지가 지속적으로 발생 시 내장 메모리 확보 후 사용해보시기 바랍니다.", Toast.LENGTH_LONG ).show();
			if (getWebStorageSizeManager().onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater)){
				WebStorage.getInstance().deleteAllData();
				GeolocationPermissions.getInstance().clearAll();
				getWebStorageSizeManager().resetLastOutOfSpaceNotificationTime();
			}
		}
		
		@Override
		public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
			super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
			 Toast.makeText( mActivity, 
					 "어플리케이션 캐시 용량이 초과되어 메모리를 확보합니다.\n메시지가 지속적으로 발생 시 다른 앱을 종료 후 사용해보시기 바랍니다.", Toast.LENGTH_LONG ).show();
			// Same cleanup as the database quota case, but run after the default handler has been
			// called.
			if (getWebStorageSizeManager().onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater)){
				WebStorage.getInstance().deleteAllData();
				GeolocationPermissions.getInstance().clearAll();
				getWebStorageSizeManager().resetLastOutOfSpaceNotificationTime();
			}
		}

		@Override
		public boolean onConsoleMessage( ConsoleMessage cm ){
			Trace.v(TAG, "console: " + cm.message() + " -- From line "
									+ cm.lineNumber() + " of "
									+ cm.sourceId() );
			return true;
		}
		
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg){
			Trace.e(TAG, "onCreateWindow url: " + view.getUrl() + " isUserGesture: " + isUserGesture + " resultMsg: " + resultMsg);
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
		
		@Override
		public void onCloseWindow(WebView window){
			
			Trace.e(TAG, "onCloseWindow");
			
			super.onCloseWindow(window);
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			
			// Returning true in every path means the WebView never shows its own alert. The result
			// is always either confirmed, cancelled, or left pending while the dialog is open.
			AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
			
			alert.setIcon(R.drawable.logo);
			alert.setTitle(R.string.message_info);
			alert.setMessage(message);
			alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
	            public void onCancel(DialogInterface dialog) {
	                result.cancel();
	            }
      		});
      		alert.setPositiveButton(android.R.string.ok,
       			new AlertDialog.OnClickListener() {
       				public void onClick(DialogInterface dialog, int which) {
       					result.confirm();
	       				}
       			});
      		// The dialog is only shown when the context is an activity that is not finishing.
      		if(view.getContext() instanceof Activity){
      			Activity activity = (Activity)view.getContext();
      			if(!activity.isFinishing()) {
      				alert.show();
      				return true;
      			}
      		}
      		// Otherwise the result is cancelled at once so the page script does not keep waiting.
      		result.cancel();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// Same flow as onJsAlert. Here OK confirms, while Cancel and dismissal both cancel, so
			// the page's confirm() returns false.
			AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());

			alert.setIcon(R.drawable.logo);
			alert.setTitle(R.string.message_info);
			alert.setMessage(message);
			alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			alert.setPositiveButton(android.R.string.ok,
					new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					});
			alert.setNegativeButton(android.R.string.cancel,
					new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					});
			if(view.getContext() instanceof Activity){
				Activity activity = (Activity)view.getContext();
				if(!activity.isFinishing()) {
					alert.show();
					return true;
				}
			}
			result.cancel();
			return true;
		}
		
	}
	
	/**
	 * Only fields declared directly on the superclass of obj's runtime class are found. Fields on
	 * the class itself or further up fail with NoSuchFieldException, which is only printed.
	 */
	public void setPrivateField(Object obj, String fieldName, String value){
		try {
			
			Field field = obj.getClass().getSuperclass().getDeclaredField(fieldName);
			if(field != null)
			{
				field.setAccessible(true);
				field.set(obj, value);
			}
			
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Logs the user agent and the cookies for the current URL.
	 */
	public void printHTML(){
		if(mWebView == null) return;
		
		Trace.d(TAG, "UserAgentString: " + mWebView.getSettings().getUserAgentString());
		
		printCookieInfo("finished cookies", mWebView.getUrl() );
		
		// Calls showHTML on a page object named "android", passing the document of the frame with
		// id procAppFrame.
		String content = 
			"javascript:window.android.showHTML(document.getElementById('procAppFrame').contentDocument);";
		mWebView.loadUrl(content);
	}
	
	/**
	 * Each ';'-separated cookie goes on its own line. If there are no cookies for the URL, an
	 * error line is logged instead.
	 */
	public void printCookieInfo( String title, String url ){
		StringBuilder sb = new StringBuilder( title + "\n " );
		
		String cookies = CookieManager.getInstance().getCookie( url );
		if( cookies != null ){
			for( String aCookie : cookies.split(";") ){
				sb.append( aCookie + "\n" );
			}
			
			Trace.v(TAG, sb.toString() );
		} else {
			Trace.e(TAG, sb.toString() + "Not exist cookie." );
		}
	}
	
	/**
	 * Turns a URL into an Intent and starts it when some activity can handle it. For "intent:"
	 * URLs that nothing can handle, it opens the store page for the intent's package instead. It
	 * returns false on a parse failure or a missing activity, and true otherwise, including a
	 * non-"intent:" URL that nothing matches.
	 */
	private boolean startIntentScheme(String url) {
		boolean handled = true;
		try {
			
			Intent intent = null;
			
			try{
				// Intent.parseUri throws URISyntaxException for malformed input, which ends in the
				// first catch.
				intent = Intent.parseUri(url, 0);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				// Clearing the component and the selector makes the intent resolve through intent
				// filters only, together with the BROWSABLE category.
				intent.setComponent(null);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					intent.setSelector(null);
				}
				PackageManager packageManager = mActivity.getPackageManager();
				List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				// True only when at least one default activity matches.
				boolean isIntentSafe = (list == null) ? false : (list.size() > 0) ? true : false;
				if (isIntentSafe) {
					// If the intent is resolved but then fails to start, the
					// ActivityNotFoundException goes to the catch below.
					startActivityWithService(intent);
				} else if (intent != null && url.startsWith("intent:") ) {
					// no app can handle the intent: send the user to the store page of its package
					String packageName = intent.getPackage();
					
					try {
						startActivityWithService(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
					} catch (ActivityNotFoundException anfe) {
						// Used when no activity handles "market:" URIs. It opens the same package
						// page over https.
						startActivityWithService(new Intent( Intent.ACTION_VIEW, Uri.parse( "http://play.google.com/store/apps/details?id=" + packageName) ) );
					}
				}
			} catch (URISyntaxException e) {
				handled = false;
				Trace.e(TAG, "Fail to load uri: " + url + " " +e.toString());
				
			} catch (ActivityNotFoundException e) {
				Trace.e(TAG, "Fail to load uri: " + url + " " +e.toString());
				if (intent != null && url.startsWith("intent://") ) {
					
					String packageName = intent.getPackage();
					try{
						startActivityWithService(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
					} catch (ActivityNotFoundException anfe2) {
						startActivityWithService(new Intent( Intent.ACTION_VIEW, Uri.parse( "http://play.google.com/store/apps/details?id=" + packageName) ) );
					}					
				}
				handled = false;
			}
			
		} finally {
			// The progress bar is hidden in every case, including after an exception.
			mProgressBar.setVisibility(View.INVISIBLE);
		}
		
		return handled;
	}

	/**
	 * Hides the zoom, top and offering map buttons. Each one that was never added is skipped.
	 */
	public void hideDecoButton() {
		hideZoomButton();
		hideTopButton();
		hideOfferingMapButton();
	}
	
	//split
	public static String[]  split(String value, String delimeter) {
		// Uses isReturnDelimeter false, so empty fields between delimiters are dropped. Splitting
		// "a,,b" by "," gives ["a","b"], and an empty value gives [""].
		return split( value, delimeter, false, 1);
	}
	/**
	 * With isReturnDelimeter true and a single-character delimiter, empty fields are kept. "a,,b"
	 * gives ["a","","b"], ",a" gives ["","a"], and "a," gives ["a",""]. The result is then padded
	 * with "" up to minArraySize.
	 */
	public static String[]  split(String value, String delimeter, boolean isReturnDelimeter, int minArraySize) {
		
		String[]  result = null;
		// A null value yields an array of length minArraySize-1, which is empty for the default of
		// 1.
		if ( value == null ) {
			result = new String[ minArraySize-1 ];
			return result; 
		}
		
		List<String> list = new ArrayList<String> ();
		StringTokenizer st = new StringTokenizer(value, delimeter, isReturnDelimeter);
		
		// Starts as the delimiter so a leading delimiter counts as an empty first field.
		String beforeToken = delimeter;
		
		while(st.hasMoreTokens()) {
			
			String token = st.nextToken();
			
			// 토큰이 구분자 일때 && 전 토큰이 구분자 일때
			if( token.compareTo(delimeter) ==0 && beforeToken.compareTo(delimeter)== 0  ){
				// beforeToken is left as the delimiter here, so a third delimiter in a row adds
				// one more empty field.
				list.add( "" );
			} else if( token.compareTo(delimeter) ==0) {	// 토큰이 구분자 일때
				beforeToken = token;
				continue;
			} else { 										// 토큰이 구분자가 아닐때
				list.add(token);	
				beforeToken = token;
			}
		}
		
		if( beforeToken.compareTo(delimeter)== 0 ){ // 마지막인데 구분자 일때
			list.add("");
		}
		
		// 최소 배열 사이즈를 지켜줘야 한다면
		while( list.size() < minArraySize ){
			// Padding only grows the list. Longer results are returned as they are.
			list.add("");
		}
		
		result = list.toArray(new String[0]);
		
		return result;
	}

}
