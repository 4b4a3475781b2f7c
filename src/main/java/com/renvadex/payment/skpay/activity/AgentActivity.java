/*
 * Hosts the payment WebView for a single request and returns its outcome to the caller as an
 * activity result. onCreate reads the request extras and builds the layout and the shared
 * SkPayUtils instance, then configures the WebView and finally posts the merchant token to the URL
 * for the request type. This order is required, because postToken needs both webView and reqType
 * to be set. Outcomes arrive through ResultHandler, which sets a result intent with req_type, code
 * and msg and finishes the activity. A local "cancel" broadcast is routed into the same handler,
 * and lifecycle events are forwarded to SkPayUtils.
 */
package com.renvadex.payment.skpay.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvadex.payment.common.receiver.OperationReceiver;
import com.renvadex.payment.common.utils.LogUtil;
import com.renvadex.payment.skpay.SKPayAgent;
import com.renvadex.payment.skpay.SkPayUtils;
import com.renvadex.payment.skpay.data.UrlInfo;
import com.renvadex.payment.skpay.webkit.SkPayChromeClient;
import com.renvadex.payment.skpay.webkit.SkPayWebViewClient;
import com.renvadex.payment.skpay.widget.LinearLayoutThatDetectsSoftKeyboard;
import com.renvadex.v.LayoutIds;
import com.renvadex.v.ViewIds;

public class AgentActivity extends Activity implements LinearLayoutThatDetectsSoftKeyboard.OnKeyboardListener {

    private WebView webView;
    private SkPayWebViewClient webViewClient;
    /**
     * Holds the SkPayUtils singleton set up in initFromIntent. The lifecycle methods call it
     * without a null check, so they rely on onCreate having run.
     */
    private SkPayUtils skPayAgent;

    /**
     * Taken from the req_type extra, or -1 if that is missing. It selects the URL and the token
     * key and is echoed back in every result intent.
     */
    private int reqType;
    private SkPayUtils.ResultListener resultHandler;

    private OperationReceiver localReceiver;

    /**
     * SIGNUP, SIGNIN and both auth codes return 1 with the data. CANCEL returns 0 with "cancel".
     * AUTHENTICATE_RESULT returns the mapped code. Any other result code leaves the activity open.
     */
    class ResultHandler implements SkPayUtils.ResultListener {
        @Override
        public void onResult(SkPayUtils.ResultCode resultCode, int authResultCode, String data) {
            switch (resultCode) {
                case SIGNUP:
                case SIGNIN:
                    Intent intent = createResultIntent(reqType, 1, data);
                    setResult(1, intent);
                    finish();
                    break;
                case CANCEL:
                    intent = createResultIntent(reqType, 0, "cancel");
                    setResult(0, intent);
                    finish();
                    break;
                case SUBSCRIPTION_AUTH:
                case PAYMENT_AUTH: {
                    intent = createResultIntent(reqType, 1, data);
                    setResult(1,intent);
                    finish();
                    break;
                }
                case AUTHENTICATE_RESULT:
                    intent = createResultIntent(reqType, toAuthResultCode(authResultCode), data);
                    setResult(toAuthResultCode(authResultCode), intent);
                    finish();
                    break;
            }
        }

        /**
         * Maps the auth code reported by SkPayUtils: -1 becomes -9, 0 and 1 stay the same, and
         * anything else, such as 2, becomes -1.
         */
        int toAuthResultCode(int error) {
            int authResultCode;
            switch (error) {
                case -1:
                    authResultCode = -9;
                    break;
                case 0:
                    authResultCode = 0;
                    break;
                case 1:
                    authResultCode = 1;
                    break;
                default:
                    authResultCode = -1;
            }

            return authResultCode;
        }
    }

    /**
     * The caller reads the outcome from the extras req_type, code and msg.
     */
    private Intent createResultIntent(int reqType, int code, String msg) {
        Intent intent = new Intent();
        intent.putExtra("req_type", reqType);
        intent.putExtra("code", code);
        intent.putExtra("msg", msg);
        return intent;
    }

    /**
     * Returns null for a missing or unrecognised server type, and that null is what init then
     * receives.
     */
    private SkPayUtils.Environment toServerType(SKPayAgent.ServerType serverType) {
        if (serverType == SKPayAgent.ServerType.DEVELOPMENT) {
            return SkPayUtils.Environment.DEVELOPMENT;
        } else if (serverType == SKPayAgent.ServerType.PRODUCTION_READY) {
            return SkPayUtils.Environment.PRODUCTION_READY;
        } else if (serverType == SKPayAgent.ServerType.PRODUCTION) {
            return SkPayUtils.Environment.PRODUCTION;
        } else {
            return null;
        }
    }

