package skt.tmall.mobile.popupbrowser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import co.vellezo.offerwall.VellezoWebViewJsInterface;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.StringIds;
import com.renvadex.intro.Intro;
import com.renvadex.lifecycle.ActivityLifecycleObserver;
import com.renvadex.payment.skpay.SKPayPlugin;
import com.renvadex.preferences.UrlPreferences;
import com.renvadex.productDetail.ProductDetailFragment;
import com.renvadex.subfragment.SubFragment;
import com.renvadex.subfragment.product.ProductFragment;
import com.renvadex.subfragment.product.tour.PhotoReviewView;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.util.HashUtil;
import com.renvadex.util.IntroUtil;
import com.renvadex.util.ViewUtil;
import com.renvadex.video.shareplayer.SharePlayerHelper;
import com.renvadex.ViewIdResources;

import java.net.URISyntaxException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import skt.tmall.mobile.browser.BrowserChromeClient;
import skt.tmall.mobile.browser.BrowserWebViewClient;
import skt.tmall.mobile.browser.WebViewConfigurator;
import skt.tmall.mobile.hardware.HardwareManager;
import skt.tmall.mobile.hybrid.components.impl.HybridJsBridge;
import skt.tmall.mobile.hybrid.util.HybridUtil;
import skt.tmall.mobile.manager.SchemeManager;
import skt.tmall.mobile.manager.WebViewManager;
import skt.tmall.mobile.util.AlertDialogBuilder;
import com.renvadex.util.Logger;
import skt.tmall.mobile.util.PreferenceUtil;
import skt.tmall.mobile.util.StringHelper;
import skt.tmall.mobile.util.UrlUtil;
import skt.tmall.mobile.util.WebViewCleaner;
import skt.tmall.mobile.view.ControlWebView;

/**
 * 
 * 팝업 브라우저 
 */
public class SPopupBrowser extends LinearLayout implements View.OnClickListener {

    /**
     * Passed as the identifying number to the BrowserChromeClient superclass in PopupChromeClient.
     */
    static final public int popupBrowserId = 1260654975;

    private final static String TAG = "Shop-SPopupBrowser";

    private Context context;

    private View layoutView;


    /**
     * The activity starts intents for video, external schemes and store pages, and is checked
     * against Intro when lifecycle observers are added or removed.
     */
    private Activity activity;
    /**
     * Created in init and added to parentContainer when one is given; show dims it and hide fades
     * it out, so it covers the content behind the popup.
     */
    private ImageView overlayView;
    private ViewGroup parentContainer;

    private TextView titleView;
    private ProgressBar progressBar;
    private Button topCloseButton;
    private Button refreshButton;
    private Button prevButton;
    private Button nextButton;
    private ImageView topImageButton;
    private View topLayout;
    private RelativeLayout contentsLayout;

    /**
     * Both animations are picked in init by effect mode; only the hide animation has a listener
     * that does work, and that listener performs the final teardown.
     */
    private Animation showAnimation;
    private Animation hideAnimation;

    private ControlWebView webView;

    private TouchEffectImageView titleCloseButton;

    /**
     * Asked first for a URL handler in shouldOverrideUrlLoading and used to set up the payment
     * module for each web view createWebView attaches.
     */
    private com.renvadex.jimun.JimunManager jimunManager;

    /**
     * Forwards activity resume and pause to the web view. show registers it only when it loads the
     * URL itself, and hide removes it.
     */
    private ActivityLifecycleObserver lifecycleObserver;

    private View nativeView;

    /**
     * Shared between onShowFileChooser, which starts a chooser with it, and onActivityResult,
     * which hands the chosen result back through it.
     */
    private final BrowserChromeClient.FileChooserState browserHandler = new BrowserChromeClient.FileChooserState();

    /**
     * Replaced by setLoadUrl during openFromJson. show loads it only while the web view has no URL
     * yet and no POST body is set.
     */
    private String url = "http://m.shop.example";
    /**
     * Set by openWithPost; when non-null, show does not issue a second plain load over the page
     * that was posted.
     */
    private String postData = null;

    private String parentUrl = "";
    private boolean opened = false;

    /**
     * pAction is dispatched when the popup hides: as a URL through WebViewManager when isUrlAction
     * is true, otherwise as a script in the main web view.
     */
    private String pAction = "";
    private boolean isUrlAction = true;

    /**
     * Only a non-empty title replaces the title text in updateViews; an empty one leaves what the
     * layout already shows.
     */
    private String title = "";
    private String controls = "";
    protected ViewGroup loadingContainer;

    /**
     * Defaults come from resetState. openFromJson and openWithPost overwrite them from JSON, and
     * updateViews applies them to the views when show runs.
     */
    private boolean showTitle = true;
    private boolean showOption = false;
    private boolean hasControls = false;
    private boolean showClose = false;
    private boolean showHistory = false;
    private boolean showRefresh = false;

    /**
     * Zero marks the first popup on the stack; setDepth raises it, and the hide animation end uses
     * it to pick which manager callback to call.
     */
    int depth = 0;
    /**
     * Loaded in the main web view when the title close button is tapped, or when goBack closes the
     * popup without a native refresh. It stays empty unless the JSON has a cancelUrl key.
     */
    private String cancelUrl = "";

