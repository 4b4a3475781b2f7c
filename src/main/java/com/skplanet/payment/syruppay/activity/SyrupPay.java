/*
 * Runs one payment step in a WebView with FLAG_SECURE set. onCreate reads req_type, builds the
 * layout and the shared PaymentAgent, configures the WebView and its clients, then POSTs the
 * caller's token to a URL chosen by request type. The agent receives lifecycle, back key, activity
 * result, keyboard and permission events from this activity. It reports back through
 * AgentResultListener, which sets a result intent and finishes. A receiver registered in setupView
 * and removed in onDestroy lets a cancel broadcast end the step the same way.
 */
package com.skplanet.payment.syruppay.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.skplanet.payment.R;
import com.skplanet.payment.common.log.Logger;
import com.renvadex.payment.skpay.receiver.PayOperationReceiver;
import com.skplanet.payment.syruppay.PaymentAgent;
import com.skplanet.payment.syruppay.url.UrlBuilder;
import com.renvadex.payment.skpay.webkit.SkPayWebChromeClient;
import com.skplanet.payment.syruppay.webkit.PaymentWebViewClient;
import com.skplanet.payment.elevenpay.widget.LinearLayoutThatDetectsSoftKeyboard;

public class SyrupPay extends Activity implements LinearLayoutThatDetectsSoftKeyboard.SoftKeyboardListener {

    /**
     * Set from the launching intent in setupView. It is read later by postToken, the web client
     * and each result intent.
     */
    private int reqType;

    private WebView webView;
    private PaymentAgent agent;
    private PaymentWebViewClient webClient;
    private PaymentAgent.AgentResultCallback resultListener;

    private PayOperationReceiver cancelReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ((Activity)this).getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        Logger.e("_in_");

