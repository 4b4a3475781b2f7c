/*
 * Hosts one hybrid web page in the app: create inflates a layout holding a ControlWebView,
 * progress bar, pull-to-refresh view and floating top and zoom buttons, then configures the
 * WebView with BrowserWebViewClient, BrowserChromeClient and several JavaScript interfaces.
 * BrowserWebViewClient decides for each navigation whether the WebView loads the url itself,
 * another in-app browser or scheme handler takes it, or an external app is launched; on page start
 * and finish it also adjusts toolbar margins, page tracking, login-dependent counters and App
 * Indexing. startAppIndexing and endAppIndexing are paired through the appIndexingStarted flag.
 * create must run before loadUrl and the WebView helpers, and after destroy clears webView only
 * the helpers that check it for null stay usable.
 */
package com.renvadex.hybrid.components.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import co.vellezo.offerwall.VellezoWebViewJsInterface;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.browser.BaseWebViewClient;
import com.renvadex.browser.FileChooserChromeClient;
import com.renvadex.browser.WebViewSettingManager;
import com.renvadex.cart.CartCountManager;
import com.renvadex.cell.PuiUtil;
import com.renvadex.data.DataManager;
import com.renvadex.easylogin.EasyLoginWebView;
import com.renvadex.fragment.HBBrowserRefreshingView;
import com.renvadex.game.manager.RenvadexGameManager;
import com.renvadex.global.util.CookieReader;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.gnb.GnbDropdownTooltip;
import com.renvadex.gnb.SubToolbarMain;
import com.renvadex.gnb.SubToolbarUtil;
import com.renvadex.hybrid.activity.HBBaseActivity;
import com.renvadex.hybrid.service.PaymentService;
import com.renvadex.hybrid.util.ProcessUtil;
import com.renvadex.intro.Intro;
import com.renvadex.jimun.PluginHolder;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.payment.skpay.SKPayPlugin;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.subfragment.live11.Live11Manager;
import com.renvadex.subfragment.talk.manager.TalkManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.PageTracker;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.FileUtil;
import com.renvadex.util.IntroUtil;
import com.renvadex.util.SharedPreferencesUtil;
import com.renvadex.util.RedirectInfo;
import com.renvadex.util.StringUtil;
import com.renvadex.util.UrlUtil;
import com.renvadex.util.WebViewUtil;
import com.renvadex.video.shareplayer.ShareExoPlayerUtil;
import com.renvadex.view.ControlWebView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

public class HBBrowser {
    /**
     * Request codes handed to FileChooserChromeClient; which one is used is fixed when
     * BrowserChromeClient is built inside initWebView, so setPopupMode must be called before
     * create for POPUP_REQUEST_CODE to take effect.
     */
    public static final int REQUEST_CODE = 785229273;
    public static final int POPUP_REQUEST_CODE = 1178313992;
    // Pages containing any of these are not reported to App Indexing
    public static final String[] APP_INDEXING_EXCLUDED = {"buy.m.shop.example", "pay.shop.example", "sk-pay.co.kr",
            "wallet.example", "/MyPage/"};

    /**
     * Set by initLayout; when true the keyboard layout listener is registered and onPageStarted
     * reserves bottom space for the sub toolbar on the main browser.
     */
    public boolean hasBottomToolbar;
    public ProgressBar progressBar;
    /**
     * Set only by setPopupMode; besides choosing the request code, it makes
     * shouldOverrideUrlLoading hand ordinary http urls (talk urls excepted) to HbComponentManager
     * instead of loading them here.
     */
    public boolean popupMode;
    public PluginHolder jimunManager;
    /**
     * Shared between the chrome client's showFileChooser and onFileChooserResult, so a pending
     * chooser callback survives the trip through the host activity; onPageStarted clears its
     * camera path when the page changes.
     */
    public final FileChooserChromeClient.FileChooserState fileChooserState = new FileChooserChromeClient.FileChooserState();
    public ViewGroup rootView = null;
    public ControlWebView webView = null;
    public HBBrowserRefreshingView refreshingView = null;
    public View topButton = null;
    public ImageButton zoomButton = null;
    /**
     * Login state captured by every loadUrl call; onPageFinished compares it with the current
     * state and flips it when they differ, so a login or logout triggers one refresh of cart and
     * talk counts.
     */
    public boolean wasLoggedIn = false;
    public int browserNo = 0;
    public String initialUrl = "";
    public String currentUrl = "";
    /**
     * Last keyboard height sent to the page, in dp; starts at 0 and only a different value causes
     * a new script call.
     */
    public int keyboardHeight = 0;
    /**
     * Kept as a field so destroy can remove the exact listener instance that initLayout
     * registered.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = this::onGlobalLayoutChanged;
    /**
     * Set by a touch down or up on the WebView and cleared by loadUrl, so page-link logging in
     * shouldOverrideUrlLoading only happens for navigations that follow a user touch.
     */
    public boolean userTouched = false;
    public View noNetworkView = null;
    public View loadingFrameView = null;
    /**
     * Host of the history entry handleRedirect went back to; onPageFinished removes the loading
     * frame when a page with this host finishes, then clears it.
     */
    public String redirectHost = null;
    /**
     * True between a startAppIndexing call and the next endAppIndexing; it is set even when no
     * action could be built, so the end call still runs.
     */
    public boolean appIndexingStarted = false;
    public Activity activity;
    public boolean isSubBrowser;

    /**
     * Only stores the arguments; no views exist until create is called.
     */
    public HBBrowser(Activity activity, boolean isSubBrowser) {
        this.activity = activity;
        this.isSubBrowser = isSubBrowser;
    }

    /**
     * Same as the two-argument constructor with isSubBrowser false, which lets onPageStarted and
     * shouldOverrideUrlLoading apply the main-browser toolbar margins.
     */
    public HBBrowser(Activity activity) {
        this.activity = activity;
        this.isSubBrowser = false;
    }

    /**
     * Looks up setOverScrollMode and the OVER_SCROLL_NEVER constant on the view's runtime class by
     * reflection and applies the constant; any lookup or invoke failure is logged and leaves the
     * view unchanged.
     */
    public static void disableOverScroll(View view) {
        Class<?> viewClass = view.getClass();
        try {
            Method method = viewClass.getMethod("setOverScrollMode", int.class);
            Integer mode = (Integer) viewClass.getField("OVER_SCROLL_NEVER").get(view);
            if (method != null) {
                method.invoke(view, mode);
            }
        } catch (Exception e) {
            AppLog.error("HBBrowser", e);
        }
    }

