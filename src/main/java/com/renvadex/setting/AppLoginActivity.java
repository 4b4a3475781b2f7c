package com.renvadex.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.renvadex.AnimationResources;
import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.browser.BaseWebViewClient2;
import com.renvadex.browser.WebViewSettingManager;
import com.renvadex.data.DataManager;
import com.renvadex.easylogin.EasyLoginWebView;
import com.renvadex.fragment.HBBrowserRefreshingView;
import com.renvadex.global.util.CookieReader;
import com.renvadex.hybrid.activity.HBBaseActivity;
import com.renvadex.hybrid.components.impl.HybridBridge;
import com.renvadex.hybrid.service.PaymentService;
import com.renvadex.hybrid.util.ProcessUtil;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HybridConfigManager;
import com.renvadex.manager.LoginSubToolBarManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.network.NetworkUtils;
import com.renvadex.network.RequestHelper;
import com.renvadex.network.UserAgentManager;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.snslogin.SnsLoginManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.HashUtil;
import com.renvadex.util.Logger;
import com.renvadex.util.StringUtil;
import com.renvadex.util.SystemBarCompat;
import com.renvadex.util.WebViewUtil;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

public class AppLoginActivity extends HBBaseActivity {
    /**
     * True only between onResume and onPause of the latest screen; onDestroy also clears it.
     * isOnScreen reads it without needing an instance.
     */
    public static boolean resumed;
    /**
     * Set in onCreate and never cleared here. onPageFinished and the toolbar notify methods pass
     * it to LoginSubToolBarManager instead of using this.
     */
    public static AppLoginActivity instance;
    /**
     * Nulled in onDestroy after release, so runScript checks it before each use.
     */
    public EasyLoginWebView webView;
    public final String logTag = "11st-AppLoginActivity";
    public HBBrowserRefreshingView swipeRefreshLayout = null;
    public ProgressBar progressBar;
    /**
     * Comes from the AUTH intent extra in onCreate. When true, closing this screen by back press
     * or closeLogin also calls Intro.instance.finishActivity().
     */
    public boolean authRequested = false;
    public SystemBarCompat systemBarCompat = new SystemBarCompat();
    public ViewGroup progressLayout;

    public static boolean isOnScreen() {
        return resumed;
    }