        // The order matters. setupView finds webView and sets agent and reqType, configureWebView
        // uses all three, and postToken needs the configured webView and reqType.
        setupView(getIntent());
        this.configureWebView();
        this.postToken(getIntent());
    }

    @Override
    protected void onDestroy() {

        Logger.e("_in_");

        agent.destroy();
        unregisterCancelReceiver();

    	super.onDestroy();
    }

    @Override
    protected void onPause() {

        // The agent pauses before super.onPause and resumes after super.onResume, so its calls
        // wrap the base lifecycle.
        agent.pause();

        Logger.e("_in_");

    	super.onPause();
    }

    @Override
    protected void onResume() {
    	
    	super.onResume();
        agent.resume();
    }

    private void setupView(Intent intent) {

        reqType = intent.getIntExtra("req_type", -1);
        setContentView(R.layout.sp_layout_syruppay);

        final LinearLayoutThatDetectsSoftKeyboard mainLayout = (LinearLayoutThatDetectsSoftKeyboard) findViewById(R.id.sp_layout_syruppay);
        mainLayout.setListener(this);

        webView = (WebView) findViewById(R.id.wv_main);

        agent = PaymentAgent.getInstance();
        // If initialization fails, the WebView is blanked and webClient reports error -6.
        agent.init(null,this,mainLayout,webView, new PaymentAgent.AgentInitCallback() {

            @Override
            public void onInitialized(boolean isSuccess) {

                Logger.e("isSuccess : "+isSuccess);

                if (isSuccess == false) {

                    webView.loadData(null, null, null);
                    webClient.handleError(-6);
                }
            }
        });

        PaymentAgent.Options.setEnabled(true);

        resultListener = new AgentResultListener();
        agent.setResultCallback(resultListener);

        // The permission callback is attached only from Android M, where permissions are granted
        // at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            agent.setPermissionCallback(new PermissionHandler());
        }

        this.registerCancelReceiver();
    }

    // webview 설정
    private void configureWebView() {

        Logger.e("_in_");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setJavaScriptEnabled(true);

        //Cache
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Because of LOAD_NO_CACHE and the clearCache(true) call below, pages are fetched fresh
        // each time, while DOM storage and databases stay enabled.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());

        String userAgent = webSettings.getUserAgentString();
        // Appends the agent's own string to the stock user agent, which stays as the prefix.
        webSettings.setUserAgentString(userAgent + " " + PaymentAgent.getUserAgent(this));

        webView.setVerticalScrollbarOverlay(true);
        webView.setScrollbarFadingEnabled(true);

        webClient = new PaymentWebViewClient(this, webView, agent, reqType);
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(new SkPayWebChromeClient(this));

        webView.clearCache(true);

        // disable WebView remote debugging
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled(false);

        // From Lollipop on, plain-HTTP subresources are blocked on HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts the system
     * request and returns false, and the answer arrives later in onRequestPermissionsResult under
     * the same requestCode.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean requestPermission(String permission, int requestCode) {

        boolean flag = false;

        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.shouldShowRequestPermissionRationale(this, permission);

            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);

        } else {

            flag = true;
        }

        return flag;
    }

    // 플랫폼별 post url
    private void postToken(Intent intent) {

        Logger.e("_in_");

        // Only request types 0 to 5 are accepted. Any other value, including the -1 default for a
        // missing extra, throws before a URL is built.
        if (reqType != 0 && reqType != 3 && reqType != 1 &&
                reqType != 4 && reqType != 5 && reqType != 2)
            throw new RuntimeException("Not found reqType.");

        String postToken = intent.getStringExtra("token");

        if (TextUtils.isEmpty(postToken) == true)
            throw new NullPointerException("Token is empty.");

        String url = null;
        String postData = null;

        if (TextUtils.isEmpty(UrlBuilder.getServerUrl()) == false) {

            if (UrlBuilder.getServerUrl().substring(8).contains("/")) {

                url = UrlBuilder.getServerUrl();

            } else {

                url = UrlBuilder.getServerUrl(reqType);
            }

        } else  {

            url = UrlBuilder.getDefaultUrl(reqType);
        }

        // Builds a form body such as mctAccToken=<token> for type 0, or mctTAToken=<token> for
        // type 4.
        postData = getTokenKey(reqType) + "=" + postToken;

        Logger.e("url : " + url);

        webView.postUrl(url, postData.getBytes());
    }

    /**
     * Types 0, 2 and 3 use the account token key, and types 1, 4 and 5 use the TA token key. This
     * matches the range that postToken checks first.
     */
    private String getTokenKey(int reqType) {

        String key = null;

        switch (reqType) {

            case 0: key = "mctAccToken"; break;
            case 2: key = "mctAccToken"; break;
            case 3: key = "mctAccToken"; break;

            case 1: key = "mctTAToken"; break;
            case 4: key = "mctTAToken"; break;
            case 5: key = "mctTAToken"; break;

            default:
                throw new RuntimeException("Not found reqType.");
        }

        return key;
    }

    /**
     * The agent calls this to check the camera, SMS receive and phone state permissions. Request
     * codes 100, 101 and 102 tie each request to its message in onRequestPermissionsResult. Any
     * other permission yields false.
     */
    class PermissionHandler implements PaymentAgent.PermissionCallback {

        @Override
        public boolean checkPermission(String permission) {

            boolean result = false;

            Logger.e("_in_");

            switch(permission) {

                case Manifest.permission.CAMERA :
                    result = requestPermission(Manifest.permission.CAMERA, 100);
                    break;

                case Manifest.permission.RECEIVE_SMS :
                    result = requestPermission(Manifest.permission.RECEIVE_SMS, 101);
                    break;

                case Manifest.permission.READ_PHONE_STATE :
                    result = requestPermission(Manifest.permission.READ_PHONE_STATE, 102);
                    break;

                default :
                    Logger.d("Undefine permission.");
                    break;
            }

            Logger.e("result : "+result);

            return result;
        }
    }

    /**
     * The four sign-up, sign-in and auth results return code 1 with the auth code as msg. CANCEL
     * returns code 0 with msg "cancel". Any other result code leaves the activity open, and
     * isSuccess is not consulted.
     */
    class AgentResultListener implements PaymentAgent.AgentResultCallback {

        @Override
        public void onResult(PaymentAgent.ResultCode resultCode, boolean isSuccess, String authCode) {

            Intent intent = null;

            switch (resultCode) {

                case SIGNUP:
                case SIGNIN :
                case SUBSCRIPTION_AUTH:
                case PAYMENT_AUTH :

                    intent = buildResultIntent(reqType, 1, authCode);
                    setResult(1, intent);

                    finish();

                    break;

                case CANCEL:

                    intent = buildResultIntent(reqType, 0, "cancel");
                    setResult(0, intent);

                    finish();

                    break;

                default :
                    break;
            }
        }
    }

    /**
     * These extra keys match the ones SyrupPayOp reads back from the result.
     */
    private Intent buildResultIntent(int reqType, int code, String msg) {

        Intent intent = new Intent();

        intent.putExtra("req_type", reqType);
        intent.putExtra("code", code);
        intent.putExtra("msg", msg);

        return intent;
    }

    protected void registerCancelReceiver() {

        cancelReceiver = new PayOperationReceiver();
        IntentFilter intentFilter = new IntentFilter("SyrupPayOperation.intent.MAIN");

        this.registerReceiver(cancelReceiver, intentFilter);

        cancelReceiver.setListener( new PayOperationReceiver.OperationListener() {

            @Override
            public void onOperationResult(int cancelState) {

                switch (cancelState) {

                    case 100 :

                        // State 100 goes through the same CANCEL path as a cancel from the page,
                        // so the activity returns code 0 and finishes. The second argument always
                        // evaluates to true, because Integer.valueOf("0") unboxes to 0.
                        if (resultListener != null)
                            resultListener.onResult(PaymentAgent.ResultCode.CANCEL, Integer.valueOf("0")==0 ? true : false, null);

                        break;
                }
            }
        });
    }

    protected void unregisterCancelReceiver() {

        if (cancelReceiver != null)
            this.unregisterReceiver(cancelReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        // Restores the WebView history that onSaveInstanceState saved into the same Bundle.
        webView.restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        webView.saveState(outState);
    }

    @Override
    public void onBackPressed() {

        // The agent gets the back key first, and the activity closes normally only when the agent
        // returns false.
        if(agent.handleBackPressed() == false)
            super.onBackPressed();
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        agent.onActivityResult(requestCode, resultCode, data);
	}


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        String message = null;

        switch (requestCode) {

            case 100 :
                message = "카메라 사용권한에 동의해주셔야 이용이 가능합니다.";
                break;

            case 101 :
                message = "SMS 받기 사용권한에 동의해주셔야 이용이 가능합니다.";
                break;

            case 102 :
                message = "휴대폰 번호 읽기권한에 동의해주셔야 이용이 가능합니다.";
                break;
        }

        // Only the first grant result is checked. When it is denied, the message for a known
        // request code is logged; an unknown code leaves message null, so nothing is logged.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
            if (TextUtils.isEmpty(message) == false)
                Logger.error(message);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean open) {

        // Only the keyboard opening is forwarded, and its closing is ignored.
        if (open)
            agent.onKeyboardShown();
    }
}