    public static String getQueryParameter(String url, String key) {
        try {
            return Uri.parse(url.replace("#", "")).getQueryParameter(key);
        } catch (Exception e) {
            AppLog.error("HBBrowser", e);
            return null;
        }
    }

    /**
     * Does nothing unless App Indexing is enabled for the application. The action is built from
     * the WebView's current url and title; buildViewAction returns null for excluded or untitled
     * pages, and then nothing is sent. The listeners are registered against the activity, so the
     * Tasks API drops them when the activity stops. Any exception, including a null webView after
     * destroy, is only logged.
     */
    public final void startAppIndexing() {
        try {
            if (Mobile11stApplication.appIndexingEnabled) {
                appIndexingStarted = true;
                Action action = buildViewAction();
                if (action != null) {
                    Task<Void> task = FirebaseUserActions.getInstance(Intro.instance).start(action);
                    task.addOnSuccessListener(activity,
                            unused -> AppLog.debug("HBBrowser",
                                    "App Indexing API: Successfully started view action on " + task.toString()));
                    task.addOnFailureListener(activity,
                            e -> AppLog.warn("HBBrowser",
                                    "App Indexing API: Failed to start view action on " + task.toString() + ". "
                                            + e.getMessage()));
                }
            }
        } catch (Exception e) {
            AppLog.exception(e);
        }
    }

    // Opens a non-web url in an external app, falling back to the store page of its package
    public final boolean startExternalApp(String url) {
        Intent intent = null;
        try {
            if (handleKbCardScheme(url)) {
                return true;
            }
            intent = Intent.parseUri(url, 0);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves only action, data and categories for
            // resolution, so the parsed url cannot name a specific activity to start.
            intent.setComponent(null);
            intent.setSelector(null);
            List<ResolveInfo> list = activity.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // queryIntentActivities with MATCH_DEFAULT_ONLY only lists activities that accept the
            // implicit intent, so a non-empty list means startActivity should find a target.
            if (list != null && !list.isEmpty()) {
                startExternalActivity(intent);
                return true;
            }
            if (intent != null && url.startsWith("intent:")) {
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                // Only web fallbacks are honoured, and only when this browser still has a WebView;
                // otherwise the code falls through to the store page.
                if (StringUtil.isNotEmpty(fallbackUrl) && (fallbackUrl.startsWith("http://") || fallbackUrl.startsWith("https://"))) {
                    EasyLoginWebView webView = this.webView;
                    if (webView != null) {
                        webView.loadUrl(fallbackUrl);
                        return true;
                    }
                }
                String packageName = intent.getPackage();
                try {
                    // The market scheme is tried first; when no store app handles it, the
                    // ActivityNotFoundException switches to the web store page for the same
                    // package.
                    startExternalActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    AppLog.error("HBBrowser", e);
                    startExternalActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
            return true;
        } catch (URISyntaxException e) {
            AppLog.error("HBBrowser", e);
            return false;
        } catch (ActivityNotFoundException e) {
            AppLog.error("HBBrowser", e);
            if (intent != null && url.startsWith("intent://")) {
                String packageName = intent.getPackage();
                try {
                    startExternalActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e2) {
                    AppLog.error("HBBrowser", e2);
                    startExternalActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
            return false;
        } finally {
            // Runs after any return or caught exception, so a pull-to-refresh that led to an
            // external app never leaves the spinner running.
            if (refreshingView != null) {
                refreshingView.setRefreshing(false);
            }
        }
    }

    public void stopLoading() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /**
     * Runs only when App Indexing is enabled and a start is pending. The flag is cleared before
     * building the action, so a failing end is not repeated. The action is rebuilt from the
     * WebView's url and title at call time, so it describes the page showing when endAppIndexing
     * runs.
     */
    public void endAppIndexing() {
        try {
            if (Mobile11stApplication.appIndexingEnabled && appIndexingStarted) {
                appIndexingStarted = false;
                Action action = buildViewAction();
                if (action != null) {
                    Task<Void> task = FirebaseUserActions.getInstance(Intro.instance).end(action);
                    task.addOnSuccessListener(activity, new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            AppLog.debug("HBBrowser",
                                    "App Indexing API: Successfully ended view action on " + task.toString());
                        }
                    });
                    task.addOnFailureListener(activity, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            AppLog.warn("HBBrowser",
                                    "App Indexing API: Failed to end view action on " + task.toString() + ". "
                                            + e.getMessage());
                        }
                    });
                }
            }
        } catch (Exception e) {
            AppLog.exception(e);
        }
    }

    /**
     * Requires initLayout to have set rootView and webView. The button is looked up and wired
     * once; the scroll listener is set on every call and replaces the previous one.
     */
    public void initTopButton() {
        if (topButton == null) {
            topButton = rootView.findViewById(R.id.browserBtnTop);
            topButton.setOnClickListener(this::onTopButtonClick);
        }
        webView.setOnScrollChangedListener(new ControlWebView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
                try {
                    if (webView == null) {
                        return;
                    }
                    // The button stays hidden until the page is scrolled more than one screen
                    // height: with a 2400 px screen, a top offset of 2000 hides it and 3000 shows
                    // it unless the page is a luxury page or the url's tuif character is "g".
                    if (top <= ScreenInfo.getInstance().getHeightPx() || isLuxuryPage()) {
                        topButton.setVisibility(View.GONE);
                    } else {
                        boolean hideTopButton = "g".equals(UrlUtil.getTuifChar(webView.getUrl(), false));
                        if (hideTopButton) {
                            topButton.setVisibility(View.GONE);
                        } else {
                            topButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // Every scroll offset is also passed to the game event bus, whether or not the
                    // button changed.
                    RenvadexGameManager.GameEventBus.getInstance().handleGameResult(activity, top);
                } catch (Exception e) {
                    AppLog.error("HBBrowser", e);
                }
            }
        });
    }