    /**
     * Must run after setContentView, because each view is looked up by id in the inflated layout.
     * It wires the close button, the WebView settings and clients, and the login sub-toolbar.
     */
    private void initWebView() {
        findViewById(ViewIds.titlebar_right_button).setVisibility(View.VISIBLE);
        findViewById(ViewIds.titlebar_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking calls run before closeLogin, which may finish the activity.
                Log20Tracker.trackBodyOnly("/login", new TrackingLog("click.login.close"));
                ClickTracker.trackViewClick(v);

                closeLogin();
            }
        });


        swipeRefreshLayout = (HBBrowserRefreshingView) findViewById(ViewIds.swipeRefreshLayout);
        // Pull-to-refresh is turned off for the login page.
        swipeRefreshLayout.setRefreshEnable(false);

        progressLayout = (ViewGroup) findViewById(ViewIds.setting_login_progress_layout);

        progressBar = (ProgressBar) findViewById(ViewIds.browser_progress);
        // Starts hidden, but onProgressChanged still feeds it every progress value.
        progressBar.setVisibility(View.GONE);

        webView = (EasyLoginWebView) findViewById(ViewIds.browser_webview);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so focused login fields stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        webView.setWebViewClient(new LoginWebViewClient().withLabel(logTag));
        // Page scripts reach the HybridBridge methods under the global name "hybrid".
        webView.addJavascriptInterface(new HybridBridge(), "hybrid");
        webView.setFocusable(true);
        WebSettings webSettings = webView.getSettings();
        UserAgentManager.instance.setUserAgentForApp(webView);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setGeolocationEnabled(true);
        // Pages that declare no charset are decoded as EUC-KR.
        webSettings.setDefaultTextEncodingName("EUC-KR");
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // With multiple windows off and automatic window opening off, target=_blank and
        // window.open navigate inside this one WebView.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setAllowFileAccess(true);
        //html5 localstorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The database path is built from the package name under the app's private data directory.
        webSettings.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/database");

        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setVerticalScrollbarOverlay(true);

        WebViewSettingManager.getOrCreate().disableDisplayZoomControls(webView);

        // LOAD_NO_CACHE fetches every login page from the network and never from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A fixed 100 percent text zoom keeps the system font size setting from scaling the page
        // text.
        webSettings.setTextZoom(100);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks the message as handled, so the WebView does not also log it
                // by default.
                Logger.logVerbose(logTag, consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertHelper alert = new AlertHelper(view.getContext(), message);
                alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        try {
                            // Dismissing with back or an outside tap counts as cancel. Any
                            // exception is only logged.
                            result.cancel();
                        } catch (Exception e) {
                            Logger.logThrowable(e);
                        }
                    }
                });
                alert.setNeutralButton(
                        android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                alert.setCancelable2(true);
                alert.show(AppLoginActivity.this);
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AlertHelper alert = new AlertHelper(view.getContext(), message);
                alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        try {
                            result.cancel();
                        } catch (Exception e) {
                            Logger.logThrowable(e);
                        }
                    }
                });
                alert.setNeutralButton(
                        StringResources2.message_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                            }
                        });
                alert.setNegativeButton(
                        StringResources2.message_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        }
                );
                alert.setCancelable2(true);
                alert.show(AppLoginActivity.this);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                getProgressBar().setProgress(newProgress);
            }
        });

        LoginSubToolBarManager.obtainInstance().setupSubToolBar(this);
    }

    /**
     * Handles an intent: or other URI by launching a matching app. The result is true when the URL
     * was dealt with, so the WebView should not load it. The intent is parsed and stripped of
     * component, selector and flags before any activity query is made.
     */
    public final boolean openIntentUrl(String strUri) {
        Intent intent = null;
        try {
            intent = Intent.parseUri(strUri, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(0);

            // MATCH_DEFAULT_ONLY limits the query to activities that accept implicit intents,
            // which is how startActivity will resolve it.
            List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (apps != null && !apps.isEmpty()) {
                startActivityWithService(intent);
                return true;
            }

            if (intent == null) return true;

            // A URI with no matching app that is not an intent: URI is simply swallowed with true.
            if (!strUri.startsWith("intent:")) return true;

            // browser_fallback_url is the standard intent: URI extra for a web page to show when
            // no app handles the intent. It is only loaded when it is http or https.
            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
            if (StringUtil.isNotEmpty(fallbackUrl) && this.webView != null
                    && (fallbackUrl.startsWith("http://") || fallbackUrl.startsWith("https://"))) {
                this.webView.loadUrl(fallbackUrl);
                return true;
            }

            // With no app and no usable fallback, the store page for the intent's package is
            // opened. A market: link is tried first, and the web store page is used when nothing
            // handles market:.
            String pkg = intent.getPackage();
            try {
                startActivityWithService(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
            } catch (android.content.ActivityNotFoundException ex) {
                Logger.logException(logTag, ex);

                startActivityWithService(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
            }
            return true;
        } catch (URISyntaxException e) {
            Logger.logException(logTag, e);
        } catch (ActivityNotFoundException e) {
            Logger.logException(logTag, e);

            if (intent == null || !strUri.startsWith("intent://"))
                return false;

            String pkg = intent.getPackage();
            try {
                startActivityWithService(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
            } catch (android.content.ActivityNotFoundException ex) {
                Logger.logException(logTag, ex);

                startActivityWithService(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
            }
        }

        return false;
    }

    /**
     * Returns the URL unchanged when it already contains both "appId" and "deviceId" anywhere in
     * it, because this is a plain substring test. Otherwise RequestHelper adds the default
     * parameters. If that throws, appId and deviceId are appended as a query. The url must not be
     * null.
     */
    public String buildAppLoginUrl(String url) {
        if (url.contains("appId") && url.contains("deviceId"))
            return url;

        try {
            return RequestHelper.appendDefaultParams(this, url);
        } catch (Exception e) {
            Logger.logErrorWithThrowable(logTag, "Fail to generate app login url." + e.toString(), e);

            return url + "?appId=01&deviceId=" + HybridConfigManager.getInstance().getDeviceId(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Published before the WebView exists, so code that reads instance during setup sees this
        // screen.
        instance = this;

        setContentView(LayoutIds.setting_login_activity);
        systemBarCompat.setupWithView(this, findViewById(ViewIds.root_layout));

        // The open transition is set before any content work, and finish applies the matching
        // close transition.
        applyOpenTransition(android.R.anim.fade_in, AnimationResources.slide_out_bottom, AnimationResources.slide_in_bottom, android.R.anim.fade_out);

        initWebView();

        // Back walks the WebView's own history with canGoBack and goBack, so unlike
        // navigateHistory it does not skip oauthLogin pages. When there is no history, it closes
        // the screen and, for auth requests, the Intro activity too.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                try {
                    if (getWebView() != null && getWebView().canGoBack()) {
                        getWebView().goBack();
                    } else {
                        if (isAuthRequested())
                            Intro.instance.finishActivity();

                        finish();
                    }
                } catch (Exception e) {
                    Logger.logException(logTag, e);
                }
            }
        });

        Intent intent = getIntent();
        String url = intent.getStringExtra("URL");
        // A missing or empty URL extra ends the screen with a toast instead of loading anything.
        if (url != null && url.length() != 0) {
            this.authRequested = getIntent().getBooleanExtra("AUTH", false);

            url = buildAppLoginUrl(url);

            // In stage mode the host of the final URL is swapped, after the login parameters were
            // added.
            if (UrlRouter.useStageHost)
                url = UrlRouter.applyServerHost(url);
            getWebView().loadUrl(url);
            return;
        }
        url = UrlRouter.getConfiguredUrl("appLogin");
        Toast.makeText(this, StringResources2.setting_invalid_url, Toast.LENGTH_LONG).show();
        finish();
    }

    public class LoginWebViewClient extends BaseWebViewClient2 {
        /**
         * Sends an SNS login result back to the page. It adds the state value to the result JSON
         * and calls the named page function with that JSON as its only argument, inside try/catch
         * so a script error stays in the page. A null result sends nothing.
         */
        public final void callJsCallback(String state, String javaScript, JSONObject oAuthResult) {
            if (oAuthResult == null)
                return;

            try {
                oAuthResult.put("state", state);

                String script = "javascript:try{" + javaScript + "(" + oAuthResult + ");" + "}catch(e){};";

                Logger.logDebug(logTag, "Call script=" + script);

                runScript(script);

            } catch (Exception e) {
                Logger.logException(logTag, e);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logDebug(logTag, "shouldOverrideUrlLoading url: " + url);

            try {
                String toPageAppUrl;
                if (!UrlRouter.isTabLandingUrl(url) || !StringUtil.isNotEmpty(toPageAppUrl = UrlRouter.toPageAppUrl(url))) {
                    toPageAppUrl = url;
                }
                if (!toPageAppUrl.startsWith("app://")) {
                    if (toPageAppUrl.startsWith("tel:")) {
                        dialPhone(AppLoginActivity.this, toPageAppUrl);
                        return true;
                    } else if (toPageAppUrl.startsWith("mailto:")) {
                        // replace removes every "mailto:" occurrence. Everything after it,
                        // including any query string, becomes the single recipient address.
                        String receiver = toPageAppUrl.replace("mailto:", "");
                        String[] emails = new String[1];
                        emails[0] = receiver;
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(android.content.Intent.EXTRA_EMAIL, emails);
                        // Started from Intro.instance, not from this activity, so the mail app
                        // opens from the Intro screen.
                        Intro.instance.startActivity(intent);
                        return true;
                    } else {
                        if (toPageAppUrl.startsWith("intent:")) {
                            return openIntentUrl(toPageAppUrl);
                        }
                        // This one external link host is opened as a VIEW intent outside the
                        // WebView. Afterwards control falls through to the final return true.
                        if (toPageAppUrl.startsWith("https://kakaobank.onelink.me")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toPageAppUrl));
                                Intro.instance.startActivity(intent);
                            } catch (Exception e) {
                                Logger.logException(logTag, e);
                            }
                        } else {
                            // From here the original url is used, not toPageAppUrl. A tab landing
                            // URL that mapped to a non-app URL is therefore still loaded as
                            // written.
                            if (UrlRouter.useStageHost)
                                url = UrlRouter.applyServerHost(url);

                            String loginUrl = DataManager.getInstance().getString("login");
                            // Known login pages, including the host-less form of the configured
                            // "login" URL, get the app and device parameters before being loaded
                            // in this WebView.
                            if (url.contains("m.11st.co.kr/MW/Login/login.tmall") || url.contains("m.11st.co.kr/MW/App/appLogin.tmall")
                                    || (StringUtil.isNotEmpty(loginUrl) && url.contains(loginUrl.replace("https://", "")))
                                    || url.contains("m.11st.co.kr/MW/Login/dealAuth.tmall")
                                    || url.contains("login.11st.co.kr/auth/v2/login")
                                    || url.contains("login.11st.co.kr/auth/app/appauthVerifying")
                                    || url.contains("login.11st.co.kr/auth/simplelogin/login")
                            ) {
                                url = buildAppLoginUrl(url);
                            }
                            getWebView().loadUrl(url);
                            return true;
                        }
                    }
                } else if (toPageAppUrl.startsWith("app://redirect/")) {
                    String redirectUrl = toPageAppUrl.substring("app://redirect/".length());
                    redirectUrl = buildAppLoginUrl(redirectUrl);
                    if (UrlRouter.useStageHost)
                        redirectUrl = UrlRouter.applyServerHost(redirectUrl);
                    getWebView().loadUrl(redirectUrl);
                    return true;
                } else if (toPageAppUrl.startsWith("app://move/")) {
                    // Result code 200 tells the caller login finished with no page to open. gopage
                    // below instead stores the full app URL on Intro and returns 203.
                    setResult(200);
                    finish();
                    return true;
                } else if (toPageAppUrl.startsWith("app://gopage/")) {
                    Intro.instance.setLoginReturnUrl(toPageAppUrl);
                    setResult(203);
                    finish();
                    return true;
                } else if (toPageAppUrl.startsWith("app://getHashValue/")) {
                    try {
                        String commandAndValue = toPageAppUrl.replace("app://getHashValue/", "");
                        String[] items = commandAndValue.split("/");

                        if (items.length > 1) {
                            JSONObject args = new JSONObject(URLDecoder.decode(items[1], "utf-8"));
                            String challenge = args.optString("challenge");
                            String javaScript = args.optString("javascript");
                            String hashValue = HashUtil.getHashValue(items[0], challenge);

                            // The callback name must be a dotted identifier such as app.onHash.
                            // Anything else, for example a name with parentheses or spaces, gets
                            // no script run.
                            if (javaScript.matches("[A-Za-z_$][\\w$.]*"))
                                runScript("javascript:try{" + javaScript + "('" + hashValue + "');" + "}catch(e){};");
                        }
                    } catch (Exception e) {
                        Logger.logException(logTag, e);
                    }
                    return true;
                } else if (toPageAppUrl.startsWith("app://user/naverLogin")) {
                    try {
                        // The first path part after the prefix is url-encoded JSON holding state
                        // and javascript. These are kept so callJsCallback can pass the state back
                        // with the SNS result when the asynchronous login completes.
                        String commandAndValue = toPageAppUrl.replace("app://user/naverLogin/", "");
                        String[] items = commandAndValue.split("/");

                        JSONObject args = new JSONObject(URLDecoder.decode(items[0], "utf-8"));

                        String state = args.optString("state");
                        String javaScript = args.optString("javascript");

                        // The login is started on Intro.instance, and its onActivityResult is
                        // delivered to the SNS manager. A parse failure is logged and falls
                        // through to the final return true.
                        SnsLoginManager.getInstance().startLogin("naverSdk", Intro.instance, (oAuthResult) -> {
                            callJsCallback(state, javaScript, oAuthResult);
                        });

                        return true;
                    } catch (Exception e) {
                        Logger.logException(logTag, e);
                    }
                } else {
                    SchemeManager.getInstance().openScheme(view, toPageAppUrl, AppLoginActivity.this);
                    return true;
                }
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
            return true;
        }

        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            Logger.logError(logTag, "onTooManyRedirects cancelMsg: " + cancelMsg + " continueMsg: " + continueMsg);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Always resends the form data without asking the user.
            resend.sendToTarget();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger.logError(logTag, "onReceivedError errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);

            Context context = view.getContext();
            // The toast text depends on connectivity: a disconnected message when there is no
            // network, and a generic service error otherwise.
            if (!NetworkUtils.isNetworkConnectingOrConnected(context)) {
                Toast.makeText(context, StringResources2.network_disconnect, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, StringResources2.message_service_error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            Logger.logError(logTag, "onReceivedSslError error: " + error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.logDebug(logTag, "onPageFinished url: " + url);

            // flush writes the session cookies set by the login page to storage, so other WebViews
            // and CookieReader in closeLogin can see them.
            CookieManager.getInstance().flush();

            LoginSubToolBarManager.obtainInstance().updateNavButtons(instance);

            String loginUrl = DataManager.getInstance().getString("login");
            // On any of the known login page URLs the login header is shown. On every other page
            // the sub-toolbar with navigation buttons is shown instead.
            if (url.contains("m.11st.co.kr/MW/Login/login.tmall")
                    || url.contains("m.11st.co.kr/MW/App/appLogin.tmall")
                    || (StringUtil.isNotEmpty(loginUrl) && url.contains(loginUrl.replace("https://", "")))
                    || url.contains("m.11st.co.kr/MW/Login/dealAuth.tmall")
                    || url.contains("login.11st.co.kr/auth/applogin.tmall")
                    || url.contains("login.11st.co.kr/auth/v2/login")
                    || url.contains("login.11st.co.kr/auth/app/appauthVerifying")
                    || url.contains("login.11st.co.kr/auth/simplelogin/login")
            ) {
                notifyLoginSuccess();
            } else {
                notifyLoginPending();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.logDebug(logTag, "onPageStarted url: " + url);
        }
    }

    /**
     * Moves one step through WebView history, or with isPeek only reports whether that step
     * exists, skipping an entry whose URL contains oauthLogin.tmall. Example: current index 3,
     * going back, entry 2 is an oauthLogin page, so index 1 is checked and goBackOrForward(-2)
     * runs. Only one such entry is skipped. A null item is treated as no entry. When not peeking,
     * the result is always true.
     */
    public boolean navigateHistory(boolean goBack, boolean isPeek) {
        WebBackForwardList hist = webView.copyBackForwardList();
        int idx = hist.getCurrentIndex();

        int historyIdx;
        int offset;

        if (goBack) {
            historyIdx = idx - 1;
            offset = -1;
        } else {
            historyIdx = idx + 1;
            offset = +1;
        }

        WebHistoryItem hi = hist.getItemAtIndex(historyIdx);
        // Step over the oauthLogin page so it is not visited in history navigation.
        if (hi != null && hi.getUrl().contains("oauthLogin.tmall")) {
            if (goBack) {
                historyIdx--;
                offset--;
            } else {
                historyIdx++;
                offset++;
            }
        }

        hi = hist.getItemAtIndex(historyIdx);
        boolean hasHistoryItem = hi != null;

        // In peek mode the result tells the sub-toolbar whether to enable its back or forward
        // button.
        if (isPeek) return hasHistoryItem;

        if (hasHistoryItem) {
            webView.goBackOrForward(offset);
        }
        return true;
    }

    public boolean hasBackHistory() {
        return navigateHistory(true, true);
    }

    public boolean hasForwardHistory() {
        return navigateHistory(false, true);
    }

    public void goBackInHistory() {
        navigateHistory(true, false);
    }

    public void goForwardInHistory() {
        navigateHistory(false, false);
    }

    /**
     * Despite the name, this only shows the sub-toolbar. onPageFinished calls it for every page
     * that is not a login page.
     */
    public void notifyLoginPending() {
        LoginSubToolBarManager.obtainInstance().showSubToolBar(instance);
    }

    public void notifyLoginSuccess() {
        LoginSubToolBarManager.obtainInstance().showLoginHeader(instance);
    }

    /**
     * Loading a javascript: URL runs the script in the current page without navigating. Calls
     * after onDestroy do nothing, since webView is null then.
     */
    public void runScript(final String script) {
        try {
            if (webView != null) {
                Logger.logDebug(logTag, "loadScript: " + script);
                webView.loadUrl(script);
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    public void closeLogin() {
        try {
            String tmallAuth = CookieReader.readCookie(UrlRouter.getHost2(), "TMALL_AUTH");
            if (webView != null && (tmallAuth != null && tmallAuth.length() > 0)) {
                SchemeManager.getInstance().openScheme(webView, "app://user/appLogin", this);
            }

            if (isAuthRequested())
                Intro.instance.finishActivity();

            finish();
        } catch (Exception e) {
            Logger.logException(logTag, e);
        }
    }

    /**
     * PaymentService is stopped before every outside launch from this screen. The log uses error
     * level for what is routine information.
     */
    public void startActivityWithService(Intent intent) {
        Logger.logError(logTag, "startActivityWithService intent: " + intent.toString());
        ProcessUtil.stopServiceChecked(this, PaymentService.class);
        startActivity(intent);
    }

    public void dialPhone(Context context, String phoneNumber) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Activity.TELEPHONY_SERVICE);
        // Devices with no telephony, such as some tablets, get a toast. ACTION_DIAL only fills in
        // the dialer, so no call permission is needed; the tel: URL is used as the data URI
        // unchanged.
        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            Toast.makeText(context, StringResources2.phone_not_support_call, Toast.LENGTH_SHORT).show();
        } else {
            try {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse(phoneNumber));
                context.startActivity(callIntent);
            } catch (ActivityNotFoundException e) {
                Logger.logThrowable(e);
                Toast.makeText(context, StringResources2.phone_not_support_call, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
        // The WebView is released and dropped after super.onDestroy, so later callbacks that reach
        // runScript or closeLogin see null.
        WebViewUtil.release(webView);
        webView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Hides the progress overlay whenever the screen comes back, for example after an external
        // app or the SNS login returns.
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        applyCloseTransition(android.R.anim.fade_in, AnimationResources.slide_out_bottom);
        super.finish();
        LockScreenInstance.getInstance().reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The SNS login flow gets the first look at results and consumes its own. All other
        // results go to the base class.
        if (SnsLoginManager.getInstance().handleActivityResult(requestCode, resultCode, intent)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    private EasyLoginWebView getWebView() {
        return webView;
    }

    private ProgressBar getProgressBar() {
        return progressBar;
    }

    private boolean isAuthRequested() {
        return authRequested;
    }
}