    /**
     * Request types 0, 2 and 4 post mctAccToken, and types 1, 5 and 6 post mctTAToken. Any other
     * type throws.
     */
    private String getTokenKey(int reqType) {
        switch (reqType) {
            case 0:
                return "mctAccToken";
            case 2:
            case 4:
                return "mctAccToken";
            case 1:
            case 5:
            case 6:
                return "mctTAToken";
            default:
                throw new RuntimeException("Not found reqType.");
        }
    }

    private void postToken(Intent intent) {
        LogUtil.debug("_in_");

        // Accepts the same six types as getTokenKey, so an unknown type fails here before the
        // intent is read.
        if (reqType != 0 &&
                reqType != 4 &&
                reqType != 1 &&
                reqType != 5 &&
                reqType != 6 &&
                reqType != 2) {
            throw new RuntimeException("Not found reqType.");
        }

        String token = intent.getStringExtra("token");

        // A missing or empty token throws from onCreate, so the activity never loads a page.
        if (TextUtils.isEmpty(token)) {
            throw new NullPointerException("Token is empty.");
        }

        String serviceUrl = UrlInfo.getUrl(reqType);
        String tokenKey = getTokenKey(reqType);

        // The body is a single form field, e.g. mctTAToken=abc for request type 1.
        String postData = tokenKey + "=" + token;

        LogUtil.debug("url : " + serviceUrl);
        // Only the key is logged, and the token value is masked.
        LogUtil.debug("postData : " + tokenKey + "=****");

        webView.postUrl(serviceUrl, postData.getBytes());
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean requestPermission(String permission, int requestCode) {
        int permissionCheck = checkSelfPermission(permission);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permission);
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);

