package com.renvadex.popupbrowser;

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
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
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
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.browser.BaseWebViewClient2;
import com.renvadex.browser.FileChooserChromeClient;
import com.renvadex.browser.WebViewSettingManager;
import com.renvadex.cart.CartCountManager;
import com.renvadex.hardware.ShakeDetector;
import com.renvadex.hybrid.components.impl.HybridBridge;
import com.renvadex.hybrid.util.ComponentUtil;
import com.renvadex.intro.Intro;
import com.renvadex.jimun.PluginHolder;
import com.renvadex.lifecycle.ActivityLifecycleObserver;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.network.UserAgentManager;
import com.renvadex.payment.skpay.SKPayPlugin;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.productDetail.ProductDetailFragment;
import com.renvadex.subfragment.product.ProductFragment;
import com.renvadex.subfragment.product.tour.PhotoReviewView;
import com.renvadex.subfragment.talk.manager.TalkManager;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AccessibilityUtil;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.HashUtil;
import com.renvadex.util.IntroUtil;
import com.renvadex.util.Logger;
import com.renvadex.util.PrefStore;
import com.renvadex.util.StringUtil;
import com.renvadex.util.UrlUtil;
import com.renvadex.util.WebViewUtil;
import com.renvadex.video.shareplayer.ShareExoPlayerUtil;
import com.renvadex.view.ControlWebView;