    /**
     * Looks up the zoom button once and wires its click handler; showZoomButton later sets the
     * scheme the click opens.
     */
    public void initZoomButton() {
        try {
            if (zoomButton == null) {
                zoomButton = (ImageButton) rootView.findViewById(R.id.browserBtnZoom);
                zoomButton.setOnClickListener(this::onZoomButtonClick);
            }
        } catch (Exception e) {
            AppLog.error("HBBrowser", e);
        }
    }

    /**
     * The host activity forwards results for REQUEST_CODE or POPUP_REQUEST_CODE here, and the
     * shared fileChooserState lets FileChooserChromeClient deliver them to the pending page
     * callback.
     */
    public void onFileChooserResult(int resultCode, Intent intent) {
        FileChooserChromeClient.onActivityResult(fileChooserState, resultCode, intent);
    }

    public void clearView() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.clearView();
        }
    }

    public void clearHistory() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.clearHistory();
        }
    }

    /**
     * Defaults to a layout with a bottom toolbar, which registers the keyboard layout listener.
     */
    public void create(Activity activity) {
        initLayout(activity, true);
    }

    public void create(Activity activity, boolean hasBottomToolbar) {
        initLayout(activity, hasBottomToolbar);
    }

    /**
     * Requires create to have run. endAppIndexing goes first because it still reads the WebView's
     * url and title; the listener is removed before the field is nulled so the view tree no longer
     * calls back into this object.
     */
    public void destroy() {
        endAppIndexing();
        WebViewUtil.destroy(webView);
        webView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        webView = null;
    }

    /**
     * The url is first mapped through PageTracker.getTrackUrl. Returns null when the title or the
     * tracked url is empty, or when the url contains any APP_INDEXING_EXCLUDED entry, e.g. a url
     * containing "/MyPage/". Both callers catch the NullPointerException thrown when webView is
     * null.
     */
    public final Action buildViewAction() throws URISyntaxException {
        String url = PageTracker.getTrackUrl(webView.getUrl());
        String title = webView.getTitle();
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
            for (String excluded : APP_INDEXING_EXCLUDED) {
                if (url.contains(excluded)) {
                    return null;
                }
            }
            AppLog.debug("HBBrowser", "App Indexing API: new View " + title + " / " + url);
            return Actions.newView(title, url);
        }
        return null;
    }

    public int getBrowserNo() {
        return browserNo;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public SKPayPlugin getSkPayPlugin() {
        // jimunManager is assigned in initLayout, so this only works after create.
        return jimunManager.getPlugin();
    }

    /**
     * The callback is not invoked when the WebView is absent or evaluation throws; the exception
     * is only logged.
     */
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        try {
            WebView webView = this.webView;
            if (webView != null) {
                webView.evaluateJavascript(script, callback);
            }
        } catch (Exception e) {
            AppLog.error("HBBrowser", e);
        }
    }

    public String getUrl() {
        WebView webView = this.webView;
        if (webView != null) {
            return webView.getUrl();
        }
        return null;
    }

    public View getView() {
        return rootView;
    }

    /**
     * copyBackForwardList reports -1 for an empty history; mapping it to 0 means an empty history
     * and a single loaded page both give index 0.
     */
    public int getCurrentHistoryIndex() {
        int currentIndex = getWebView().copyBackForwardList().getCurrentIndex();
        return currentIndex == -1 ? 0 : currentIndex;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * onPageStarted calls this on the current browser so floating buttons from the previous page
     * disappear until the new page shows them again.
     */
    public void hideFloatingButtons() {
        hideZoomButton();
        hideTopButton();
    }

    public void hideTopButton() {
        View topButton = this.topButton;
        if (topButton != null) {
            topButton.setVisibility(View.GONE);
        }
    }

    public void hideZoomButton() {
        View zoomButton = this.zoomButton;
        if (zoomButton != null) {
            zoomButton.setVisibility(View.GONE);
        }
    }

    /**
     * The layout is inflated without a parent; callers attach getView themselves. webView and
     * jimunManager are assigned before initWebView because it uses both. Any exception is logged
     * and can leave later fields unassigned. The keyboard listener is only registered when a
     * bottom toolbar is present.
     */
    public void initLayout(Activity activity, boolean hasBottomToolbar) {
        try {
            this.hasBottomToolbar = hasBottomToolbar;
            View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_hybrid_browser, null);
            rootView = (ViewGroup) view;
            webView = (ControlWebView) view.findViewById(R.id.browser_webview);
            progressBar = (ProgressBar) view.findViewById(R.id.browser_progress);
            progressBar.setVisibility(View.GONE);
            jimunManager = PluginHolder.getInstance();
            initWebView();
            disableOverScroll(webView);
            HBBrowserRefreshingView refreshView = (HBBrowserRefreshingView) view.findViewById(R.id.swipeRefreshLayout);
            refreshingView = refreshView;
            if (refreshView != null) {
                refreshView.setOnRefreshListener(this::onRefresh);
            }
            if (hasBottomToolbar) {
                webView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }
        } catch (Exception e) {
            AppLog.error("HBBrowser", e);
        }
    }

    /**
     * Must run after webView and jimunManager are set. The chrome client built here reads
     * popupMode at construction. The pay plugin mode comes from the SELECT_11PAY_SERVER
     * preference, defaulting to production when unset.
     */
    public void initWebView() {
        webView.setWebViewClient(new BrowserWebViewClient().withTag("HBBrowser"));
        webView.setWebChromeClient(new BrowserChromeClient(Intro.instance));
        webView.addJavascriptInterface(new HybridBridge(), "hybrid");
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(this::onWebViewTouch);
        WebSettings settings = webView.getSettings();
        try {
            boolean production = SharedPreferencesUtil.getBoolean(activity, "SELECT_11PAY_SERVER", true);
            if (production) {
                jimunManager.getPlugin().initPlugin(SKPayPlugin.PluginMode.PRODUCTION, Intro.instance, webView);
            } else {
                jimunManager.getPlugin().initPlugin(SKPayPlugin.PluginMode.DEVELOPMENT, Intro.instance, webView);
            }
        } catch (Exception e) {
            AppLog.exception(e);
        }
        // configureHybridView runs before the explicit settings below, and configureSettings runs
        // after them, so configureSettings can override the lines in between, while cache mode,
        // text zoom and the cookie and mixed-content lines that follow it take precedence over it.
        WebViewSettingManager.getOrCreate().configureHybridView(webView);
        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(false);
        settings.setGeolocationEnabled(true);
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
        settings.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/database");
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setVerticalScrollbarOverlay(true);
        WebViewSettingManager.getOrCreate().configureSettings(webView);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A fixed text zoom of 100 keeps page text size independent of the system font scale.
        settings.setTextZoom(100);
        try {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        } catch (Exception e) {
            AppLog.exception(e);
        }
        // Exposes showHTML to page scripts as HTMLOUT; a call from the page starts App Indexing
        // for the current page.
        webView.addJavascriptInterface(new HtmlOutInterface(), "HTMLOUT");
        webView.addJavascriptInterface(new VellezoWebViewJsInterface(webView), "VellezoOfwBridge");
        if (DataManager.getInstance().isFacebookEventEnabled()) {
            AppEventsLogger.augmentWebView(webView, Intro.instance.getApplicationContext());
        }
    }

    /**
     * True when the url matches the LUXURY pattern or carries isLuxury=true; getQueryParameter's
     * '#' stripping means the flag is found even after a fragment marker.
     */
    public final boolean isLuxuryPage() {
        String url = webView.getUrl();
        return StringUtil.isNotEmpty(url)
                && (UrlPatterns.matches(UrlPatterns.LUXURY, url) || "true".equals(getQueryParameter(url, "isLuxury")));
    }

    // Opens the KB card app directly, or its store page when that fails
    public boolean handleKbCardScheme(String url) {
        try {
            if (url.startsWith("intent://") && url.contains("package=com.kbcard.cxh.appcard")) {
                try {
                    String srCode = Uri.parse(url).getQueryParameter("srCode");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("kb-acp://pay?srCode=" + srCode + "&kb-acp://"));
                    Intro.instance.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    AppLog.warn(e);
                    try {
                        String packageName = url.split(";")[2].split("=")[1];
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("market://details?id=" + packageName));
                        Intro.instance.startActivity(intent);
                        return true;
                    } catch (Exception e2) {
                        AppLog.exception(e2);
                        return false;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            AppLog.warn(e);
            return false;
        }
    }

    /**
     * The click is tracked before scrolling so the tracker sees the button view.
     */
    public final void onTopButtonClick(View view) {
        ClickTracker.onClick(view);
        scrollToTop();
    }

    /**
     * The tag is the scheme stored by showZoomButton; when it is not a String, e.g. the button was
     * never shown with a scheme, the click only gets tracked.
     */
    public final void onZoomButtonClick(View view) {
        ClickTracker.onClick(view);
        Object tag = view.getTag();
        if (tag instanceof String) {
            String scheme = (String) tag;
            SchemeManager.getInstance().openScheme(scheme, activity);
        }
    }

    /**
     * Pull-to-refresh handler; the spinner is turned off again in onPageFinished or in
     * startExternalApp.
     */
    public final void onRefresh() {
        try {
            WebView webView = this.webView;
            if (webView != null) {
                webView.reload();
            }
        } catch (Exception e) {
            AppLog.error("HBBrowser", e);
        }
    }

    /**
     * Returning false lets the WebView handle the event normally. Only down and up mark the user
     * as having touched and pull focus to the view, but every event goes to the game event bus.
     */
    public final boolean onWebViewTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            userTouched = true;
            if (!view.hasFocus()) {
                view.requestFocus();
            }
        }
        RenvadexGameManager.GameEventBus.getInstance().handleTouch(event);
        return false;
    }

    /**
     * Reloads first and then removes the no-network overlay only if it is attached, so the retry
     * button works even when the overlay was already removed.
     */
    public final void onRetryClick(View view) {
        try {
            ClickTracker.onClick(view);
            webView.reload();
            View noNetworkView = this.noNetworkView;
            if (noNetworkView != null && noNetworkView.getParent() != null) {
                rootView.removeView(this.noNetworkView);
            }
        } catch (Exception e) {
            AppLog.exception(e);
        }
    }

    // Reports keyboard height changes to the page
    public final void onGlobalLayoutChanged() {
        try {
            if (IntroUtil.keyboardTrackingEnabled) {
                WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(Intro.instance.getWindow().getDecorView());
                if (rootWindowInsets != null) {
                    boolean visible = rootWindowInsets.isVisible(WindowInsetsCompat.Type.ime());
                    int imeHeight = rootWindowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                            - ScreenInfo.getInstance().getNavigationBarHeight();
                    if (webView != null) {
                        int height = (int) (imeHeight / Intro.instance.getResources().getDisplayMetrics().density);
                        if (height < 0) {
                            height = 0;
                        }
                        if (height != keyboardHeight) {
                            keyboardHeight = height;
                            AppLog.debug("HBBrowser", "isKeyboardVisible: " + visible + ", height: " + height);
                            if (IntroUtil.isPlayOrShortsUrl(webView.getUrl())) {
                                HbComponentManager.getInstance().evaluateScript("openAndroidKeyboardCallback(" + height + ")");
                                return;
                            }
                            HbComponentManager.getInstance().evaluateScript("cloud.shoplive.setSoftKeyboardHeight(" + height + ")");
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.error("HBBrowser", e);
        }
    }

    /**
     * The overlay is inflated and wired once, then reused; it is only added when not already
     * attached, so repeated errors never stack copies.
     */
    public final void showNoNetworkView() {
        if (noNetworkView == null) {
            noNetworkView = LayoutInflater.from(Intro.instance).inflate(R.layout.no_network, null);
            ((TextView) noNetworkView.findViewById(R.id.retry)).setOnClickListener(this::onRetryClick);
        }
        if (noNetworkView.getParent() == null) {
            rootView.addView(noNetworkView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The string goes to WebView.loadUrl unchanged, without the app parameters that loadUrl adds.
     */
    public void loadScript(String script) {
        if (webView != null) {
            AppLog.info("HBBrowser", "loadScript: " + script + " browserNo = " + getBrowserNo());
            webView.loadUrl(script);
        }
    }

    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        loadUrl(url, headers, null);
    }

    /**
     * "app:/" urls go to SchemeManager instead of loading. Other urls get app parameters appended,
     * userTouched is reset so the load is not logged as a user link, and the page is posted when
     * postData is non-empty or fetched with or without extra headers otherwise. The login state is
     * captured after every call, so onPageFinished compares against the state at load time. A null
     * url throws.
     */
    public void loadUrl(String url, Map<String, String> headers, String postData) {
        AppLog.info("HBBrowser", "loadUrl: " + url);
        if (url.startsWith("app:/")) {
            SchemeManager.getInstance().handleScheme(this.webView, url, activity);
        } else {
            this.webView.clearView();
            String fullUrl = UrlUtil.addAppParams(activity, url);
            userTouched = false;
            if (StringUtil.isEmpty(postData)) {
                ControlWebView webView = this.webView;
                if (headers == null) {
                    webView.loadUrl(fullUrl);
                } else {
                    webView.loadUrl(fullUrl, headers);
                }
            } else {
                // String.getBytes uses the platform default charset, which is UTF-8 on Android.
                this.webView.postUrl(fullUrl, postData.getBytes());
            }
        }
        wasLoggedIn = LockScreenInstance.getInstance().isLoggedIn();
    }

    /**
     * Prints each cookie of the url on its own line; only called when UrlRouter.useStageHost is
     * set. A url with no cookies logs a warning instead.
     */
    public void logCookies(String title, String url) {
        StringBuilder builder = new StringBuilder(title + "\n ");
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            for (String item : cookie.split(";")) {
                builder.append(item + "\n");
            }
            AppLog.verbose("HBBrowser", builder.toString());
            return;
        }
        AppLog.warn("HBBrowser", builder.toString().concat("Not exist cookie."));
    }

    public void reload() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Called at the start of every shouldOverrideUrlLoading, so any navigation dismisses the
     * overlay; failures are only logged.
     */
    public final void hideNoNetworkView() {
        try {
            View noNetworkView = this.noNetworkView;
            if (noNetworkView != null && noNetworkView.getParent() != null) {
                rootView.removeView(this.noNetworkView);
            }
        } catch (Exception e) {
            AppLog.exception(e);
        }
    }

    public void scrollToTop() {
        View webView = this.webView;
        if (webView != null) {
            webView.scrollTo(0, 0);
        }
    }

    public void setBrowserNo(int browserNo) {
        this.browserNo = browserNo;
    }

    public void setPopupMode() {
        popupMode = true;
    }

    public void setBuiltInZoomControls(boolean enabled) {
        WebView webView = this.webView;
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(enabled);
        }
    }

    /**
     * Unlike most helpers this does not check webView for null. onProgressChanged makes the
     * WebView visible again as the next page loads.
     */
    public void hideWebView() {
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * Stores the scheme as the button's tag for onZoomButtonClick; does nothing until
     * initZoomButton has found the button.
     */
    public void showZoomButton(String scheme) {
        View zoomButton = this.zoomButton;
        if (zoomButton != null) {
            zoomButton.setVisibility(View.VISIBLE);
            this.zoomButton.setTag(scheme);
        }
    }

    /**
     * PaymentService is started through ProcessUtil before leaving the app.
     * ActivityNotFoundException from startActivity propagates, which startExternalApp relies on
     * for its store fallback.
     */
    public void startExternalActivity(Intent intent) {
        ProcessUtil.startService(activity, PaymentService.class);
        activity.startActivity(intent);
    }

    /**
     * One instance per browser; its fields carry state from one page event to the next.
     */
    public class BrowserWebViewClient extends BaseWebViewClient {
        /**
         * Set when a started url contains pushGW.tmall; the next onPageFinished loads member data
         * into PageTracker once and clears it.
         */
        public boolean fromPush = false;
        /**
         * Url and time of the last click or push gateway page start; a page started within 500 ms
         * afterwards is logged as a redirect from it.
         */
        public String clickUrl = null;
        public long clickTime = -1L;

        public BrowserWebViewClient() {
            super(HBBrowser.this.activity);
        }

        // Shows a loading frame, goes back and opens the redirect target natively
        public final boolean handleRedirect(WebView view, String url) {
            try {
                RedirectInfo info = UrlUtil.getRedirectInfo(url);
                if (StringUtil.isNotEmpty(info.getRedirectUrl())) {
                    if (loadingFrameView == null) {
                        loadingFrameView = LayoutInflater.from(Intro.instance).inflate(R.layout.layout_loading_frame, null);
                        loadingFrameView.setBackgroundColor(Color.WHITE);
                    }
                    if (loadingFrameView.getParent() == null) {
                        rootView.addView(loadingFrameView);
                    }
                    if (view.canGoBack()) {
                        WebBackForwardList list = view.copyBackForwardList();
                        URI uri = new URI(list.getItemAtIndex(list.getCurrentIndex() - 1).getUrl());
                        redirectHost = uri.getHost();
                        view.goBack();
                        AccessLogger.getInstance().sendTrackingUrl(Intro.instance, info.getCleanUrl());
                        HbComponentManager.getInstance().openUrl(info.getRedirectUrl());
                    } else {
                        view.postDelayed(() -> retryRedirect(view, url), 500L);
                    }
                    return true;
                }
            } catch (Exception e) {
                AppLog.error("HBBrowser", e);
            }
            return false;
        }

        public final void retryRedirect(WebView view, String url) {
            handleRedirect(view, url);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            resend.sendToTarget();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AppLog.debug("HBBrowser", "onPageFinished url : " + url);
            try {
                if (new URI(url).getHost().equals(redirectHost) && loadingFrameView != null
                        && loadingFrameView.getParent() != null) {
                    rootView.removeView(loadingFrameView);
                    redirectHost = null;
                }
            } catch (Exception e) {
                AppLog.error("HBBrowser", e);
            }
            if (UrlRouter.useStageHost) {
                HBBrowser.this.logCookies("onPageFinished cookies", url);
            }
            // Writes WebView cookies to persistent storage so they survive the process ending.
            CookieManager.getInstance().flush();
            if (refreshingView != null) {
                refreshingView.setRefreshing(false);
            }
            if (HBBrowser.this.activity instanceof HBBaseActivity) {
                ((HBBaseActivity) HBBrowser.this.activity).onBrowserPageFinished();
            }
            SubToolbarUtil.refreshSubToolbar();
            // The login check below runs after this reset and reads isLoggedIn after it.
            LockScreenInstance.getInstance().reset();
            // XOR is true only when the states differ: wasLoggedIn false and now logged in gives
            // true, so the flag flips and cart and talk counts refresh once; equal states skip the
            // refresh.
            if (wasLoggedIn ^ LockScreenInstance.getInstance().isLoggedIn()) {
                wasLoggedIn = !wasLoggedIn;
                try {
                    CartCountManager.INSTANCE.refresh();
                    TalkManager.refreshUnreadCount();
                } catch (Exception e) {
                    AppLog.exception(e);
                }
            }
            try {
                if (fromPush) {
                    LockScreenInstance.getInstance().ensureLoaded();
                    PageTracker.memberId = LockScreenInstance.getInstance().getGender();
                    PageTracker.memberType = LockScreenInstance.getInstance().getCategory();
                    fromPush = false;
                }
                // Started last so the action uses the finished page's url and title; onPageStarted
                // ends it for the next page.
                startAppIndexing();
            } catch (Exception e) {
                AppLog.exception(e);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            try {
                HBBrowser.this.endAppIndexing();
                // A camera path left by the file chooser is dropped, and its files handed to
                // cleanup, once a page with a different url starts.
                if (fileChooserState.getCameraPath() != null && !fileChooserState.getCameraPath().equals(url)) {
                    fileChooserState.setCameraPath(null);
                    FileUtil.postAuthPictureCleanup(HBBrowser.this.activity);
                }
                try {
                    GnbDropdownTooltip.hideHint();
                    ShareExoPlayerUtil.releaseShareVideo(HBBrowser.this.webView.getContext());
                } catch (Exception e) {
                    AppLog.exception(e);
                }
                // Page tracking only follows this browser while no popup browser is on top; the
                // stamp for the tracked url, if any, replaces the current area.
                if (!PopupBrowserManager.getInstance().isTopVisible()) {
                    PageTracker.setPage(url, "/webview");
                    String trackUrl = PageTracker.getTrackUrl(url);
                    if (TrackerManager.getInstance().getStamp(trackUrl) != null) {
                        PageTracker.resetArea();
                        PageTracker.setArea(TrackerManager.getInstance().getStamp(trackUrl));
                    }
                }
                HbComponentManager.getInstance().setPendingUrl(null);
                currentUrl = url;
                AppLog.debug("HBBrowser", "onPageStarted url : " + url);
                if (UrlRouter.useStageHost) {
                    HBBrowser.this.logCookies("onPageStarted cookies", url);
                }
                // The current browser may be another HBBrowser instance; its floating buttons are
                // hidden so the new page starts without them.
                if (HbComponentManager.getInstance().getCurrentBrowser() != null) {
                    HbComponentManager.getInstance().getCurrentBrowser().hideFloatingButtons();
                }
                if (refreshingView != null) {
                    // Pull-to-refresh is allowed only for REFRESHABLE urls; the flight host check
                    // below disables the whole view when no popup is on top.
                    refreshingView.setRefreshEnable(UrlPatterns.matches(UrlPatterns.REFRESHABLE, url));
                }
                // The browser container's margins and the sub toolbar depend on the url: login and
                // pay pages get no bottom margin and a hidden toolbar, while the main browser with
                // a bottom toolbar keeps 56 dp at the bottom and shows the toolbar. If the
                // container cannot be found, the exception is logged and the remaining steps,
                // including click tracking, are skipped.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((ViewGroup) Intro.instance.findViewById(R.id.forBrowser))
                        .getLayoutParams();
                if (!PopupBrowserManager.getInstance().isTopVisible()) {
                    if (UrlUtil.isLoginOrPayUrl(url, false)) {
                        layoutParams.setMargins(0, 0, 0, 0);
                        SubToolbarMain.showToolbarWithKey(false, null);
                        UrlUtil.applyMargin(topButton, HBBrowser.this.webView.getUrl());
                    } else if (!isSubBrowser && hasBottomToolbar) {
                        layoutParams.setMargins(0, 0, 0, PuiUtil.dpToPx(56));
                        SubToolbarMain.showToolbarWithKey(true, url);
                        UrlUtil.applyMargin(topButton, null);
                    }
                    if (refreshingView != null) {
                        if (!url.startsWith("http://flight.m.shop.example")
                                && !url.startsWith("https://flight.m.shop.example")) {
                            refreshingView.setEnabled(true);
                        } else {
                            refreshingView.setEnabled(false);
                        }
                    }
                }
                // The redirect check runs before clickUrl is recorded below, so a gateway url is
                // never logged against itself. A click at 1000 ms followed by a page start at 1300
                // ms gives 300 < 500 and is logged; one at 1600 ms is not. clickUrl is cleared
                // either way.
                if (clickUrl != null) {
                    if (System.currentTimeMillis() - clickTime < 500L) {
                        PageTracker.logRedirect(clickUrl, url);
                    }
                    clickUrl = null;
                }
                // Only click and push gateway urls start a redirect window.
                if (url.startsWith("http://ds.shop.example/click/") || url.startsWith("https://ds.shop.example/click/")
                        || url.startsWith("http://m.shop.example/MW/App/pushGW.tmall")
                        || url.startsWith("https://m.shop.example/MW/App/pushGW.tmall")) {
                    clickUrl = url;
                    clickTime = System.currentTimeMillis();
                }
                if (url.contains("pushGW.tmall")) {
                    fromPush = true;
                }
                if (UrlRouter.isCloverGameUrl(url)) {
                    RenvadexGameManager.GameEventBus.getInstance().onPageLoad(HBBrowser.this.activity);
                }
            } catch (Exception e) {
                AppLog.error("HBBrowser", e);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                if (handleRedirect(view, failingUrl)) {
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                String message = "onReceivedError errorCode: " + errorCode + " description: " + description
                        + " failingUrl: " + failingUrl;
                AppLog.warn("HBBrowser", message);
                if (AppLog.debugEnabled) {
                    Toast.makeText(Intro.instance, message, Toast.LENGTH_SHORT).show();
                }
                if (failingUrl != null && failingUrl.contains("googleAd/ifrm_ga.html")) {
                    AppLog.warn("HBBrowser", "Skip onReceivedError. failingUrl: ".concat(failingUrl));
                    return;
                }
                showNoNetworkView();
            } catch (Exception e) {
                AppLog.error("HBBrowser", e);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
                // The redirect check uses the WebView's current url, since it is the page the
                // certificate error belongs to.
                if (handleRedirect(view, view.getUrl())) {
                    return;
                }
                // Certificate errors are only ignored in debug builds when the test zone cookie allows it
                String testZone = AppLog.debugEnabled ? CookieReader.readCookie("shop.example", "TZONE") : null;
                if (testZone != null && !testZone.contains("verify")) {
                    handler.proceed();
                    return;
                }
                handler.cancel();
            } catch (Exception e) {
                AppLog.error("HBBrowser", e);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLog.debug("HBBrowser", HBBrowser.this.getBrowserNo() + " shouldOverrideUrlLoading url : " + url);
            hideNoNetworkView();
            if (jimunManager.getPluginFor(url).shouldOverrideUrl(view, url)) {
                return true;
            }
            if ("http:".equals(url)) {
                url = "http://";
            }
            // App gate urls are unwrapped: a goUrl query value, decoded by Uri, replaces the url
            // for all following checks. An empty goUrl or a parse failure keeps the gate url.
            if (url.startsWith("http://" + UrlRouter.getHost2() + "/MW/Gate/executeApp.tmall")
                    || url.startsWith("https://" + UrlRouter.getHost2() + "/MW/Gate/executeApp.tmall")
                    || url.startsWith("https://app.shop.example") || url.startsWith("https://app-dev.shop.example")) {
                try {
                    String goUrl = Uri.parse(url).getQueryParameter("goUrl");
                    if (StringUtil.isNotEmpty(goUrl)) {
                        url = goUrl;
                    }
                } catch (Exception e) {
                    AppLog.exception(e);
                }
            }
            String lowerUrl = url.toLowerCase();
            // .apk downloads, video urls and the short store links are handed to outside
            // activities instead of the WebView; lowerUrl is only used for the video check.
            if (url.endsWith(".apk")) {
                HBBrowser.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else if (lowerUrl.startsWith("http") && UrlRouter.isVideoUrl(lowerUrl)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    HBBrowser.this.activity.startActivity(intent);
                } catch (Exception e) {
                    AppLog.error("HBBrowser", "Fail to play video." + e.toString(), e);
                }
            } else if (url.startsWith("http://tsto.re")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                HBBrowser.this.activity.startActivity(intent);
            } else {
                if (url.startsWith("http")) {
                    // Computed before the special cases so an http url with an app link
                    // counterpart opens natively; every http url is also reported to the game
                    // mission bus.
                    String appScheme = UrlRouter.toAppLink(url);
                    RenvadexGameManager.GameEventBus.getInstance().sendToMission(HBBrowser.this.activity, url);
                    if (url.contains("productAblePostScriptDetail.tmall")) {
                        // These detail pages open in a separate in-app browser through the open
                        // scheme, with a fixed title shown and no controls.
                        SchemeManager.getInstance()
                                .openScheme("open/{\"url\":\"" + url
                                        + "\",\"title\":\"\ub9ac\ubdf0\",\"showTitle\":true,\"controls\":\"\"}",
                                        HBBrowser.this.activity);
                        return true;
                    }
                    if (appScheme != null) {
                        // With no history in this WebView, the url it currently shows is saved as
                        // pending and pushed to the component history, and the newest history item
                        // is shown before the app scheme opens.
                        if (HBBrowser.this.getWebView().copyBackForwardList().getCurrentIndex() == -1) {
                            HbComponentManager.getInstance().setPendingUrl(HBBrowser.this.getUrl());
                            HbComponentManager.getInstance().pushHistory();
                            int size = HbComponentManager.getInstance().historyList.size();
                            if (size > 0) {
                                if (appScheme.startsWith("app://goproduct")) {
                                    HbComponentManager.getInstance()
                                            .showHistoryItem((HbComponentManager.HistoryItem) HbComponentManager.getInstance().historyList.get(size - 1));
                                } else {
                                    HbComponentManager.getInstance()
                                            .showHistoryItem((HbComponentManager.HistoryItem) HbComponentManager.getInstance().historyList.get(size - 1));
                                }
                            }
                        }
                        HbComponentManager.getInstance().openUrl(appScheme);
                        return true;
                    }
                    // Main page urls switch the app to its main screen instead of loading here.
                    if (UrlRouter.isMainHtmlUrl(url)) {
                        HbComponentManager.getInstance().openUrl(url);
                        HbComponentManager.getInstance().goMain();
                        return true;
                    }
                    try {
                        ViewGroup container = (ViewGroup) Intro.instance.findViewById(R.id.forBrowser);
                        ViewGroup.MarginLayoutParams layoutParams;
                        if (container != null) {
                            layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                        } else {
                            layoutParams = null;
                        }
                        // Margin and toolbar rules match onPageStarted: login and pay pages get no
                        // bottom margin and a hidden toolbar, and login pages also reset the lock
                        // screen state and get app parameters. Sub browsers leave the layout
                        // unchanged for other urls.
                        if (UrlUtil.isLoginOrPayUrl(url, true)) {
                            if (layoutParams != null) {
                                layoutParams.setMargins(0, 0, 0, 0);
                            }
                            SubToolbarMain.showToolbarWithKey(false, null);
                            UrlUtil.applyMargin(topButton, HBBrowser.this.webView.getUrl());
                            if (url.contains("m.shop.example/MW/Login/login.tmall")) {
                                try {
                                    LockScreenInstance.getInstance().reset();
                                    url = UrlUtil.addAppParams(HBBrowser.this.activity, url);
                                } catch (Exception e) {
                                    AppLog.exception(e);
                                }
                            }
                        } else if (!isSubBrowser) {
                            if (layoutParams != null) {
                                layoutParams.setMargins(0, 0, 0, PuiUtil.dpToPx(56));
                            }
                            UrlUtil.applyMargin(topButton, null);
                            SubToolbarMain.showToolbarWithKey(true, url);
                        }
                    } catch (Exception e) {
                        AppLog.error("HBBrowser", e);
                    }
                    // The login return page for login or logout resets the lock screen state and
                    // refreshes cart and talk counts right away, before the page loads.
                    if (url.contains("/MW/jsp/login/appReturn.jsp")
                            && (url.contains("type=logout") || url.contains("type=login"))) {
                        LockScreenInstance.getInstance().reset();
                        CartCountManager.INSTANCE.refresh();
                        TalkManager.refreshUnreadCount();
                    }
                    if (url.contains("m.shop.example/MW/Login/logout.tmall")) {
                        Live11Manager.collapseOuterContainer();
                        RenvadexGameManager.GameEventBus.getInstance().clearMission();
                        CartCountManager.INSTANCE.setCartCount(0);
                    }
                    // In popup mode, non-talk pages move to another browser through
                    // HbComponentManager instead of loading in the popup.
                    if (popupMode && !TalkManager.isTalkUrl(url)) {
                        HbComponentManager.getInstance().openUrl(url);
                        return true;
                    }
                    // The base client is called for its side effects; its return value is ignored
                    // and the WebView loads the url itself.
                    super.shouldOverrideUrlLoading(view, url);
                    if (userTouched) {
                        AnalyticsTracker.updateLastEventTime();
                        PageTracker.resetArea();
                        PageTracker.logPageLink(HBBrowser.this.getUrl(), url);
                    }
                    // The current browser becomes this one, keeping the previous number so the
                    // component manager can return to it.
                    if (HbComponentManager.getInstance().getCurrentBrowser() != null) {
                        HbComponentManager.getInstance().previousBrowserNo = HbComponentManager.getInstance().getCurrentBrowser().getBrowserNo();
                        HbComponentManager.getInstance().setCurrentBrowserNo(HBBrowser.this.getBrowserNo());
                    }
                    if (url.contains("buy.m.shop.example/MW/Hybrid/cart.jsp")
                            || url.contains("buy.m.shop.example/MW/Cart/cartList.tmall")) {
                        CartCountManager.INSTANCE.refresh();
                    }
                    return false;
                }
                if (url.startsWith("javascript")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                if (url.startsWith("tel:")) {
                    // Devices without telephony get a toast instead of the dialer, and so does a
                    // failed dial launch.
                    if (((TelephonyManager) HBBrowser.this.activity.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType()
                            == TelephonyManager.PHONE_TYPE_NONE) {
                        Toast.makeText(HBBrowser.this.activity, R.string.phone_not_support_call, Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(url));
                            HBBrowser.this.activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            AppLog.error("HBBrowser", e);
                            Toast.makeText(HBBrowser.this.activity, R.string.phone_not_support_call, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Product view schemes clear the bottom margin and hide the toolbar before
                    // SchemeManager opens them.
                    if (url.startsWith("app://goProductView")) {
                        ((ViewGroup.MarginLayoutParams) ((ViewGroup) Intro.instance.findViewById(R.id.forBrowser))
                                .getLayoutParams()).setMargins(0, 0, 0, 0);
                        SubToolbarMain.showToolbarWithKey(false, null);
                    }
                    // Schemes SchemeManager does not handle go to startExternalApp, whose result
                    // decides whether the WebView still loads the url.
                    if (!SchemeManager.getInstance().handleScheme(view, url, HBBrowser.this.activity)) {
                        return startExternalApp(url);
                    }
                }
            }
            return true;
        }
    }

    /**
     * File chooser and dialog handling for this browser; the request code is fixed at construction
     * from popupMode.
     */
    public class BrowserChromeClient extends FileChooserChromeClient {
        public BrowserChromeClient(Activity activity) {
            super(activity, popupMode ? POPUP_REQUEST_CODE : REQUEST_CODE, popupMode);
        }

        @Override
        public void onCloseWindow(WebView view) {
            super.onCloseWindow(view);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertHelper dialog = new AlertHelper(view.getContext(), message);
            dialog.setOnCancelListener(dialogInterface -> {
                try {
                    result.cancel();
                } catch (Exception e) {
                    AppLog.exception(e);
                }
            });
            dialog.setPositiveButton(android.R.string.yes, (dialogInterface, which) -> result.confirm());
            dialog.setCancelable2(true);
            dialog.show(Intro.instance);
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            AlertHelper dialog = new AlertHelper(view.getContext(), message);
            dialog.setOnCancelListener(dialogInterface -> {
                try {
                    result.cancel();
                } catch (Exception e) {
                    AppLog.exception(e);
                }
            });
            dialog.setPositiveButton(R.string.message_ok, (dialogInterface, which) -> result.confirm());
            dialog.setNegativeButton(R.string.message_cancel, (dialogInterface, which) -> result.cancel());
            dialog.setCancelable2(true);
            dialog.show(Intro.instance);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {
                String url;
                if (view != null) {
                    url = view.getUrl();
                } else {
                    url = "";
                }
                // Some pages stay hidden until they are mostly loaded
                boolean delayedDisplay = StringUtil.isNotEmpty(url) && UrlPatterns.matches(UrlPatterns.DELAYED_DISPLAY, url);
                if (HBBrowser.this.webView == null || !delayedDisplay) {
                    if (newProgress >= 10 && HBBrowser.this.webView != null) {
                        HBBrowser.this.webView.setVisibility(View.VISIBLE);
                    }
                } else if (newProgress >= 80) {
                    HBBrowser.this.webView.setVisibility(View.VISIBLE);
                } else {
                    HBBrowser.this.webView.setVisibility(View.INVISIBLE);
                }
                if (progressBar == null) {
                    return;
                }
                // 0 shows an empty bar and 100 or more hides and resets it, so the next load
                // starts from 0; values in between show the current progress.
                if (newProgress == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                    return;
                }
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            } catch (Exception e) {
                AppLog.exception(e);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
            showFileChooser(fileChooserState, callback, params, view);
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            return true;
        }
    }

    /**
     * Bound as HTMLOUT in initWebView. showHTML ignores the html it receives and only starts App
     * Indexing when that is enabled and an activity is present.
     */
    public class HtmlOutInterface {
        @JavascriptInterface
        public void showHTML(String html) {
            if (!Mobile11stApplication.appIndexingEnabled || activity == null) {
                return;
            }
            try {
                startAppIndexing();
            } catch (Exception e) {
                AppLog.exception(e);
            }
        }
    }
}