    private boolean needRefreshNative = false;

    /**
     * Snapshot of the lock screen state taken in show; each finished page compares it with the
     * live state to detect a change made inside the popup.
     */
    private boolean lockscreenOn = false;
    /**
     * When non-null, createWebView reuses this view instead of making a new one, and the hide
     * animation end skips clearCache.
     */
    ControlWebView preservedWebView = null;

    /**
     * Script run once: right away when a preserved web view is reused, or one second after the
     * first page finishes in a new web view. It is cleared after use so it never runs twice.
     */
    String pendingScript = null;
    View loadingView = null;
    /**
     * Set true by showLoading and false by hideLoading.
     */
    protected boolean loadingShown = false;

    /**
     * parentContainer must be set before init, because init attaches the overlay to it. Any
     * exception is logged and leaves a popup that may be only partly built.
     */
    public SPopupBrowser(Activity mainTabAct, ViewGroup parent) {
        super(mainTabAct);

        try {
            this.activity = mainTabAct;
            this.parentContainer = parent;

            init(mainTabAct);

        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Variant used to move an existing web view into a new popup: createWebView later reuses
     * webView instead of building one, and runs script in it right away.
     */
    public SPopupBrowser(Activity mainTabAct, ViewGroup parent, ControlWebView webView, String script) {
        super(mainTabAct);
        try {
            this.activity = mainTabAct;
            this.parentContainer = parent;
            preservedWebView = webView;
            pendingScript = script;
            init(mainTabAct);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * XML으로 부터 생성되는 생성자 AttributeSet을 받는다.
     * @param context
     * @param attrs
     */
    public SPopupBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        // parentContainer is still null on this path, so init creates the overlay but never
        // attaches it anywhere.
        init(context);
    }

    /**
     * Uses the given view's window token to close the soft keyboard. A null view or a missing
     * context does nothing.
     */
    private void hideKeyboard(View et) {
        if (et == null)
            return;
        try {
            Context ctx = getContext();
            if (ctx != null) {
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Builds the overlay, inflates the layout for the current effect mode, wires the buttons,
     * picks the animations and creates the lifecycle observer. It must finish before
     * createWebView, which returns early while contentsLayout is still null.
     */
    private void init(Context context) {
        try {
            this.context = context;
         
            this.jimunManager = com.renvadex.jimun.JimunManager.getInstance();
            
            //  메인의 background는 어둡게 한다.
            overlayView = new ImageView(context);

            overlayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (parentContainer != null) {
                parentContainer.addView(overlayView);
            }
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            // Effect modes 0 and 1 choose between two layouts here, and below they choose the
            // animations and the web view height in createWebView.
            if (SPopupBrowserManager.getInstance().getEffectMode() == 0) {
                layoutView = inflater.inflate(LayoutIds.popupbrowser_layout_main, this, false);
            } else if (SPopupBrowserManager.getInstance().getEffectMode() == 1) {
                layoutView = inflater.inflate(LayoutIds.popupbrowser_layout_main2, this, false);
            }
            addView(layoutView);

            //팝업 보여질 때 애니메이션 효과 변경
            if (SPopupBrowserManager.getInstance().getEffectMode() == 0) {
                showAnimation = SPopupBrowserAnimation.createShowAnimation();
                hideAnimation = SPopupBrowserAnimation.createHideAnimation();
            }
            else if (SPopupBrowserManager.getInstance().getEffectMode() == 1) {
                showAnimation = SPopupBrowserAnimation.createShowAnimationForMain2();
                hideAnimation = SPopupBrowserAnimation.createHideAnimationForMain2();
            }

            // findViewById on this popup finds children of layoutView, because layoutView was
            // added just above.
            titleView = (TextView) findViewById(ViewIdResources.popupbrowser_tv_title);

            // title close button
            titleCloseButton = (TouchEffectImageView) findViewById(ViewIdResources.popupbrowser_btn_title_close);
            titleCloseButton.setOnClickListener(this);

            progressBar = (ProgressBar) findViewById(ViewIdResources.popupbrowser_progressbar);

            topCloseButton = (Button) findViewById(ViewIdResources.popupbrowser_btn_top_close);
            topCloseButton.setOnClickListener(this);

            refreshButton = (Button) findViewById(ViewIdResources.popupbrowser_btn_refresh);
            // Refresh reloads the current page in place and keeps the popup's history.
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        com.renvadex.tracker.ClickTracker.trackClick(v);

                        if (webView != null) {
                            webView.reload();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                }
            });
            prevButton = (Button) findViewById(ViewIdResources.popupbrowser_btn_prev);
            prevButton.setOnClickListener(this);
            nextButton = (Button) findViewById(ViewIdResources.popupbrowser_btn_next);
            nextButton.setOnClickListener(this);
            // Forward stays disabled until a finished page reports forward history in
            // onPageFinished.
            nextButton.setEnabled(false);

            topImageButton = (ImageView) findViewById(ViewIdResources.popupbrowser_btn_top);
            topImageButton.setOnClickListener(this);
            topImageButton.setVisibility(View.GONE);
            topLayout = findViewById(ViewIdResources.popupbrowser_layout_top);
            contentsLayout = (RelativeLayout) findViewById(ViewIdResources.popupbrowser_layout_contents);
            // Clears the display flags so a popup shows only the title bar until openFromJson or
            // openWithPost reads real options.
            resetState();

            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                }
            });

            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                // Runs the teardown after the hide animation has played: tell the manager first,
                // then remove the popup from its parent, then destroy the web view. Cache clearing
                // is skipped when a preserved web view is kept for reuse.
                @Override
                public void onAnimationEnd(Animation arg0) {
                    try {
                        if (depth == 0) {
                            SPopupBrowserManager.getInstance().onFirstPopupHidden();
                        } else {
                            SPopupBrowserManager.getInstance().onStackedPopupHidden();
                        }
                        detachView(SPopupBrowser.this);
                        if (webView != null) {
                            webView.destroy();
                        }
                        if (preservedWebView == null) {
                            clearCache();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                }
            });

            // Only resume and pause are forwarded; every other lifecycle event is ignored.
            // Exceptions are logged so a failing web view cannot break the activity's lifecycle
            // dispatch.
            lifecycleObserver = new ActivityLifecycleObserver(Intro.instance, false,
            new ActivityLifecycleObserver.Listener() {
                @Override
                public void onStateChanged(Lifecycle.Event event) {
                    try {
                        switch (event) {
                            case ON_RESUME:
                                if (webView != null) {
                                    webView.onResume();
                                }
                                break;
                            case ON_PAUSE:
                                if (webView != null) {
                                    webView.onPause();
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            });

        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Title shown, all buttons off: the baseline before each JSON open reads its flags.
     */
    private void resetState() {
        showTitle = true;
        showOption = false;
        hasControls = false;
        showClose = false;
        showHistory = false;
        showRefresh = false;
    }

    /**
     * Applies the flags to the views. Example: controls "close,history" gives hasControls,
     * showHistory and showClose true, so prev/next and the top close button show, while refresh
     * stays hidden. Without controls, nav and close are forced hidden whatever the other flags
     * say.
     */
    private void updateViews() {
        try {
            if (showTitle) {
                topLayout.setVisibility(View.VISIBLE);
                if (title != null && title.length() > 0) {
                    titleView.setText(title);
                }
            } else {
                topLayout.setVisibility(View.GONE);
            }
            
            if (showRefresh) {
                refreshButton.setVisibility(View.VISIBLE);
            } else {
                refreshButton.setVisibility(View.GONE);
            }
            
            if (hasControls) {
                setNavButtonsVisible(showHistory);
                topCloseButton.setVisibility(showClose ? View.VISIBLE : View.GONE);
            } else { // controls 를 못 받은 경우 close 버튼이 없어야 함
                setNavButtonsVisible(false);
                topCloseButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Attaches a web view to the contents layout: either a newly configured one or the preserved
     * one. Any earlier web view is detached first but not destroyed.
     */
    private void createWebView(Context c) {
        try {
            // contentsLayout is null when init never reached its lookup, so nothing is built.
            if (contentsLayout == null) { // init이 실행되기 전에 호출된 경우
                return;
            } else {
                if (webView != null) {
                    detachView(webView);
                }

                // A fresh page starts at the top, so the scroll-to-top button is hidden until the
                // scroll listener shows it.
                if (topImageButton != null) {
                    topImageButton.setVisibility(View.GONE);
                }
                
                if (preservedWebView == null) { // 기본 동작
                    webView = new ControlWebView(c);

                    // Settings for a new web view: wide viewport with overview mode, zoom, DOM
                    // storage and a database, no HTTP cache, fixed text zoom, third-party cookies
                    // and mixed content in compatibility mode.
                    WebSettings webSettings = webView.getSettings();
                    
                    com.renvadex.network.useragent.UserAgentProvider.applyUserAgent(webView);

                    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setSupportZoom(true);
                    webSettings.setBuiltInZoomControls(true);
                    
                    WebViewConfigurator.getInstance().configure(webView);


                    webSettings.setPluginState(WebSettings.PluginState.ON);

                    webSettings.setAllowFileAccess(true);
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setDatabaseEnabled(true);
                    // The database path is built from the app's package name under the app data
                    // folder.
                    webSettings.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/database");
                    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webSettings.setTextZoom(100);

                    android.webkit.CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptThirdPartyCookies(webView, true);
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

                    // Two JavaScript interfaces are exposed to every page loaded here, under the
                    // names "hybrid" and "VellezoOfwBridge".
                    webView.addJavascriptInterface(new HybridJsBridge(), "hybrid");

                    webView.addJavascriptInterface(new VellezoWebViewJsInterface(webView), "VellezoOfwBridge");

                    webView.getSettings().setJavaScriptEnabled(true);

                    webView.setHorizontalScrollBarEnabled(true);
                    webView.setVerticalScrollBarEnabled(true);
                    webView.setHorizontalScrollbarOverlay(true);
                    webView.setVerticalScrollbarOverlay(true);
                    // Shows the top button once scrollY passes 10 px and hides it at 10 or less.
                    // Example: scrollY 11 shows the button; scrolling back to 10 hides it. The
                    // isShown checks avoid setting a visibility that is already in place.
                    webView.setOnScrollChangedListener(new ControlWebView.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged(int l, int t, int oldl, int oldt) {
                            try {
                                if (webView == null) return;

                                if (webView.getScrollY() <= 10) {
                                    if (topImageButton.isShown()) topImageButton.setVisibility(View.GONE);
                                } else {
                                    if (!topImageButton.isShown())
                                        topImageButton.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                        }
                    });

                    // PopupChromeClient feeds the progress bar and turns JavaScript alerts,
                    // confirms and file choosers into app dialogs.
                    webView.setWebChromeClient(new PopupChromeClient(Intro.instance));

                    webView.setWebViewClient(new BrowserWebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);

                            try {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }

                                if (nextButton != null && webView != null) {
                                    nextButton.setEnabled(webView.canGoForward());
                                }

                                android.webkit.CookieManager.getInstance().flush();

                                com.renvadex.lockscreen.LockscreenManager.getInstance().refreshState();

                                // XOR is true only when the stored and live lock screen states
                                // differ. Example: stored true, live false gives true, so the
                                // stored flag flips to false and cart, talk and all web views
                                // refresh. Equal states skip the refresh.
                                if (lockscreenOn ^ com.renvadex.lockscreen.LockscreenManager.getInstance().isActive()) {
                                    lockscreenOn = !lockscreenOn;
                                    com.renvadex.cart.CartManager.Companion.refresh();
                                    com.renvadex.subfragment.talk.manager.TalkManager.refresh();
                                    WebViewManager.getInstance().refreshAll();
                                }

                                // The script is copied to a final local before the field is
                                // cleared, so the runnable posted for 1000 ms later still has it,
                                // and later pages do not run it again.
                                final String script = pendingScript;
                                if (script != null) {
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                runScript(script);
                                            } catch (Exception e) {
                                                Logger.logException(e);
                                            }
                                        }
                                    }, 1000);
                                    pendingScript = null;
                                }

                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);

                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            try {
                                Logger.debug(TAG, "WebView : " + view.toString() + ", shouldOverrideUrlLoading : " + url);
                                if (url == null) return false;

                                try {
                                    // A handler that accepts the URL ends routing. An exception is
                                    // logged and routing goes on with the checks below.
                                    if (jimunManager.getUrlHandler(url).handleUrl(view, url)) {
                                        return true;
                                    }
                                } catch (Exception e) {
                                    Logger.logException(e);
                                }

                                try {
                                    //FacebookLogin 전용 코드
                                    if (url.startsWith("https://www.facebook.com/dialog/return/close")) {
                                        SPopupBrowserManager.getInstance().closePopup("");
                                    }
                                } catch (Exception e) {
                                    Logger.logException(e);
                                }

                                try {
                                    // The URL is replaced only when conversion returns a non-empty
                                    // string; otherwise the original is kept.
                                    if (UrlPreferences.needsConversion(url)) {
                                        String retJsonStr = UrlPreferences.convertUrl(url);
                                        if (StringHelper.isNotEmpty(retJsonStr)) {
                                            url = retJsonStr;
                                        }
                                    }

                                    if (url.startsWith("app://loading/show")) {
                                        showLoading();
                                        return true;
                                    } else if (url.startsWith("app://loading/hide")) {
                                        hideLoading();
                                        return true;
                                    } else if (url.startsWith("app://iotSetting/")) {
                                        String jsonStr = URLDecoder.decode(url.replace("app://iotSetting/", ""), "utf-8");
                                        openFromJson(jsonStr);
                                        return true;
                                    } else if (url.startsWith("app://openBrowserFromDialog")) {
                                        WebViewManager.TabInfo topTabInfo = WebViewManager.getInstance().getCurrentTab();
                                        if (topTabInfo != null) {
                                            SubFragment topFragment = topTabInfo.fragment;
                                            if (topFragment instanceof ProductFragment || topFragment instanceof ProductDetailFragment) {
                                                WebViewManager.getInstance().handleUrl(url);
                                                SPopupBrowserManager.getInstance().closePopup("");
                                                return true;
                                            }
                                        }

                                    } else if (url.startsWith("app://getHashValue")) {
                                        String token = url.replace("app://getHashValue/", "");
                                        String[] tokens = token.split("/");
                                        if (tokens.length > 1) {
                                            JSONObject obj = new JSONObject(URLDecoder.decode(tokens[1], "utf-8"));
                                            String challenge = obj.optString("challenge");  //챌린지
                                            String callbackJs = obj.optString("javascript"); //callback 스크립트
                                            String hashValue = HashUtil.makeHash(tokens[0].toString(), challenge);
                                            if (StringHelper.isNotEmpty(hashValue) && callbackJs.matches("[A-Za-z_$][\\w$.]*")) {
                                                runScript(callbackJs + "('" + hashValue + "')");
                                            }
                                            return true;
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger.logException(e);
                                }


                                // Repeated loading checks cover URLs that reach this point after
                                // the first block threw before its own checks.
                                if (url.startsWith("app://loading/show")) {
                                    showLoading();
                                    return true;
                                } else if (url.startsWith("app://loading/hide")) {
                                    hideLoading();
                                    return true;
                                } else if (UrlPreferences.isVideoUrl(url)) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.parse(url), "video/*");
                                        activity.startActivity(intent);
                                    } catch (Exception e) {
                                        Logger.errorWithMessage(TAG, "Fail to play video." + e.toString(), e);
                                    }
                                    return true;
                                } else if (url.startsWith("http")) {
                                    if (url.contains("productAblePostScriptDetail.tmall")) {
                                        SPopupBrowserManager.getInstance().openPopup(SPopupBrowser.this.context,
                                        "{\"url\":\"" + url + "&fromAndroid=1\",\"title\":\"리뷰 상세\",\"showTitle\":true,\"controls\":\"\"}");
                                        return true;
                                    }
                                    HardwareManager.Companion.release();

                                    return super.shouldOverrideUrlLoading(view, url);
                                } else if (url.startsWith("javascript")) {
                                    return super.shouldOverrideUrlLoading(view, url);
                                } else if (url.contains("ads") && url.contains("searchKeywords")) {
                                    return super.shouldOverrideUrlLoading(view, url);
                                } else if (SchemeManager.getInstance().handleScheme(view, url, activity)) { return true;}

                                Intent intent = null;
                                try {
                                    intent = Intent.parseUri(url, 0);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setComponent(null);
                                    intent.setSelector(null);
                                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                    if (StringHelper.isNotEmpty(fallbackUrl) && webView != null
                                            && (fallbackUrl.startsWith("http://") || fallbackUrl.startsWith("https://"))) {
                                        webView.loadUrl(fallbackUrl);
                                        return true;
                                    }
                                    activity.startActivity(intent);
                                } catch (URISyntaxException e) {
                                    Logger.error(TAG, e);
                                    return false;
                                } catch (ActivityNotFoundException e) {
                                    Logger.error(TAG, e);
                                    if (intent != null && url.startsWith("intent://")) {
                                        String pname = intent.getPackage();
                                        if (StringHelper.isEmpty(pname)) {
                                            return true;
                                        }
                                        try {
                                            Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + pname));
                                            activity.startActivity(marketIntent);
                                            return true;
                                        } catch (ActivityNotFoundException ee) {
                                            Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + pname));
                                            activity.startActivity(marketIntent);
                                            Logger.error(TAG, ee);
                                            return true;
                                        }
                                    }
                                    return false;
                                } finally {
                                    progressBar.setVisibility(View.GONE);
                                }
                                return true;
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }

                            return true;
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            super.onReceivedError(view, errorCode, description, failingUrl);
                            Logger.log(TAG, "[PopupBrowser] onReceivedError errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
                            
                            showFailPage();
                        }

                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            handler.cancel();
                        }

                        @Override
                        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                            resend.sendToTarget();
                        }

                    }.withTag(TAG));
                } else {
                    // Reuse path: the preserved view already holds its page and clients, so
                    // pendingScript runs at once and is cleared.
                    webView = preservedWebView;
                    runScript(pendingScript);
                    pendingScript = null;
                }