import java.net.URISyntaxException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SPopupBrowser extends LinearLayout implements View.OnClickListener {
    /**
     * Request code given to FileChooserChromeClient when the file chooser is built;
     * onActivityResult forwards whatever code it receives, together with fileChooserState, to that
     * class's static helper.
     */
    public final static int REQUEST_CODE = 1260654975;
    /**
     * Read by hide() after the popup closes: when urlType is true it is opened as an app link,
     * otherwise it is evaluated as JavaScript on the main page.
     */
    public String action = ""; // javascript or url
    public boolean urlType = true; // true : url, false : javascript
    /**
     * Guards show() and hide() so that their animations and side effects run once per open/close
     * cycle; show's first pass sets it true and hide sets it false.
     */
    public boolean shown = false;
    public boolean showTitle = true; //타이틀 보여주기 여부
    public boolean showOption = false; //우측상단 옵션 버튼 사용여부

    public String title = "";
    /**
     * Default start page. loadFromJson and loadPostUrl overwrite it with the config's url value,
     * which is an empty string when the key is absent, and show() skips loading when it is empty.
     */
    public String homeUrl = "http://m.shop.example";
    public String parentUrl = "";
    /**
     * Set by loadPostUrl after it has posted the page; while it is non-null, show() does not issue
     * its GET load of homeUrl, so the POST result stays in place.
     */
    public String postData = null;

    public Activity activity;
    public ViewGroup parentContainer;

    public Animation showAnimation, hideAnimation;
    public Context context;
    public View rootView;
    public ImageView dimView;
    public RelativeLayout contentsLayout;
    public ProgressBar progressBar;
    public ImageView topButton;
    public Button prevButton;
    public Button nextButton;
    public ControlWebView webView;
    /**
     * Shared by BrowserChromeClient.onShowFileChooser and onActivityResult, so the chooser request
     * and its later result work on the same state object.
     */
    public final FileChooserChromeClient.FileChooserState fileChooserState = new FileChooserChromeClient.FileChooserState();
    /**
     * Forwards resume and pause events to the current WebView. It is registered in show() on the
     * first load and removed in hide(), and in both cases only when the activity is Intro.
     */
    public ActivityLifecycleObserver lifecycleObserver;

    /**
     * When set before createWebView, this WebView is adopted instead of a new one being built, and
     * the hide animation's end handler then skips WebViewUtil.release.
     */
    public ControlWebView preloadedWebView;
    /**
     * Script run once on the WebView. It runs at once when a preloaded WebView is adopted,
     * otherwise one second after the first page finishes, and it is cleared as soon as it is
     * scheduled.
     */
    public String pendingScript;

    public PluginHolder jimunManager;

    /* webview 와 nativeView는 같은 화면에 없다. */
    public View nativeView; //PhotoReview 처럼 native  view

    //===[상단 타이틀바]
    public View topLayout;
    public TextView titleView;
    public TouchEffectImageView titleCloseButton;

    //===[상단 옵션 타이틀바]
    public String controls = "";
    /**
     * True when the config's controls string is non-empty. updateUi then shows the close and
     * history buttons according to the flags below; otherwise it hides all of them.
     */
    public boolean hasControls = false;
    public boolean showClose = false; //닫기버튼 사용여부
    public boolean showHistory = false; //이전, 다음버튼 사용여부
    public boolean showRefresh = false; //새로고침 버튼
    public Button topCloseButton;
    public Button refreshButton;

    /**
     * Records whether showLoading or hideLoading ran last.
     */
    public boolean loadingShown = false;
    public View loadingView = null;
    public ViewGroup loadingContainer;

    /**
     * Layout-inflation constructor. Here activity and parentContainer stay null, so the dim view
     * is not attached anywhere and getActivity returns null.
     */
    public SPopupBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Stores the activity and container before initialize, because initialize attaches the dim
     * view to parentContainer. Any failure is logged and leaves the view partly built.
     */
    public SPopupBrowser(Activity activity, ViewGroup parentContainer) {
        super(activity);
        try {
            this.activity = activity;
            this.parentContainer = parentContainer;
            initialize(activity);
        } catch (Exception e) {
            Logger.logException("shop-SPopupBrowser", e);
        }
    }
    /**
     * Variant that adopts an already loaded WebView and a script to run on it; createWebView
     * consumes both of them.
     */
    public SPopupBrowser(Activity activity, ViewGroup parentContainer,
                         ControlWebView controlWebView, String script) {
        super(activity);
        try {
            this.activity = activity;
            this.parentContainer = parentContainer;
            this.preloadedWebView = controlWebView;
            this.pendingScript = script;
            initialize(activity);
        } catch (Exception e) {
            Logger.logException("shop-SPopupBrowser", e);
        }
    }

    /**
     * Static accessors that take the browser instance. The anonymous listeners and clients in this
     * class call them with SPopupBrowser.this to reach its fields.
     */
    public static boolean isLockScreenOn(SPopupBrowser browser) {
        return browser.lockScreenOn;
    }

    public static PluginHolder getJimunManager(SPopupBrowser browser) {
        return browser.jimunManager;
    }

    public static Activity getActivity(SPopupBrowser browser) {
        return browser.activity;
    }

    public static Button getNextButton(SPopupBrowser browser) {
        return browser.nextButton;
    }

    public static ImageView getTopButton(SPopupBrowser browser) {
        return browser.topButton;
    }

    public static Context getContext2(SPopupBrowser browser) {
        return browser.context;
    }

    public static String getAction(SPopupBrowser browser) {
        return browser.action;
    }

    public static ProgressBar getProgressBar(SPopupBrowser browser) {
        return browser.progressBar;
    }

    public static ControlWebView getWebViewOf(SPopupBrowser browser) {
        return browser.webView;
    }

    public static FileChooserChromeClient.FileChooserState getFileChooserState(SPopupBrowser browser) {
        return browser.fileChooserState;
    }

    public static void setLockScreenOn(SPopupBrowser browser, boolean lockScreenOn) {
        browser.lockScreenOn = lockScreenOn;
    }

    public static void hideKeyboardOf(SPopupBrowser browser, View view) {
        browser.hideKeyboard(view);
    }

    /* 팝업브라우저를 초기화한다
     */
    public final void initialize(Context context) {
        // Builds the dim backdrop first, then inflates the layout and picks the animation pair by
        // PopupBrowserManager depth. Depth 0 uses the main layout with
        // slideInFromRight/slideOutToRight, depth 1 uses the second layout with the dialog
        // animations, and no other depth selects either pair.
        try {
            this.context = context;
            jimunManager = PluginHolder.getInstance();
            dimView = new ImageView(context);
            dimView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The dim view goes into parentContainer rather than into this layout, so show() and
            // hide() fade it separately from the popup's own animation.
            if (parentContainer != null) parentContainer.addView(dimView);

            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (PopupBrowserManager.getInstance().getDepth() == 0) {
                rootView = inflater.inflate(LayoutIds.popupbrowser_layout_main, this, false);
            } else if (PopupBrowserManager.getInstance().getDepth() == 1) {
                rootView = inflater.inflate(LayoutIds.popupbrowser_layout_main2, this, false);
            }

            addView(rootView);
            if (PopupBrowserManager.getInstance().getDepth() == 0) {
                showAnimation = PopupAnimations.slideInFromRight();
                hideAnimation = PopupAnimations.slideOutToRight();

            } else if (PopupBrowserManager.getInstance().getDepth() == 1) {
                showAnimation = PopupAnimations.getDialogShowAnimation();
                hideAnimation = PopupAnimations.getDialogHideAnimation();

            }
            titleView = (TextView) findViewById(ViewIds.popupbrowser_tv_title);
            titleCloseButton = (TouchEffectImageView) findViewById(ViewIds.popupbrowser_btn_title_close);
            // The title close, top close, prev, next and top buttons all route to onClick, which
            // tells them apart by view id.
            titleCloseButton.setOnClickListener(this);

            progressBar = (ProgressBar) findViewById(ViewIds.popupbrowser_progressbar);

            //===[상단 옵션타이틀바]
            topCloseButton = (Button) findViewById(ViewIds.popupbrowser_btn_top_close);
            topCloseButton.setOnClickListener(this);

            refreshButton = (Button) findViewById(ViewIds.popupbrowser_btn_refresh);
            // Has its own listener instead of going through onClick. It looks up the WebView at
            // click time, so it reloads whichever WebView createWebView installed last.
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ClickTracker.trackClick(view);
                        if (getWebViewOf(SPopupBrowser.this) != null) {
                            getWebViewOf(SPopupBrowser.this)
                                    .reload();
                        }
                    } catch (Exception e) {
                        Logger.logException("shop-SPopupBrowser", e);
                    }
                }
            });

            prevButton = (Button) findViewById(ViewIds.popupbrowser_btn_prev);
            prevButton.setOnClickListener(this);

            nextButton = (Button) findViewById(ViewIds.popupbrowser_btn_next);
            nextButton.setOnClickListener(this);
            // Starts disabled; onPageFinished and updateUi change it afterwards, and
            // onPageFinished enables it only when the WebView has forward history.
            nextButton.setEnabled(false);

            topButton = (ImageView) findViewById(ViewIds.popupbrowser_btn_top);
            topButton.setOnClickListener(this);
            // Hidden until the page scrolls more than 10 px; the scroll listener in createWebView
            // toggles it.
            topButton.setVisibility(View.GONE);

            topLayout = findViewById(ViewIds.popupbrowser_layout_top);

            contentsLayout = (RelativeLayout) findViewById(ViewIds.popupbrowser_layout_contents);
            // Sets the option flags to their defaults before any config is applied.
            resetOptions();

            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });

            // The show listener does nothing; all teardown happens when the hide animation ends.
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    try {
                        // Uses the depth field set by setDepth, not the manager's depth, to choose
                        // whether the container or the option root is brought to the front.
                        if (depth == 0) {
                            PopupBrowserManager.getInstance().bringContainerToFront();
                        } else {
                            PopupBrowserManager.getInstance().bringOptionRootToFront();
                        }

                        // Teardown order: the view is detached from its parent and the WebView
                        // destroyed, then the WebView is released through WebViewUtil only when no
                        // preloaded WebView was adopted or preserved.
                        removeFromParent(SPopupBrowser.this);

                        if (getWebViewOf(SPopupBrowser.this) != null) getWebViewOf(SPopupBrowser.this).destroy();

                        if (preloadedWebView == null) {
                            clearWebViewInput();
                        }
                    } catch (Exception e) {
                        Logger.logException("shop-SPopupBrowser", e);
                    }
                }
            });
            // Bound to Intro.instance; it only forwards ON_RESUME and ON_PAUSE to the WebView,
            // which pauses and resumes its page while the activity is in the background.
            lifecycleObserver = new ActivityLifecycleObserver(Intro.instance, false, new ActivityLifecycleObserver.LifecycleListener() {
                @Override
                public void onEvent(Lifecycle.Event event) {
                    try{
                        switch (event) {
                            case ON_RESUME:
                                if(getWebViewOf(SPopupBrowser.this) != null) {
                                    getWebViewOf(SPopupBrowser.this).onResume();
                                }
                                break;
                            case ON_PAUSE:
                                if(getWebViewOf(SPopupBrowser.this) != null) {
                                    getWebViewOf(SPopupBrowser.this).onPause();
                                }
                                break;
                            default:
                                break;
                        }
                    }catch (Exception e) {
                        Logger.logThrowable(e);
                    }
                }
            });
        } catch (Exception e) {
            Logger.logException("shop-SPopupBrowser", e);
        }
    }

    /**
     * Detaches the view when its parent is a ViewGroup. A view with no parent is left as it is,
     * and errors are logged.
     */
    public void removeFromParent(View view) {
        try {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        } catch (Exception e) {
            Logger.logException("shop-SPopupBrowser", e);
        }
    }

    /* 팝업브라우저를 리셋한다
     */
    public final void resetOptions() {
        // Does not touch cancelUrl, title, controls or action, so they keep the last loaded values
        // until a new config overwrites them.
        showTitle = true;
        showOption = false;

        hasControls = false;
        showClose = false;
        showHistory = false;
        showRefresh = false;
    }

    public boolean isBrowserShown() {
        return shown;
    }

    /**
     * Back handling: steps back in WebView history when it can. Otherwise it closes the top popup,
     * then reloads a product screen if setNeedRefreshNative(true) was called, or else opens
     * cancelUrl if one was configured.
     */
    public void goBack() {
        try {
            if ( webView != null && webView.canGoBack() ) {
                webView.goBack();
            } else {
                //브라우저가 닫히면 상품상세 새로고침
                PopupBrowserManager.getInstance().closeTop(null);
                if (isNeedRefreshNative()) {
                    HbComponentManager.HistoryItem fi = HbComponentManager.getInstance().getCurrentHistoryItem();
                    // The reload happens only when the current history entry is a product list or
                    // product detail fragment; other screens are left as they are.
                    if( fi != null && ( fi.fragment instanceof ProductFragment || fi.fragment instanceof ProductDetailFragment)){
                        HbComponentManager.getInstance().reloadCurrent();
                    }
                } else {
                    if(!"".equals(cancelUrl)) {
                        HbComponentManager.getInstance().openUrl(cancelUrl);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException("shop-SPopupBrowser", e);
        }
    }

    /* 웹뷰 히스토리가 있으면 뒤로 이동하고 true를 반환 */
    public boolean goBackInWebView() {
        if ( webView != null && webView.canGoBack() ) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void reload2() {
        if ( webView != null ) webView.reload();
    }

    public void stopLoading() {
        if ( webView != null ) webView.stopLoading();
    }

    /**
     * Chrome client installed on each newly built WebView. It drives the progress bar, shows
     * JavaScript alert and confirm through AlertHelper on Intro.instance, and delegates the file
     * chooser using the shared state.
     */
    public class BrowserChromeClient extends FileChooserChromeClient {

        public BrowserChromeClient(Activity activity) {
            super(activity, REQUEST_CODE);
        }

        @Override
        public void onProgressChanged(WebView web, int progress) {
        getProgressBar(SPopupBrowser.this).setProgress(progress);
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
            // Returning true tells WebView that the dialog is handled here. The page waits until
            // result.confirm is called by the single button, or result.cancel is called when the
            // dialog is dismissed.
            try {
                AlertHelper b = new AlertHelper(view.getContext(), message);
                b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        try {
                            result.cancel();
                        } catch (Exception e) {
                            Logger.logThrowable(e);
                        }
                    }
                });

                b.setNeutralButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                b.setCancelable2(true);
                b.show(Intro.instance);

            } catch (Exception e) {
                Logger.logException("shop-SPopupBrowser", e);
            }

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
            // Same pattern as onJsAlert with two buttons: OK calls result.confirm, so the page's
            // confirm() returns true, while Cancel or dismissing calls result.cancel, which makes
            // it return false.
            AlertHelper b = new AlertHelper(view.getContext(), message);

            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try {
                        result.cancel();
                    } catch (Exception e) {
                        Logger.logThrowable(e);
                    }
                }
            });

            b.setNeutralButton(StringResources2.message_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });

            b.setNegativeButton(StringResources2.message_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            b.setCancelable2(true);
            b.show(Intro.instance);

            // Hides the soft keyboard from the popup's WebView once the dialog has been shown.
            hideKeyboardOf(SPopupBrowser.this,SPopupBrowser.this.getWebView());
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Passes the callback with the shared fileChooserState; onActivityResult later hands
            // the result to the same FileChooserChromeClient helper along with that state.
            showFileChooser(getFileChooserState(SPopupBrowser.this), filePathCallback, fileChooserParams, view);
            return true;
        }
    }

    /**
     * Must be called by the hosting activity for chooser results to reach fileChooserState.
     */
    public void onActivityResult(int requestCode, Intent intent) {
        FileChooserChromeClient.onActivityResult(fileChooserState, requestCode, intent);
    }

    public void loadFailPage() {
        // Loads a bundled asset page. onReceivedError calls it for every load error it reports.
        loadUrl4("file:///android_asset/html/fail.html");
    }

    /**
     * Prefixes a bare script and appends a semicolon: "foo()" becomes "javascript:foo();", while
     * "javascript:bar()" is loaded unchanged. Nothing happens when the command or the WebView is
     * null.
     */
    public void executeScript(String command) {
        if(command != null && webView != null) {
            if (command.startsWith("javascript:")) {
                webView.loadUrl(command);
            } else {
                webView.loadUrl("javascript:" + command + ";");
            }
        }
    }

    /**
     * Hides the keyboard using the given view's window token, with the context taken from this
     * layout. A null view is ignored and failures are logged.
     */
    public final void hideKeyboard(View view) {
        if( view != null) {
            try {
                Context context = getContext();
                if (context != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Exception e) {
                Logger.logException("shop-SPopupBrowser", e);
            }
        }
    }

    public void loadUrl4(String url) {
        if ( webView != null ) webView.loadUrl(url);
    }

    /**
     * Returns null when no WebView has been created, for example when a native view is shown.
     */
    public String getCurrentUrl() {
        if ( webView != null ){
            return webView.getUrl();
        }
        return null;
    }

    /**
     * Opened by goBack when no native refresh is needed, and by the title close button. It is only
     * set when a config contains cancelUrl, and resetOptions never clears it.
     */
    public String cancelUrl = "";
    /**
     * Applies a popup config with the keys pType, pAction, title, url or type, showTitle,
     * showOption, controls and cancelUrl. It builds a WebView when url is used or a native view
     * when type is used, and stores homeUrl without loading it, since show() does the loading.
     */
    public void loadFromJson(String jsonData) {
        try {
            if (jsonData == null || jsonData.length() == 0) {
                return;
            }

            JSONObject data = null;
            try {
                data = new JSONObject(jsonData);
            } catch (JSONException ex) {
                Logger.logThrowable(ex);
                data = new JSONObject();
                data.put("pType", "url");
                data.put("pAction", jsonData);

                if( !jsonData.startsWith("http") && !jsonData.startsWith("app"))
                    return;
            }
            resetOptions();

            String pType = data.optString("pType");
            action = data.optString("pAction");
            // Any pType containing "url" makes action an app link for hide(); any other value,
            // including a missing pType, makes action a script.
            if (pType.contains("url")) {
                urlType = true;
            } else {
                urlType = false;
            }
            title = data.optString("title");

            //===[웹 또는 네이티브]
            if(!data.has("type")) {
                homeUrl = data.optString("url");
                createWebView(getContext());

                setLoadUrl(homeUrl);

            } else {
                setupNativeView(data);
            }

            //===[제목]
            if(data.has("title") && !"".equals(data.optString("title"))  && !data.has("showTitle")){
                showTitle = true;
            } else {
                showTitle = data.optBoolean("showTitle");
            }

            //===[기타]
            showOption = data.optBoolean("showOption");
            //===[오른쪽 버튼 리스트, 제목]
            controls = data.optString("controls");
            // Flags come from substring matches, so "close,history" shows close and the prev/next
            // buttons. It also forces showOption to false, overriding the showOption key read just
            // above.
            if (null!=controls && controls.length()!=0){ //오른쪽 버튼 여부에 대한 flag
                hasControls = true;

                showClose = controls.contains("close");
                showHistory = controls.contains("history");
                showOption = controls.contains("option");
                showRefresh = controls.contains("refresh");
            } else { // controls가 없으면 기본: 제목 빼고 아무것도 없음.
                hasControls = false;
            }

            // Without the key, cancelUrl keeps whatever an earlier config set.
            if (data.has("cancelUrl")) {
                cancelUrl = data.optString("cancelUrl", "");

            }
        } catch (Exception e) {
            Logger.logException("shop-SPopupBrowser", e);
        }
    }

    /**
     * POST variant of loadFromJson. It always builds a WebView, ignores type and cancelUrl, and
     * loads the page immediately with postData encoded as UTF-8 bytes.
     */
    public void loadPostUrl(String jsonData, String postData) {
        try {
            if (jsonData == null || jsonData.length() == 0) {
                return;
            }
            JSONObject data = new JSONObject(jsonData);
            // 초기화
            resetOptions();

            String pType = data.optString("pType");
            action = data.optString("pAction");
            if (pType.contains("url")) {
                urlType = true;
            } else {
                urlType = false;
            }
            title = data.optString("title");

            homeUrl = data.optString("url");
            this.postData = postData;
            createWebView(getContext());
            // This is the only load for this popup, because postData is now non-null and show()
            // skips its own GET of homeUrl.
            webView.postUrl(homeUrl, postData.getBytes("utf-8"));

            // Unlike loadFromJson, showTitle is read directly from the key, so a title without
            // showTitle leaves the title bar hidden.
            showTitle = data.optBoolean("showTitle");
            showOption = data.optBoolean("showOption");
            // 오른쪽 버튼 리스트, 제목
            controls = data.optString("controls");
            if (null != controls && controls.length() != 0) { // 오른쪽 버튼 여부에 대한 flag
                hasControls = true;
                showClose = controls.contains("close");
                showHistory = controls.contains("history");
                showOption = controls.contains("option");
                showRefresh = controls.contains("refresh");
            } else { // controls가 없으면 기본: 제목 빼고 아무것도 없음.
                hasControls = false;
            }

        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * Installs the popup's WebView. It detaches any previous one, builds and configures a new
     * WebView or adopts preloadedWebView, initialises the payment plugin on it, and inserts it at
     * index 0 of contentsLayout. It returns early when the layout failed to inflate.
     */
    public final void createWebView(Context context) {
        try {
            if(contentsLayout == null) return;

            // The previous WebView is only detached here, not destroyed.
            if (webView != null) removeFromParent(webView);


            if (topButton != null) topButton.setVisibility(View.GONE);

            // New WebView path: sets the app user agent, wide viewport with zoom but no on-screen
            // zoom controls, file and DOM storage access, no HTTP cache and fixed 100% text zoom.
            if (preloadedWebView == null) {
                webView = new ControlWebView(context);
                WebSettings s = webView.getSettings();
                //userAgent 설정
                UserAgentManager.instance.setUserAgentForApp(webView);

                s.setRenderPriority(WebSettings.RenderPriority.HIGH);

                s.setUseWideViewPort(true);
                s.setLoadWithOverviewMode(true);
                s.setSupportZoom(true);
                s.setBuiltInZoomControls(true);

                WebViewSettingManager.getOrCreate().disableDisplayZoomControls(webView);

                s.setPluginState(WebSettings.PluginState.ON);
                s.setAllowFileAccess(true);
                s.setDomStorageEnabled(true);
                s.setDatabaseEnabled(true);
                // The database directory is derived from the app's package name under the app data
                // folder.
                String databasePath = "/data/data/" + webView.getContext().getPackageName() + "/database";
                s.setDatabasePath(databasePath);
                s.setCacheMode(WebSettings.LOAD_NO_CACHE);
                s.setTextZoom(100);

                // Third-party cookies are accepted for this WebView only; onPageFinished flushes
                // the cookie store after each page.
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

                s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

                // Registers two JavaScript bridges, "hybrid" and "VellezoOfwBridge", the second
                // built around this WebView, and then enables JavaScript so that pages can call
                // them.
                webView.addJavascriptInterface(new HybridBridge(), "hybrid");
                webView.addJavascriptInterface(new VellezoWebViewJsInterface(webView), "VellezoOfwBridge");
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setHorizontalScrollBarEnabled(true);
                webView.setVerticalScrollBarEnabled(true);
                webView.setHorizontalScrollbarOverlay(true);
                webView.setVerticalScrollbarOverlay(true);
                // Shows the scroll-to-top button past 10 px. For example, scrollY 8 hides it and
                // scrollY 11 shows it, and the isShown checks avoid setting the same visibility
                // repeatedly.
                webView.setOnScrollChangedListener(new ControlWebView.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged(int x, int y, int old_x, int old_y) {
                        try {
                            if (getWebViewOf(SPopupBrowser.this) == null) {
                                return;
                            }

                            int scrollY = getWebViewOf(SPopupBrowser.this).getScrollY();
                            if (scrollY <= 10) {
                                if (getTopButton(SPopupBrowser.this).isShown()) {
                                    getTopButton(SPopupBrowser.this).setVisibility(View.GONE);
                                }
                            } else {
                                if (!getTopButton(SPopupBrowser.this).isShown()) {
                                    getTopButton(SPopupBrowser.this).setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (Exception e) {
                            Logger.logException("shop-SPopupBrowser", e);
                        }
                    }
                });

                // The chrome client uses Intro.instance as its activity for dialogs and the
                // chooser.
                webView.setWebChromeClient(new BrowserChromeClient(Intro.instance));

                webView.setWebViewClient(new BaseWebViewClient2(){

                    /* unsafe  https 일 경우 */
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any certificate error cancels the request instead of letting it proceed.
                        handler.cancel();
                    }
                    /* 에러 발생시 */
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        // For every reported error, whatever its code, the error is logged and the
                        // page is replaced with the bundled failure page.
                        super.onReceivedError(view, errorCode, description, failingUrl);

                        Logger.logError("shop-SPopupBrowser", "[PopupBrowser] onReceivedError errorCode: " + errorCode
                                + " description: " + description + " failingUrl: " + failingUrl);
                        loadFailPage();

                    }

                    @Override
                    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                        // Re-sends form data automatically whenever WebView asks whether to
                        // resubmit a POST.
                        resend.sendToTarget();
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // After each page: hides the progress bar, enables Next when forward
                        // history exists, flushes cookies, re-checks the lock screen, and
                        // schedules any pending script.
                        super.onPageFinished(view, url);
                        try {
                            if (getProgressBar(SPopupBrowser.this) != null) {
                                getProgressBar(SPopupBrowser.this).setVisibility(View.GONE);
                            }

                            if (getNextButton(SPopupBrowser.this) != null && getWebViewOf(SPopupBrowser.this) != null) {
                                getNextButton(SPopupBrowser.this).setEnabled(getWebViewOf(SPopupBrowser.this).canGoForward());
                            }

                            CookieManager cookieManager = CookieManager.getInstance();
                            cookieManager.flush();

                            LockScreenInstance.getInstance().reset();
                            // XOR detects a change since show(). For example, if the flag is false
                            // and ensureLoaded now returns true, the flag flips to true and the
                            // cart count, unread talk count and main screen are refreshed. Equal
                            // values do nothing.
                            if (isLockScreenOn(SPopupBrowser.this) ^ LockScreenInstance.getInstance().ensureLoaded()) {
                                setLockScreenOn(SPopupBrowser.this, !isLockScreenOn(SPopupBrowser.this));
                                CartCountManager.INSTANCE.fetchCartCount();
                                TalkManager.refreshUnreadCount();
                                HbComponentManager.getInstance().refreshAfterResume();
                            }
                            // The script is copied to a local and the field cleared, so it runs
                            // once after 1000 ms even if further pages finish.
                            final String script = pendingScript;
                            if(script != null) {
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            executeScript(script);
                                        } catch (Exception e) {
                                            Logger.logThrowable(e);
                                        }
                                    }
                                }, 1000);
                                pendingScript = null;
                            }
                        } catch (Exception e) {
                            Logger.logException("shop-SPopupBrowser", e);
                        }
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // The progress bar appears on each page start and is hidden in
                        // onPageFinished or in the finally block of intent handling.
                        super.onPageStarted(view, url, favicon);

                        //프로그래스바 설정
                        getProgressBar(SPopupBrowser.this).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        try {
                            Logger.logDebug("shop-SPopupBrowser",  "WebView : " + view.toString() + ", shouldOverrideUrlLoading : " + url);

                            // A null URL returns false and is left to WebView.
                            if (url == null) return false;

                            try {
                                // The plugin chosen for this URL gets the first chance to take it;
                                // if it throws, routing carries on with the checks below.
                                if(getJimunManager(SPopupBrowser.this).getPluginFor(url).shouldOverrideUrl(view, url)) return true;
                            } catch (Exception e) {
                                Logger.logThrowable(e);
                            }

                            try{
                                // Closes the top popup on the dialog-return close URL but does not
                                // return, so the URL still goes through the checks below.
                                if(url.startsWith("https://www.facebook.com/dialog/return/close")){
                                    PopupBrowserManager.getInstance().closeTop("");
                                }
                            }catch (Exception e) {
                                Logger.logThrowable(e);
                            }
                            try{
                                // Tab landing URLs are replaced with their app-page form when the
                                // conversion gives a non-empty string; later branches then see the
                                // rewritten URL.
                                if(UrlRouter.isTabLandingUrl(url)){
                                    String changedUrl = UrlRouter.toPageAppUrl(url);
                                    if(StringUtil.isNotEmpty(changedUrl)){
                                        url = changedUrl;
                                    }
                                }

                                if(url.startsWith("app://loading/show")){
                                    SPopupBrowser.this.showLoading();
                                    return true;
                                } else if(url.startsWith("app://loading/hide")){
                                    SPopupBrowser.this.hideLoading();
                                    return true;
                                } else if(url.startsWith("app://iotSetting/")) {
                                    // Everything after the prefix is URL-decoded and applied as a
                                    // full config to this same popup. An encoded
                                    // {"title":"T","controls":"close"} retitles it and shows the
                                    // close button, and since there is no type key, loadFromJson
                                    // builds a fresh WebView.
                                    String keyValue = url.replace("app://iotSetting/", "");

                                    String decodeKeyValue = URLDecoder.decode(keyValue, "utf-8");

                                    SPopupBrowser.this.loadFromJson(decodeKeyValue);
                                    // The shown popup takes the new settings and loads its new page, as show() does for a new one.
                                    SPopupBrowser.this.updateUi();
                                    if (webView != null && webView.getUrl() == null) SPopupBrowser.this.loadUrl4(SPopupBrowser.this.homeUrl);
                                    return true;

                                } else if(url.startsWith("app://openBrowserFromDialog")){

                                    // Handled only when the current screen is a product list or
                                    // detail fragment: the link opens in the main component and
                                    // this popup closes. Otherwise the URL falls through to the
                                    // generic handling below.
                                    HbComponentManager.HistoryItem fi = HbComponentManager.getInstance().getCurrentHistoryItem();
                                    if( fi != null && ( fi.fragment instanceof ProductFragment || fi.fragment instanceof ProductDetailFragment)){
                                        HbComponentManager.getInstance().openAppLink(url);
                                        PopupBrowserManager.getInstance().closeTop("");
                                        return true;
                                    }
                                } else if(url.startsWith("app://getHashValue")) {
                                    String getHashValueParams = url.replace("app://getHashValue/", "");
                                    String [] getHashValueParam = getHashValueParams.split("/");
                                    if(getHashValueParam.length > 1) {
                                        JSONObject paramsObj = new JSONObject(URLDecoder.decode(getHashValueParam[1], "utf-8"));

                                        String challenge = paramsObj.optString("challenge");
                                        String javascriptCallback = paramsObj.optString("javascript");

                                        String result = HashUtil.getHashValue(getHashValueParam[0], challenge);

                                        // The callback must look like a dotted identifier such as
                                        // cb.done, and the hash must be non-empty; the page then
                                        // runs cb.done('<hash>'). The URL is consumed either way.
                                        if(StringUtil.isNotEmpty(result) && javascriptCallback.matches("[A-Za-z_$][\\w$.]*")) {
                                            String script = javascriptCallback + "('" + result + "')";
                                            executeScript(script);
                                        }

                                        return true;
                                    }
                                }
                            }catch (Exception e) {
                                Logger.logThrowable(e);
                            }

                            // Checks the loading commands again, because they are reached here
                            // when the block above threw before testing them, for example inside
                            // the tab URL rewrite.
                            try{
                                if(url.startsWith("app://loading/show")){
                                    SPopupBrowser.this.showLoading();
                                    return true;
                                } else if(url.startsWith("app://loading/hide")){
                                    SPopupBrowser.this.hideLoading();
                                    return true;
                                }
                            }catch (Exception e) {
                                Logger.logThrowable(e);
                            }

                                //비디오 URL은 외부 플레이어로 재생
                                if (UrlRouter.isVideoUrl(url)) {
                                    try {
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setDataAndType(Uri.parse(url), "video/*");
                                        getActivity(SPopupBrowser.this).startActivity(i);
                                        return true;
                                    } catch (Exception e) {
                                        Logger.logErrorWithThrowable("shop-SPopupBrowser", "Fail to play video."+e.toString(), e);
                                        return true;
                                    }
                                }

                            if (url.startsWith("http")) {
                                // Review detail links open in a new popup, with config built from
                                // the URL plus "&fromAndroid=1", a fixed title, showTitle true and
                                // empty controls.
                                if (url.contains("productAblePostScriptDetail.tmall")) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("{\"url\":\"");
                                    sb.append(url + "&fromAndroid=1");
                                    sb.append("\",\"title\":\"리뷰 상세\",\"showTitle\":true,\"controls\":\"\"}");
                                    PopupBrowserManager.getInstance().openBrowser(getContext2(SPopupBrowser.this), sb.toString());
                                    return true;
                                }
                                else {
                                    // Ordinary web links stop the shake detector and then defer to
                                    // the base client's decision.
                                    ShakeDetector.INSTANCE.stop();
                                    return super.shouldOverrideUrlLoading(view, url);
                                }
                            }
                            else if ( url.startsWith("javascript") ) {
                                    return super.shouldOverrideUrlLoading(view, url);

                            }else  if (url.contains("ads") && url.contains("searchKeywords")) {
                                    return super.shouldOverrideUrlLoading(view, url);
                            }
                            else if (SchemeManager.getInstance().handleScheme(view, url, getActivity(SPopupBrowser.this))){
                                return true;
                            } else {
                                Intent intent = null;

                                try {
                                    //http(s) browser_fallback_url이 있으면 웹뷰에서 로드
                                    intent = Intent.parseUri(url, 0);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setComponent(null);
                                    intent.setSelector(null);
                                    // An http or https browser_fallback_url is loaded in this
                                    // WebView instead of launching the intent; any other fallback
                                    // value is ignored.
                                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                    if(StringUtil.isNotEmpty(fallbackUrl) && getWebViewOf(SPopupBrowser.this) != null
                                            && (fallbackUrl.startsWith("http://") || fallbackUrl.startsWith("https://"))) {
                                        getWebViewOf(SPopupBrowser.this).loadUrl(fallbackUrl);
                                    } else {
                                        getActivity(SPopupBrowser.this).startActivity(intent);
                                    }
                                    return true;
                                } catch (URISyntaxException ex) {
                                    Logger.logException("shop-SPopupBrowser", ex);
                                } catch (ActivityNotFoundException e) {
                                    Logger.logException("shop-SPopupBrowser", e);
                                    if (intent != null && url.startsWith("intent://")) {
                                        String packageName = intent.getPackage();
                                        if (StringUtil.isEmpty(packageName))
                                            return true;
                                        try {
                                            getActivity(SPopupBrowser.this).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                        } catch (android.content.ActivityNotFoundException anfe) {
                                            getActivity(SPopupBrowser.this).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                            Logger.logException("shop-SPopupBrowser", anfe);
                                        }
                                        return true;
                                    }
                                } finally {
                                    // Runs on every exit from this branch, so the progress bar
                                    // started for this URL is hidden even when a launch fails.
                                    getProgressBar(SPopupBrowser.this).setVisibility(View.GONE);
                                }
                                // Reached after a URI syntax error or an unresolved non-intent
                                // link; false lets WebView try to load the URL itself.
                                return false;
                            }
                    } catch (Exception e) {
                        Logger.logException("shop-SPopupBrowser", e);

                        return true; //에러시에는 일단 true로 return처리~~
                    }
                    }
                }.withTag("shop-SPopupBrowser"));




            } else {
                // Adopted WebView keeps its own settings and clients; the pending script runs
                // immediately and is cleared, so onPageFinished does not run it again.
                webView = preloadedWebView;
                executeScript(pendingScript);

                pendingScript = null;
            }
            try{
                // Payment mode comes from a stored preference that defaults to production, and the
                // plugin is bound to whichever WebView is now current.
                boolean isProduction = PrefStore.getBoolean(activity, "SELECT_11PAY_SERVER", true);

                if(isProduction) {
                    jimunManager.getPlugin().initPlugin(SKPayPlugin.PluginMode.PRODUCTION, Intro.instance, webView);
                }
                else
                    jimunManager.getPlugin().initPlugin(SKPayPlugin.PluginMode.DEVELOPMENT, Intro.instance, webView);
            }catch (Exception e){
                Logger.logThrowable(e);
            }
            // Detaches the WebView from any old parent, which an adopted WebView may still have,
            // because addView needs a view without a parent.
            if(webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            // Index 0 places the WebView beneath the layout's other children, such as the progress
            // bar and top button. Depth 0 fills the height and depth 1 wraps its content.
            if (PopupBrowserManager.getInstance().getDepth() == 0) {
                contentsLayout.addView(webView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            } else if (PopupBrowserManager.getInstance().getDepth() == 1) {
                contentsLayout.addView(webView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
        } catch (Exception e) {
            Logger.logException("shop-SPopupBrowser", e);
        }

    }

    /**
     * Only the photo-review type builds a native view, fed with the config's url value; the view
     * fills contentsLayout and the progress bar is hidden, since no page loads.
     */
    public void setupNativeView(JSONObject data) {
        try {
            if ("NATIVE_TYPE_PHOTOREVIEW".equals(data.optString("type"))) {
                nativeView = new PhotoReviewView(context);
                ((PhotoReviewView)nativeView).setData(data.optString("url"));
            }
            contentsLayout.addView(nativeView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.logException("shop-SPopupBrowser", e);
        }
    }


    /**
     * Showing the buttons enables Prev and disables Next; onPageFinished later enables Next when
     * forward history exists.
     */
    public void setNavigationButtonsVisible(boolean visible) {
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
            if (prevButton != null) prevButton.setVisibility(View.GONE);
            if (nextButton != null) nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * The hide animation's end handler calls this only when no preloaded WebView is in use.
     */
    public void clearWebViewInput() {
        WebViewUtil.release(webView);
    }

    /**
     * Marks the current WebView as preloaded, so the hide animation's end handler skips
     * WebViewUtil.release and a later createWebView adopts it.
     */
    public void preserveWebView() {
        preloadedWebView = webView;
    }

    /**
     * Applies the option flags to the title bar, refresh, close and history buttons; show() calls
     * it before animating, and the iotSetting command calls it after reconfiguring.
     */
    public final void updateUi() {
        try {
            if (showTitle) { //타이틀 보여주기
                topLayout.setVisibility(View.VISIBLE);

                //제목 수정
                if (title != null && title.length() > 0) {
                    // An empty title keeps whatever text the bar already shows.
                    titleView.setText(title);
                }

            } else {
                topLayout.setVisibility(View.GONE);
            }

            if (showRefresh) { //새로고침
                refreshButton.setVisibility(View.VISIBLE);
            } else {
                refreshButton.setVisibility(View.GONE);
            }

            if (hasControls) { //오른쪽 버튼 뭔가가 있는 경우
                // The single history flag drives both Prev and Next; each call sets Next back to
                // disabled until the next page finishes.
                setNavigationButtonsVisible(showHistory);

                topCloseButton.setVisibility(showClose ? View.VISIBLE : View.GONE);

            } else { // 모두 숨김
                setNavigationButtonsVisible(false);

                topCloseButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.logException("shop-SPopupBrowser", e);
        }

    }

    /**
     * Handles the buttons wired in initialize by comparing view ids.
     */
    @Override
    public void onClick(View v) {
        try {
            ClickTracker.trackClick(v);
            if (v.getId() == titleCloseButton.getId()) { //타이틀 닫기 버튼
                // The title close button opens cancelUrl before closing; the top close button
                // below only closes.
                if(!"".equals(cancelUrl)) {
                    HbComponentManager.getInstance().openUrl(cancelUrl);
                }
                PopupBrowserManager.getInstance().closeTop(null);
            } else if (v.getId() == topCloseButton.getId()) { //우측상단 버튼
                PopupBrowserManager.getInstance().closeTop(null);
            } else if (v.getId() == prevButton.getId()) { //이전화면
                // Prev steps back in history, or closes the popup when there is no history.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    PopupBrowserManager.getInstance().closeTop(null);
                }
            } else if (v.getId() == nextButton.getId()) { //다음화면
                if (webView != null && webView.canGoForward())
                    webView.goForward();
            } else if (v.getId() == topButton.getId()) { //최상위로
                if (webView != null) webView.scrollTo(0, 0);
            }
        } catch (Exception e) {
            Logger.logException("shop-SPopupBrowser", e);
        }

    }

    /**
     * Acts only when the native view is a PhotoReviewView, which is given the url from the new
     * JSON.
     */
    public void updatePhotoReview(JSONObject jsonData, JSONObject option) {
        try {
        if(nativeView instanceof PhotoReviewView) {
            ((PhotoReviewView) nativeView).setData(jsonData.optString("url"));
            }
        } catch (Exception e) {
            Logger.logException("shop-SPopupBrowser", e);
        }

    }

    public void scrollToTop() {
        if (webView != null) webView.scrollTo(0, 0);
    }

    public void showLoading() {
        try {
            // The container is looked up from rootView on every call, so the overlay always goes
            // into the current contents layout.
            loadingContainer = (ViewGroup)rootView.findViewById(ViewIds.popupbrowser_layout_contents);

            loadingShown = true;
            // The spinner view is built once and reused. Six frames of 300 ms each give a 1.8 s
            // cycle that repeats because one-shot is off.
            if (loadingView == null) {
                loadingView = LayoutInflater.from(Intro.instance).inflate(LayoutIds.layout_loading, null);
                ImageView loadingIcon = (ImageView)loadingView.findViewById(ViewIds.loadingIcon);
                AnimationDrawable spinner = new AnimationDrawable();
                spinner.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading01), 300);
                spinner.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading02), 300);
                spinner.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading03), 300);
                spinner.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading04), 300);
                spinner.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading05), 300);
                spinner.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading06), 300);
                spinner.setOneShot(false);
                loadingIcon.setImageDrawable(spinner);
                spinner.start();
            }
            // Attaching only when there is no parent keeps repeated show commands from adding the
            // overlay twice.
            if (loadingView.getParent() == null) {
                loadingContainer.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        catch (Exception e) {
            Logger.logException("shop-SPopupBrowser", e);
        }
    }

    /**
     * Detaches the overlay but keeps loadingView, so the next showLoading reuses it.
     */
    public void hideLoading() {
        try {
            loadingShown = false;
            if (loadingView != null) {
                if (loadingView.getParent() != null) {
                    ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                }
            }
        } catch (Exception e) {
            Logger.logException("shop-SPopupBrowser", e);
        }
    }

    /**
     * First call while hidden: applies the UI flags, fades in the dim view over 600 ms from 0.2 to
     * full opacity, starts the enter animation, and loads homeUrl. The steps after that block run
     * on every call.
     */
    public void show(Context context) {
        try {
            if (!shown) {
                updateUi();

                if (dimView != null) {
                    dimView.setBackgroundColor(Color.parseColor("#99000000"));
                    dimView.setVisibility(View.VISIBLE);
                    Animation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
                    alphaAnimation.setDuration(600);
                    dimView.setAnimation(alphaAnimation);
                    dimView.startAnimation(alphaAnimation);
                }
                setVisibility(View.VISIBLE);
                startAnimation(showAnimation);

                // Loads only when the WebView has no page yet, homeUrl is non-empty and no POST
                // was made; the lifecycle observer is registered only in this case.
                if (webView != null && webView.getUrl() == null && !"".equals(this.homeUrl) && postData == null) {
                    webView.loadUrl(this.homeUrl);

                    if( getActivity(this) instanceof Intro && lifecycleObserver != null ) {
                        ((Intro)getActivity(this)).addLifecycleObserver(lifecycleObserver);
                    }
                }

                shown = true;
                // Moves accessibility focus to the title bar when it is visible, or otherwise to
                // the contents.
                if (topLayout.getVisibility() == View.VISIBLE) {
                    AccessibilityUtil.accessibilityFocusDelayed(topLayout);
                } else if (topLayout.getVisibility() == View.GONE) {
                    AccessibilityUtil.accessibilityFocusDelayed(contentsLayout);
                }
            }
            // On every call, stops the shared video player and sends a pause event to the main
            // page when it is a play or shorts URL.
            if (getActivity(this) instanceof Intro) {
                ShareExoPlayerUtil.stopShareVideo(getActivity(this));
            }
            if(HbComponentManager.getInstance().getCurrentWebView()!=null && ComponentUtil.isAvailable() && IntroUtil.isPlayOrShortsUrl(HbComponentManager.getInstance().getCurrentWebView().getUrl()))
                HbComponentManager.getInstance().evaluateScript("appPauseEvent()");
            // Stores the lock-screen state as the baseline that onPageFinished compares against.
            lockScreenOn = LockScreenInstance.getInstance().ensureLoaded();
        } catch (Exception e) {
            Logger.logException("shop-SPopupBrowser", e);
        }

    }

    /**
     * Fades the dim view out, starts the exit animation whose end handler tears the view down, and
     * then runs the configured action.
     */
    public void hide() {
        try {
            if (shown) {
                if (dimView != null) {
                    Animation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
                    alphaAnimation.setDuration(600);
                    dimView.setAnimation(alphaAnimation);
                    dimView.startAnimation(alphaAnimation);
                    dimView.setVisibility(View.GONE);
                }
                startAnimation(hideAnimation);
                setVisibility(GONE);

                if (action != null && action.length() > 0) {
                    if (urlType) {
                        // An action that opens another popup is posted 300 ms later. The Runnable
                        // reads the action field when it runs, so a change made within that time
                        // is what gets opened.
                        if(action.contains("app://popupBrowser/open")) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    HbComponentManager.getInstance().openAppLink(action);
                                }
                            }, 300);
                        } else if (!action.startsWith("app://popupBrowser/close")) {
                            HbComponentManager.getInstance().openAppLink(action);
                        }
                    } else {
                        HbComponentManager.getInstance().evaluateScript(action);
                    }
                }

                shown = false;
                if( getActivity(this) instanceof Intro && lifecycleObserver != null ) {
                    ((Intro)getActivity(this)).removeLifecycleObserver(lifecycleObserver);
                }
            }
            // The keyboard is hidden on every call, from the WebView when there is one or
            // otherwise from the native view.
            if (getWebView() != null) hideKeyboard(getWebView());
            else if (nativeView != null) hideKeyboard(nativeView);
            // A resume event is sent to the main page when updateMediaGesture returns true for its
            // URL.
            if(HbComponentManager.getInstance().getCurrentWebView()!=null && ComponentUtil.isAvailable() && IntroUtil.updateMediaGesture(HbComponentManager.getInstance().getCurrentWebView().getUrl(), false))
                HbComponentManager.getInstance().evaluateScript("appResumeEvent()");
        } catch (Exception e) {
            Logger.logException("shop-SPopupBrowser", e);
        }
    }

    /**
     * Set only by setDepth, and only when the title padding view exists; the hide animation uses
     * it to choose what to bring to the front.
     */
    public int depth = 0;

    public void setDepth(int depth) {
        try {
            View leftPadding = findViewById(ViewIds.titleLeftPadding);
            if (null != leftPadding) {
                // Adds 50 dp per depth level to the padding's current width, so it adds again on
                // each call. For example, depth 1 at density 2.0 adds 100 px.
                int padddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
                leftPadding.getLayoutParams().width += (padddingPx * depth); //depth만큼 왼쪽 여백을 늘린다.
                this.depth = depth;
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    public View getNativeView() {
        return nativeView;
    }

    public WebView getWebView() {
        return webView;
    }

    public String getParentUrl() {
        return parentUrl;
    }

    /**
     * When true, closing via goBack reloads a product screen instead of opening cancelUrl.
     */
    public boolean needRefreshNative = false;
    public boolean isNeedRefreshNative() {
        return needRefreshNative;
    }

    /* 닫힐때 native Reload */
    public void setNeedRefreshNative (boolean needRefreshNative) {
        this.needRefreshNative = needRefreshNative;
    }
    /* loadUrl 대신 렌더링할 URL : 로그인등을 렌더링 되기전의 URL */
    public void setLoadUrl(String url) {
        // Only stores the URL with app parameters added by UrlUtil; show() or the iotSetting
        // command performs the load.
        homeUrl = UrlUtil.addAppParams(context, url);
    }

    public void setParentUrl(String parent) {
        parentUrl = parent;
    }

    public void setTitleText(String text) {
        if (titleView != null) titleView.setText(text);
    }

    /**
     * Lock-screen state captured in show(); onPageFinished flips it when the state changes and
     * refreshes counters.
     */
    public boolean lockScreenOn = false;
}
