package com.renvadex.hybrid.components.impl;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvadex.ViewIds;
import com.renvadex.StringResources2;
import com.renvadex.browser.BaseWebViewClient2;
import com.renvadex.browser.WebViewSettingManager;
import com.renvadex.hybrid.service.PaymentService;
import com.renvadex.hybrid.util.ProcessUtil;
import com.renvadex.intro.Intro;
import com.renvadex.network.UserAgentManager;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.Logger;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class HybridBridge
{
    /**
     * Target of the POST made in iframeFormBody.
     */
    public static String postUrl;
    /**
     * Main WebView that receives the setValueEnc callback.
     */
    public static WebView webView;
    /**
     * Layout that holds the views with ids ViewIds.forIframe (the overlay) and
     * ViewIds.forIframeCore (where the form WebView goes).
     */
    public static ViewGroup iframeContainer;

    public class IntentWebViewClient extends BaseWebViewClient2
    {
        /**
         * Stops PaymentService through ProcessUtil before every external launch made by
         * handleIntentUrl.
         */
        public void launchIntent(Intent intent)
        {
            ProcessUtil.stopServiceChecked(Intro.instance, PaymentService.class);
            Intro.instance.startActivity(intent);
        }

        /**
         * Parses an intent URI and launches it if an activity matches. Otherwise it opens the
         * store page for the intent's package. It returns true whenever parsing succeeds, even
         * when no app was found, so the WebView does not load the URL itself.
         */
        public final boolean handleIntentUrl(String url)
        {
            Intent clIntent = null;
            try
            {
                clIntent = Intent.parseUri(url, 0);
                clIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector leaves only action, data and categories to
                // decide which activity handles the intent.
                clIntent.setComponent(null);
                clIntent.setSelector(null);

                PackageManager packageManager = Intro.instance.getPackageManager();

                List<ResolveInfo> ril = packageManager.queryIntentActivities(clIntent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                // A non-empty match list means at least one installed activity accepts the intent.
                boolean isIntentSafe = ril != null && (ril.size() > 0);

                if (isIntentSafe)
                    // 해당앱이 있으면 앱으로 이동
                    launchIntent(clIntent);
                else if (clIntent != null)
                {
                    // 해당앱이 없으면 마켓으로 이동 및 구글 app link 설정
                    if (url.startsWith("intent:"))
                    {
                        // A URI without a package gives null here, and string concatenation turns
                        // the store query into id=null.
                        String packageName = clIntent.getPackage();

                        try
                        {
                            launchIntent(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + packageName)));

                        }
                        catch (ActivityNotFoundException e)
                        {
                            Logger.logThrowable(e);
                            launchIntent(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("http://play.google.com/store/apps/details?id="
                                            + packageName)));
                        }
                    }
                }
                return true;
            }
            catch (URISyntaxException e)
            {
                Logger.logThrowable(e);
            }
            catch (ActivityNotFoundException e)
            {
                Logger.logThrowable(e);
                // 리스트가 참조되어도 실패인 경우???? String.startsWith("intent://") , 조건설정
                if (clIntent != null && url.startsWith("intent://"))
                {
                    String packageName = clIntent.getPackage();
                    // 해당앱이 없으면 마켓으로 이동
                    try
                    {
                        launchIntent(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    }
                    catch (ActivityNotFoundException ex)
                    {
                        Logger.logThrowable(ex);
                        launchIntent(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="+ packageName)));
                    }
                }
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }

        /**
         * Intent links go to handleIntentUrl. Market links open directly, without stopping
         * PaymentService. Any exception is logged and false is returned, so the WebView loads the
         * URL normally.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url)
        {
            try
            {
                if (url.startsWith("intent:"))
                    return handleIntentUrl(url);

                else if (url.startsWith("market://"))
                {
                    Intro.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
            }
            catch (Exception e)
            {
                Logger.logThrowable(e);
            }
            return false;
        }
    }
    /**
     * Replaces WebView's default JavaScript dialogs with AlertHelper dialogs shown over
     * Intro.instance.
     */
    public class DialogChromeClient extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        /* You can react to the message here: */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning true marks console messages as handled, so WebView does not apply its
            // default handling.
            return true;
        }

        /**
         * Returning true tells WebView the app owns the dialog, so the JsResult must be resolved;
         * the page's alert() stays blocked until then. Both the cancel path and the button resolve
         * it.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            AlertHelper alertHelper = new AlertHelper(view.getContext(), message);
            alertHelper.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try {
                        result.cancel();
                    } catch (Exception e) {
                        Logger.logThrowable(e);
                    }
                }
            });
            alertHelper.setNeutralButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            alertHelper.setCancelable2(true);
            alertHelper.show(Intro.instance);
            return true;
        }

        /**
         * The OK button confirms, so confirm() returns true in JavaScript. The Cancel button and
         * cancelling the dialog return false.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

            AlertHelper alertHelper = new AlertHelper(view.getContext(), message);

            alertHelper.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try {
                        result.cancel();
                    } catch (Exception e) {
                        Logger.logThrowable(e);
                    }
                }
            });
            alertHelper.setNeutralButton(
                    StringResources2.message_ok,
                    (DialogInterface dialog, int which) -> result.confirm());
            alertHelper.setNegativeButton(
                    StringResources2.message_cancel,
                    (DialogInterface dialog, int which) -> result.cancel());

            alertHelper.setCancelable2(true);

            alertHelper.show(Intro.instance);

            return true;
        }
    }
    /**
     * Called from JavaScript off the UI thread. It moves to the UI thread because WebViews must be
     * created and attached there.
     */
    @JavascriptInterface
    public void iframeFormBody(String formBody)
    {
        Intro.instance.runOnUiThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    WebView formWebView = new WebView(Intro.instance);
                    formWebView.setWebViewClient(new IntentWebViewClient().withLabel("HBBrowserJSBridge"));
                    formWebView.setWebChromeClient(new DialogChromeClient());
                    WebSettings webSettings = formWebView.getSettings();
                    UserAgentManager.instance.setUserAgentForApp(formWebView);
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setNeedInitialFocus(false);
                    webSettings.setGeolocationEnabled(true);
                    // EUC-KR matches the encoding that the form values are converted to below.
                    webSettings.setDefaultTextEncodingName("EUC-KR");

                    webSettings.setPluginState(WebSettings.PluginState.ON);
                    webSettings.setSupportMultipleWindows(false);
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
                    webSettings.setLoadsImagesAutomatically(true);
                    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                    webSettings.setSupportZoom(true);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setUseWideViewPort(true);

                    webSettings.setAllowFileAccess(true);
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setDatabaseEnabled(true);

                    webSettings.setSaveFormData(false);
                    webSettings.setSavePassword(false);

                    String dbPath = "/data/data/" + formWebView.getContext().getPackageName() + "/database";
                    webSettings.setDatabasePath(dbPath);

                    formWebView.setHorizontalScrollBarEnabled(true);
                    formWebView.setVerticalScrollBarEnabled(true);
                    formWebView.setHorizontalScrollbarOverlay(true);
                    formWebView.setVerticalScrollbarOverlay(true);

                    WebViewSettingManager.getOrCreate().disableDisplayZoomControls(formWebView);

                    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                    webSettings.setTextZoom(100);

                    // Failures in these two settings are logged, and setup of the form WebView
                    // continues.
                    try {
                        CookieManager.getInstance().setAcceptThirdPartyCookies(formWebView, true);
                        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    } catch (Exception ex){
                        Logger.logThrowable(ex);
                    }

                    // The form WebView gets its own bridge under the name "hybrid", so the posted
                    // page can call setValueEnc back.
                    formWebView.addJavascriptInterface(new HybridBridge(), "hybrid");
                    // Keeps only pairs that split into exactly two parts. Each value is
                    // URL-decoded as UTF-8 and re-encoded as EUC-KR; keys are left as they are.
                    // Example: "a=1&b=x%20y&c&d=&e=f=g" becomes "a=1&b=x+y&". Here "c", "d=" (the
                    // trailing empty part is dropped by split) and "e=f=g" are all skipped.
                    String[] eachParam = formBody.split("&");

                    String body = "";
                    for (int i = 0; i < eachParam.length; i++)
                    {
                        String[] kv = eachParam[i].split("=");
                        if (kv.length == 2)
                        { // Body 형태가 적합한경우에만 작동
                            body += kv[0];
                            body += "=";
                            body += URLEncoder.encode(URLDecoder.decode(kv[1], "utf-8"), "euc-kr");
                            body += "&";
                        }
                    }
                    // URLEncoder output is ASCII, so UTF-8 here only affects raw key characters.
                    formWebView.postUrl(postUrl, body.getBytes("utf-8"));

                    // Shows the overlay, removes any earlier form WebView and inserts the new one
                    // at full size. An exception thrown before this step leaves the overlay
                    // unchanged.
                    iframeContainer.findViewById(ViewIds.forIframe).setVisibility(View.VISIBLE);
                    ((ViewGroup)iframeContainer.findViewById(ViewIds.forIframeCore)).removeAllViews();
                    ((ViewGroup)iframeContainer.findViewById(ViewIds.forIframeCore)).addView(formWebView, 0, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Resize mode lets the form shrink when the soft keyboard opens.
                    Intro.instance.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                catch (Exception e)
                {
                    Logger.logThrowable(e);
                }
            }
        });
    }

    /**
     * Closes the form overlay and passes all eight values to the main page's setValueEnc. The
     * outer catch only covers scheduling the work; errors during the work are caught inside run().
     */
    @JavascriptInterface
    public void setValueEnc(final String json, final String cardNo, final String secureNo, final String paySelectModeliOS,
                            final String hybridPayYn, final String xcred, final String xcode, final String extraValue)
    {
        try
        {
            Intro.instance.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        iframeContainer.findViewById(ViewIds.forIframe).setVisibility(View.GONE);
                        ((ViewGroup)iframeContainer.findViewById(ViewIds.forIframeCore)).removeAllViews();

                        webView.evaluateJavascript("setValueEnc(" + jsString(json) + "," + jsString(cardNo) + ","
                                + jsString(secureNo) + "," + jsString(paySelectModeliOS) + "," + jsString(hybridPayYn)
                                + "," + jsString(xcred) + "," + jsString(xcode) + "," + jsString(extraValue) + ")", null);
                    }
                    catch (Exception e)
                    {
                        Logger.logThrowable(e);
                    }
                }
            });
        }
        catch (Exception e)
        {
            Logger.logThrowable(e);
        }
    }

    /**
     * Same as the eight-argument form but without extraValue, so the JavaScript function receives
     * seven arguments.
     */
    @JavascriptInterface
    public void setValueEnc(final String json, final String cardNo, final String secureNo, final String paySelectModeliOS,
                            final String hybridPayYn, final String xcred, final String xcode)
    {
        try
        {
            Intro.instance.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        iframeContainer.findViewById(ViewIds.forIframe).setVisibility(View.GONE);
                        ((ViewGroup)iframeContainer.findViewById(ViewIds.forIframeCore)).removeAllViews();
                        webView.evaluateJavascript("setValueEnc(" + jsString(json) + "," + jsString(cardNo) + ","
                                + jsString(secureNo) + "," + jsString(paySelectModeliOS) + "," + jsString(hybridPayYn)
                                + "," + jsString(xcred) + "," + jsString(xcode) + ")", null);
                    }
                    catch (Exception e)
                    {
                        Logger.logThrowable(e);
                    }
                }
            });
        }
        catch (Exception e)
        {
            Logger.logThrowable(e);
        }
    }

    /**
     * Turns a Java string into a JavaScript string literal. Example: a"b becomes "a\"b".
     * String.valueOf makes a null argument arrive as the text "null", not as JavaScript null.
     */
    private static String jsString(String value)
    {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Forwards the page path to AnalyticsTracker; exceptions are only logged.
     */
    @JavascriptInterface
    public void gtmScreenView(String path){
        try{
            AnalyticsTracker.sendScreenView(path);
        }catch (Exception e){
            Logger.logThrowable(e);
        }
    }
    /**
     * The argument arrives URL-encoded and is decoded as UTF-8 before parsing. A "+" decodes to a
     * space. Malformed JSON throws, is logged, and no event is sent.
     */
    @JavascriptInterface
    public void gtmSendEvent(String json){
        try{
            AnalyticsTracker.sendCustomEvent(
                    new JSONObject(
                        URLDecoder.decode(json,"utf-8")));
        }catch (Exception e){
            Logger.logThrowable(e);
        }
    }


}