            return false;
        }

        return true;
    }

    /**
     * Maps each supported permission to the request code that onRequestPermissionsResult
     * recognises: camera 100, SMS 101, phone state 102. Any other permission is logged and
     * reported as not granted, and no request is made.
     */
    class PermissionHandler implements SkPayUtils.PermissionRequester {
        @Override
        public boolean checkPermission(String permission) {
            boolean result = false;

            LogUtil.debug("_in_");

            int permissionCode;

            switch (permission) {
                case Manifest.permission.CAMERA:
                    permissionCode = 100;
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    permissionCode = 102;
                    break;
                case Manifest.permission.RECEIVE_SMS:
                    permissionCode = 101;
                    break;
                default:
                    permissionCode = -1;
                    LogUtil.warn("Undefine permission.");
            }

            switch (permissionCode) {
                case 100:
                    result = requestPermission(Manifest.permission.CAMERA,
                            100);
                    break;
                case 102:
                    result = requestPermission(Manifest.permission.READ_PHONE_STATE,
                            102);
                    break;
                case 101:
                    result = requestPermission(Manifest.permission.RECEIVE_SMS,
                            101);
                    break;
            }

            LogUtil.debug("result : " + result);

            return result;
        }
    }

    /**
     * Must run before setupWebView and postToken, because it sets reqType and webView and creates
     * skPayAgent.
     */
    private void initFromIntent(Intent intent) {
        reqType = intent.getIntExtra("req_type", -1);
        String spassAppId = intent.getStringExtra("SPASS_APP_ID");
        LogUtil.info("spassAppId : " + spassAppId);
        SKPayAgent.ServerType serverType = (SKPayAgent.ServerType) intent.getSerializableExtra("SERVER_TYPE");
        SkPayUtils.Environment environment = toServerType(serverType);

        setContentView(LayoutIds.sp_layout_syruppay);

        LinearLayoutThatDetectsSoftKeyboard content = (LinearLayoutThatDetectsSoftKeyboard) findViewById(ViewIds.sp_layout_syruppay);
        content.setListener(this);

        webView = (WebView) findViewById(ViewIds.wv_main);

        skPayAgent = SkPayUtils.getInstance();
        // An empty callback object is passed, so only the defaults of SkPayUtils.Callback apply.
        skPayAgent.init(environment, this, content, webView, new SkPayUtils.Callback() {});
        SkPayUtils.logger.setUnlocked(true);

        resultHandler = new ResultHandler();
        skPayAgent.setResultListener(resultHandler);

        // A permission requester is registered only on Android M and later, which keeps the M-only
        // requestPermission from running on older systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            skPayAgent.setPermissionRequester(new PermissionHandler());
        }

        registerLocalReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        skPayAgent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A page from one of the listed hosts decides for itself through handleBackPressed. Other
        // pages step back through the WebView history. If neither consumes the press, the default
        // action closes the activity, which is also what happens when no URL is loaded.
        String url = webView.getUrl();

        if (TextUtils.isEmpty(url)) {
            super.onBackPressed();
            return;
        }

        LogUtil.info("onBackPressed url : " + url);

        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        boolean result = false;

        // The check uses contains, so a host such as "m.syrup.co.kr" also matches.
        if (host != null && (host.contains("syrup.co.kr") || host.contains("syruppay.co.kr")  || host.contains("11pay.co.kr")|| host.contains("11st.co.kr") || host.contains("sk-pay.co.kr"))) {
            result = skPayAgent.handleBackPressed();
        } else if (webView.canGoBack()) {
            webView.goBack();
            result = true;
        }

        if (result) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and showing the window on non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        initFromIntent(getIntent());
        setupWebView();

        // Runs last, once the WebView has its clients and settings, so the first page loads with
        // them.
        postToken(getIntent());
    }

    @Override
    protected void onDestroy() {
        LogUtil.debug("_in_");
        // SkPayUtils is torn down before the receiver is removed, so a late cancel broadcast can
        // still reach resultHandler during destroy.
        skPayAgent.destroy();

        unregisterLocalReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        LogUtil.debug("_in_");
        skPayAgent.pause();
        super.onPause();
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {}

    /**
     * A denial is only logged. Nothing is retried, and only the first grant result is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        String message = null;

        switch (requestCode) {
            case 100:
                message = "카메라 사용권한에 동의해주셔야 이용이 가능합니다.";
                break;
            case 101:
                message = "SMS 받기 사용권한에 동의해주셔야 이용이 가능합니다.";
                break;
            case 102:
                message = "휴대폰 번호 읽기권한에 동의해주셔야 이용이 가능합니다.";
                break;
        }

        if (grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (!TextUtils.isEmpty(message)) {
                LogUtil.info(message);
            }
        }
    }

    /**
     * Overrides Activity.onRestart even though it has no annotation, and forwards to SkPayUtils
     * like the other lifecycle methods.
     */
    protected void onRestart() {
        super.onRestart();
        skPayAgent.restart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the WebView state saved in onSaveInstanceState.
        webView.restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        skPayAgent.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    private void setupWebView() {
        LogUtil.debug("_in_");
        WebSettings settings = webView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            settings.setPluginState(WebSettings.PluginState.ON);
        }

        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // Pages are always fetched from the network, and the clearCache call below also empties
        // any existing cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabasePath(this.getDir("databases", 0).getPath());

        String userAgent = settings.getUserAgentString();
        // The suffix from SkPayUtils is appended after a space to the default user agent.
        String uaSuffix = " " + SkPayUtils.getUserAgentSuffix(this);
        settings.setUserAgentString(userAgent + uaSuffix);

        webView.setVerticalScrollbarOverlay(true);
        webView.setScrollbarFadingEnabled(true);

        webViewClient = new SkPayWebViewClient(this, webView, skPayAgent, reqType);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new SkPayChromeClient(this));
        webView.clearCache(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, mixed content is allowed in compatibility mode and
            // third-party cookies are accepted.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    /**
     * Listens on the local broadcast action "SKPayOperation.intent.MAIN". Operation 100 cancels
     * the request, and every other value is ignored.
     */
    protected void registerLocalReceiver() {
        localReceiver = new OperationReceiver();
        IntentFilter filter = new IntentFilter("SKPayOperation.intent.MAIN");

        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, filter);

        localReceiver.setListener(new OperationReceiver.OperationListener() {
            @Override
            public void onOperation(int op) {
                switch (op) {
                    // Cancel operation
                    case 100:
                        // The cancel goes through the same path as a cancel from the page, so the
                        // caller gets code 0 with "cancel".
                        if (resultHandler != null) {
                            resultHandler.onResult(SkPayUtils.ResultCode.CANCEL, 0, null);
                        }
                        break;
                }
            }
        });
    }

    protected void unregisterLocalReceiver() {
        // The field is null if registerLocalReceiver never ran, for example when onCreate threw
        // before initFromIntent finished.
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        }
    }
}