                try {
                    // The preference defaults to true, so production mode applies unless it has
                    // been set to false.
                    if (PreferenceUtil.getBoolean(activity, "SELECT_11PAY_SERVER", true)) {
                        jimunManager.getPaymentModule().init(SKPayPlugin.PluginMode.PRODUCTION, Intro.instance, webView);
                    } else {
                        jimunManager.getPaymentModule().init(SKPayPlugin.PluginMode.DEVELOPMENT, Intro.instance, webView);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }

                // A preserved web view may still sit in another parent. A view can have only one
                // parent, so it is removed first, otherwise addView would throw.
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }

                // Index 0 puts the web view under the other children of contentsLayout, so
                // overlays such as the loading view draw on top. Mode 1 lets its height wrap the
                // content.
                if (SPopupBrowserManager.getInstance().getEffectMode() == 0) {
                    contentsLayout.addView(webView, 0, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                } else if (SPopupBrowserManager.getInstance().getEffectMode() == 1) {
                    contentsLayout.addView(webView, 0, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Loads the bundled asset page; does nothing when there is no web view.
     */
    public void showFailPage() {
        loadUrl2("file:///android_asset/html/fail.html");
    }
    
    /**
     * Example: "foo()" becomes "javascript:foo();", while "javascript:bar()" is loaded unchanged.
     * A null script or a missing web view does nothing.
     */
    public void runScript(String script) {
        if (script == null) return;

        if (webView != null) {
            if (!script.startsWith("javascript:")) {
                script = "javascript:" + script + ";";
                webView.loadUrl(script);
            } else {
                webView.loadUrl(script);
            }
        }
    }

    public void loadUrl2(String url_) {
        if (webView != null) {
            webView.loadUrl(url_);
        }
    }

    /**
     * Reads popup options and creates its content. Text that is not JSON is kept only when it
     * starts with "http" or "app": it becomes a url-type pAction handled on hide, and because it
     * has no url key, setLoadUrl receives an empty string.
     */
    public void openFromJson(String str) {
        JSONObject data;
        try {
            if (str == null || str.length() == 0) {
                return;
            }
            try {
                data = new JSONObject(str);
            } catch (JSONException ee) {
                Logger.logException(ee);
                data = new JSONObject();
                data.put("pType", "url");
                data.put("pAction", str);
                if (!str.startsWith("http") && !str.startsWith("app")) {
                    return;
                }
            }
            resetState();

            String type = data.optString("pType");
            pAction = data.optString("pAction");
            if (type.contains("url")) {
                isUrlAction = true;
            } else {
                isUrlAction = false;
            }

            title = data.optString("title");
            // A "type" key selects a native view instead of a web view; no web view is created on
            // that path.
            if (!data.has("type")) {
                url = data.optString("url");
                createWebView(this.getContext());
                setLoadUrl(url);
            } else {
                setNativeView(data);
            }
            //title만 있어도 타이틀 보여주기
                
            if ((data.has("title")) && !"".equals(data.optString("title")) && !data.has("showTitle")) {
                showTitle = true;
            } else {
                showTitle = data.optBoolean("showTitle");
            }
            showOption = data.optBoolean("showOption");

            // Controls are matched by substring. Example: "close,refresh" turns on showClose and
            // showRefresh and turns off showHistory and showOption, overriding a JSON showOption
            // of true.
            controls = data.optString("controls");

            if (controls != null && controls.length() != 0) {
                hasControls = true;
                showClose = controls.contains("close");
                showHistory = controls.contains("history");
                showOption = controls.contains("option");
                showRefresh = controls.contains("refresh");
            } else {
                hasControls = false;
            }

            // Without a cancelUrl key the field keeps its earlier value.
            if (data.has("cancelUrl")) {
                cancelUrl = data.optString("cancelUrl", "");
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Like openFromJson, but the JSON must parse and the URL is posted at once with postData as
     * UTF-8 bytes, without going through setLoadUrl. A bad JSON string or a null postData is
     * logged and the popup stays empty. Here a title does not turn on showTitle by itself.
     */
    public void openWithPost(String str, String postData) {
        try {
            if (str == null || str.length() == 0) {
                return;
            }

            JSONObject data = new JSONObject(str);
            resetState();

            String type = data.optString("pType");
            pAction = data.optString("pAction");
            if (type.contains("url")) {
                isUrlAction = true;
            } else {
                isUrlAction = false;
            }
            title = data.optString("title");
            url = data.optString("url");
            this.postData = postData;
            createWebView(this.getContext());
            webView.postUrl(url, postData.getBytes("utf-8"));

            showTitle = data.optBoolean("showTitle");
            showOption = data.optBoolean("showOption");

            controls = data.optString("controls");

            if (controls != null && controls.length() != 0) {
                hasControls = true;
                showClose = controls.contains("close");
                showHistory = controls.contains("history");
                showOption = controls.contains("option");
                showRefresh = controls.contains("refresh");
            } else {
                hasControls = false;
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Goes back in history when it can. Otherwise it closes the popup, then either refreshes a
     * product tab when a native refresh was requested, or loads cancelUrl in the main web view.
     * The refresh takes priority over cancelUrl.
     */
    public void goBack() {
        try {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                SPopupBrowserManager.getInstance().closePopup(null);
                if (needsRefreshNative()) {
                    WebViewManager.TabInfo topTabInfo = WebViewManager.getInstance().getCurrentTab();
                    if (topTabInfo != null) {
                        SubFragment topFragment = topTabInfo.fragment;
                        if (topFragment instanceof ProductFragment || topFragment instanceof ProductDetailFragment) {
                            WebViewManager.getInstance().refreshCurrentFragment();
                        }
                    }
                } else if (!"".equals(cancelUrl)) {
                    WebViewManager.getInstance().loadUrl(cancelUrl);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public void reload2() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Removes any view from a ViewGroup parent; a view with no parent is left as is.
     */
    protected void detachView(View v) {
        try {
            ViewParent parentView = v.getParent();
            if (parentView != null && parentView instanceof ViewGroup) {
                ((ViewGroup) parentView).removeView(v);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public void scrollToTop() {
        if (webView != null) {
            webView.scrollTo(0, 0);
        }
    }

    /**
     * Acts only when the native view is a PhotoReviewView, passing it the "url" value from data.
     */
    public void setReviewData(JSONObject data, JSONObject reviewImageData) {
        try {
            if (nativeView instanceof PhotoReviewView) {
                String imgUrl = data.optString("url");

                ((PhotoReviewView) nativeView).setData(imgUrl);

            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * The loading view is inflated once and reused. It loops six frames of 300 ms each, a 1.8 s
     * cycle. It is added over the contents only while unattached, so repeated calls never stack
     * copies.
     */
    public void showLoading() {
        try {
            loadingContainer = (ViewGroup) layoutView.findViewById(ViewIdResources.popupbrowser_layout_contents);
            loadingShown = true;

            if (loadingView == null) {
                LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(Intro.instance);
                loadingView = inflater.inflate(LayoutIds.layout_loading, null);
                ImageView img = (ImageView) loadingView.findViewById(ViewIdResources.loadingIcon);
                AnimationDrawable frameAnimation = new AnimationDrawable();
                frameAnimation.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading01), 300);
                frameAnimation.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading02), 300);
                frameAnimation.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading03), 300);
                frameAnimation.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading04), 300);
                frameAnimation.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading05), 300);
                frameAnimation.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading06), 300);
                frameAnimation.setOneShot(false);
                img.setImageDrawable(frameAnimation);
                frameAnimation.start();
            }

            if (loadingView.getParent() == null) {
                loadingContainer.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * The first call while closed applies the flags, fades in the overlay, animates the popup in
     * and loads the URL. Every call, including later ones, dismisses the share player, sends a
     * pause event to the main page and takes a fresh lock screen snapshot.
     */
    public void show(Context c) {
        try {
            if (!opened) {
                updateViews();
                if (overlayView != null) {
                    // ARGB "#99000000" is black at alpha 0x99, about 60 percent opacity; the
                    // overlay fades in from 0.2 over 600 ms.
                    overlayView.setBackgroundColor(Color.parseColor("#99000000"));
                    overlayView.setVisibility(View.VISIBLE);
                    Animation animation = new AlphaAnimation(0.2f, 1.0f);
                    animation.setDuration(600);
                    overlayView.setAnimation(animation);
                    overlayView.startAnimation(animation);
                }

                setVisibility(View.VISIBLE);
                startAnimation(showAnimation);

                // Loads only into a web view that has no page yet, for a non-empty URL and no POST
                // body. The lifecycle observer is registered only on this path.
                if (webView != null && webView.getUrl() == null && !"".equals(url) && postData == null) {
                    webView.loadUrl(url);
                    if (activity instanceof Intro && lifecycleObserver != null) {
                        ((Intro) activity).addLifecycleObserver(lifecycleObserver);
                    }
                }

                opened = true;

                // The top inset adjustment goes to the title bar when it is visible, otherwise to
                // the contents layout.
                if (topLayout.getVisibility() == View.VISIBLE) {
                    ViewUtil.adjustTopView(topLayout);
                } else if (topLayout.getVisibility() == View.GONE) {
                    ViewUtil.adjustTopView(contentsLayout);
                }
            }
            if (activity instanceof Intro) {
                SharePlayerHelper.dismiss(activity);
            }

            // Tells the main page it is being covered, only when hybrid mode is on and the page's
            // URL asks for pause events.
            if (WebViewManager.getInstance().getCurrentWebView() != null && HybridUtil.isEnabled() && IntroUtil.needsPauseEvent(WebViewManager.getInstance().getCurrentWebView().getUrl())) {
                WebViewManager.getInstance().runScript("appPauseEvent()");
            }
            lockscreenOn = com.renvadex.lockscreen.LockscreenManager.getInstance().isActive();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public String getCurrentUrl() {
        if (webView != null) {
            return webView.getUrl();
        }
        return null;
    }

    public View getNativeView() {
        return nativeView;
    }

    public String getParentUrl() {
        return parentUrl;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Marks the current web view for reuse; after this, the hide animation end skips clearing its
     * cache.
     */
    public void preserveWebView() {
        preservedWebView = webView;
    }

    /**
     * Passes a file chooser result back to the callback stored in browserHandler.
     */
    public void onActivityResult(int requestCode, Intent data) {
        BrowserChromeClient.handleFileChooserResult(browserHandler, requestCode, data);
    }

    /**
     * Title close loads cancelUrl, if set, before closing. Top close just closes. Prev goes back
     * or closes when there is no history. Next only moves forward when it can. The top image
     * button scrolls the page to the top.
     */
    @Override
    public void onClick(View v) {
        try {
            com.renvadex.tracker.ClickTracker.trackClick(v);

            if (v.getId() == titleCloseButton.getId()) {
                if (!"".equals(cancelUrl)) {
                    WebViewManager.getInstance().loadUrl(cancelUrl);
                }
                SPopupBrowserManager.getInstance().closePopup(null);
            } else if (v.getId() == topCloseButton.getId()) {
                SPopupBrowserManager.getInstance().closePopup(null);
            } else if (v.getId() == prevButton.getId()) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    SPopupBrowserManager.getInstance().closePopup(null);
                }
            } else if (v.getId() == nextButton.getId()) {
                if (webView != null && webView.canGoForward()) {
                    webView.goForward();
                }
            } else if (v.getId() == topImageButton.getId()) {
                if (webView != null) {
                    webView.scrollTo(0, 0);
                }
            }

        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Widens the title's left padding by 50 dp per level. Example: depth 2 at density 2.0 adds 100
     * px twice, 200 px. depth is stored only when the padding view exists, so without it the hide
     * path treats the popup as the first one.
     */
    public void setDepth(int depth_) {
        try {
            View view = findViewById(ViewIdResources.titleLeftPadding);
            if (view != null) {
                int pixFromDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this.context.getResources().getDisplayMetrics());
                view.getLayoutParams().width += pixFromDP * depth_;
                depth = depth_;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    /**
     * The URL goes through UrlUtil.buildUrl before being stored; show loads the stored result.
     */
    public void setLoadUrl(String url_) {
        url = UrlUtil.buildUrl(context, url_);
    }

    public void setNeedRefreshNative(boolean needRefresh) {
        needRefreshNative = needRefresh;
    }

    public void setParentUrl(String parentUrl) {
        this.parentUrl = parentUrl;
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Showing the buttons enables prev but leaves next disabled until onPageFinished finds forward
     * history.
     */
    public void setNavButtonsVisible(boolean visible) {
        if (visible) {
            if (prevButton != null) {
                prevButton.setVisibility(View.VISIBLE);
                prevButton.setEnabled(true);
            }
            if (nextButton != null) {
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setEnabled(false);
            }
        } else {
            if (prevButton != null) {
                prevButton.setVisibility(View.GONE);
            }
            if (nextButton != null) {
                nextButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only "NATIVE_TYPE_PHOTOREVIEW" creates a view, fed with the "url" value. For any other type
     * nativeView keeps its earlier value. The progress bar is hidden because no page load will end
     * it.
     */
    public void setNativeView(JSONObject data) {
        try {
            String type = data.optString("type");
            if ("NATIVE_TYPE_PHOTOREVIEW".equals(type)) {
                nativeView = new PhotoReviewView(context);
                ((PhotoReviewView) nativeView).setData(data.optString("url"));
            }
            contentsLayout.addView(nativeView, 0, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public boolean needsRefreshNative() {
        return needRefreshNative;
    }
    
    public void clearCache() {
        WebViewCleaner.clearCache(webView);
    }

    /**
     * Unlike goBack, this never closes the popup; the return value tells the caller whether
     * history was used.
     */
    public boolean goBackIfPossible() {
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 로딩 화면을 숨긴다.
     */
    public void hideLoading() {
        try {
            // The loading view is only detached, not released, so the next showLoading reattaches
            // the same animated view.
            loadingShown = false;
            if (loadingView != null && loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Closing: fade out the overlay, start the hide animation, whose end listener does the
     * teardown, then dispatch pAction and drop the lifecycle observer. Keyboard hiding and the
     * resume event run on every call, even when the popup is already closed.
     */
    public void hide() {
        try {
            if (opened) {
                if (overlayView != null) {
                    Animation animation = new AlphaAnimation(1.0f, 0.2f);
                    animation.setDuration(600);
                    overlayView.setAnimation(animation);
                    overlayView.startAnimation(animation);
                    // The overlay is set GONE right after its fade starts, so the fade may not be
                    // visible.
                    overlayView.setVisibility(View.GONE);
                }
                startAnimation(hideAnimation);
                setVisibility(View.GONE);
                // A pAction that opens another popup is delayed 300 ms on the calling thread's
                // looper, after this one starts closing; close actions are ignored; other URLs run
                // at once; non-URL actions run as script in the main web view.
                if (pAction != null && pAction.length() > 0) {
                    if (isUrlAction) {
                        if (pAction.contains("app://popupBrowser/open")) {
                            Handler mainHandler = new Handler();
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    WebViewManager.getInstance().handleUrl(pAction);
                                }
                            }, 300);
                        } else if (!pAction.startsWith("app://popupBrowser/close")) {
                            WebViewManager.getInstance().handleUrl(pAction);
                        }
                    } else {
                        WebViewManager.getInstance().runScript(pAction);
                    }
                }

                // Cleared only after pAction dispatch, and only inside the opened branch, so a
                // second hide call does not replay the action.
                opened = false;

                if (activity instanceof Intro && lifecycleObserver != null) {
                    ((Intro) activity).removeLifecycleObserver(lifecycleObserver);
                }
            }

            // The web view is used for the keyboard token when there is one; otherwise the native
            // view.
            if (getWebView() != null) {
                hideKeyboard(getWebView());
            } else {
                if (nativeView != null) {
                    hideKeyboard(nativeView);
                }
            }

            // Tells the main page it is visible again, under the same hybrid and URL conditions as
            // the pause event in show.
            if (WebViewManager.getInstance().getCurrentWebView() != null && HybridUtil.isEnabled() && IntroUtil.needsResumeEvent(WebViewManager.getInstance().getCurrentWebView().getUrl(), false)) {
                WebViewManager.getInstance().runScript("appResumeEvent()");
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Chrome client for the popup: reports progress, shows JavaScript dialogs with the app's
     * dialog builder and opens file choosers through the shared browserHandler.
     */
    private class PopupChromeClient extends BrowserChromeClient {

        public PopupChromeClient(Activity a) {
            super(a, popupBrowserId);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Load progress goes straight to the progress bar; its visibility is handled by the
            // page start and finish callbacks.
            progressBar.setProgress(newProgress);
        }

        /**
         * Returns true so the page waits on the app dialog. OK confirms; cancelling by back or
         * outside touch cancels. A dialog that fails to build is logged and the result is left
         * unanswered.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            try {
                AlertDialogBuilder builder = new AlertDialogBuilder(view.getContext(), message);
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {

                        try {
                            result.cancel();
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                });

                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });

                builder.setCancelable(true);
                builder.show(Intro.instance);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }

            return true;
        }

        /**
         * OK confirms, Cancel and dismissal cancel. This method has no try block, so a failure
         * while building the dialog leaves it. The keyboard is hidden after the dialog is shown.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

            AlertDialogBuilder builder = new AlertDialogBuilder(view.getContext(), message);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    try {
                        result.cancel();
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            });

            builder.setPositiveButton(StringIds.message_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });

            builder.setNegativeButton(StringIds.message_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });

            builder.setCancelable(true);
            builder.show(Intro.instance);

            hideKeyboard(SPopupBrowser.this.getWebView());
            return true;
        }

        /**
         * Always claims the request, so the web view never shows its own chooser; the result comes
         * back through onActivityResult.
         */
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            showFileChooser(browserHandler, filePathCallback, fileChooserParams, view);
            return true;
        }

    }

}
