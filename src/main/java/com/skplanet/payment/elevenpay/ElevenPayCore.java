/*
 * A process-wide singleton keeps the screen, WebView, app id and two callbacks. The bridge needs
 * init to have run before it can load pages or show toasts, and onDestroy clears the view and
 * callback references so later bridge calls do nothing. Page results and permission requests pass
 * through the private result and permission methods, which drop the call when no listener is set.
 * Resume, pause and the back key are forwarded to the WebView.
 */
package com.skplanet.payment.elevenpay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Toast;

import com.skplanet.payment.common.log.Logger;
import com.skplanet.payment.elevenpay.webkit.JsBridge;
import com.skplanet.payment.elevenpay.widget.LinearLayoutThatDetectsSoftKeyboard;

/**
 * Runs the pay pages in the agent's WebView: the pages call back through JsBridge URLs, which are
 * turned into results for the ResultListener and permission requests for the PermissionCallback.
 */
public final class ElevenPayCore {

    public enum Environment {
        DEVELOPMENT, PRODUCTION_READY, PRODUCTION
    }

    /**
     * Kind of result passed to ResultListener; each of the six Bridge result callbacks maps to one
     * constant.
     */
    public enum ResultType {
        CANCEL, AUTHENTICATE_RESULT, SIGNUP, SIGNIN, SUBSCRIPTION_AUTH, PAYMENT_AUTH
    }

    public interface ResultListener {
        /**
         * errCode is 1 for success and 0 for failure or cancel, except with AUTHENTICATE_RESULT,
         * which passes the page's own code.
         */
        void onPaymentResult(ResultType rType, int errCode, String errMesg);
    }

    public interface PermissionCallback {
        /**
         * Receives a Manifest permission name such as CAMERA or RECEIVE_SMS.
         */
        boolean handlePermission(String permission);
    }

    public interface CoreListener {
    }

    /**
     * Static switch shared by all callers; the package-private field can be read from this
     * package.
     */
    public static final class ScreenOptions {
        static boolean enabled;

        private ScreenOptions() {
        }

        public static void setEnabled(boolean enable) {
            enabled = enable;
        }
    }

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ElevenPayCore instance;

    private Environment environment;
    private Activity activity;
    private WebView webView;
    private String spassAppId;
    private ResultListener resultListener;
    private PermissionCallback permissionCallback;
    private final Bridge bridge = new Bridge();

    private ElevenPayCore() {
    }

    /**
     * The first call creates the instance and later calls return the same object, so values set by
     * init outlive any one screen until onDestroy clears them.
     */
    public static ElevenPayCore getInstance() {
        if (instance == null) {
            instance = new ElevenPayCore();
        }
        return instance;
    }

    /**
     * For example, package com.example.app gives "ElevenPayAgent (com.example.app)".
     */
    public static String getUserAgent(Context context) {
        return "ElevenPayAgent (" + context.getPackageName() + ")";
    }

    public void init(Environment environment, Activity activity, LinearLayoutThatDetectsSoftKeyboard layout,
            WebView webView, String spassAppId, CoreListener listener) {
        // Stores what the bridge and lifecycle methods use; a second call replaces the earlier
        // values.
        this.environment = environment;
        this.activity = activity;
        this.webView = webView;
        this.spassAppId = spassAppId;
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    public void setPermissionCallback(PermissionCallback callback) {
        permissionCallback = callback;
    }

    /** Hands a bridge URL from the page to the bridge. */
    public void callBridge(String url) {
        bridge.callMethod(url);
    }

    public void onRestart() {
    }

    /**
     * The null check makes this a no-op before init and after onDestroy.
     */
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Clears the callbacks and view references so the singleton no longer holds the destroyed
     * screen; environment and app id stay, and init must run again before the bridge can touch a
     * view.
     */
    public void onDestroy() {
        resultListener = null;
        permissionCallback = null;
        webView = null;
        activity = null;
    }

    /**
     * Only logs the codes; no result is derived from them here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("requestCode : " + requestCode + ", resultCode : " + resultCode);
    }

    public boolean handleBackPressed() {
        // Returns true when the WebView used the key to go back a page; false tells the caller to
        // handle the key itself.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Every page result goes through here; with no listener set, the result is lost.
     */
    private void result(ResultType type, int code, String message) {
        if (resultListener != null) {
            resultListener.onPaymentResult(type, code, message);
        }
    }

    /**
     * Does nothing when no callback is set, for example before setPermissionCallback or after
     * onDestroy.
     */
    private void permission(String permission) {
        if (permissionCallback != null) {
            permissionCallback.handlePermission(permission);
        }
    }

    /** The page's calls; public so that JsBridge finds them by reflection. */
    public class Bridge extends JsBridge {
        /**
         * Loads the URL the page passes into the same WebView.
         */
        public void requestAuth(String url) {
            if (webView != null) {
                webView.loadUrl(url);
            }
        }

        public void showToast(String toast) {
            // A toast needs the Activity as context, and after onDestroy there is none, so nothing
            // is shown.
            if (activity != null) {
                Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
            }
        }

        public void requestSmsReceiver(Boolean start) {
            // Boolean.TRUE.equals treats null and false alike, so only an explicit true asks for
            // RECEIVE_SMS, and a stop request does nothing.
            if (Boolean.TRUE.equals(start)) {
                permission(Manifest.permission.RECEIVE_SMS);
            }
        }

        public void requestFdsMetadata() {
            Logger.debug("requestFdsMetadata");
        }

        public void requestCardRecognize() {
            permission(Manifest.permission.CAMERA);
        }

        public void requestLineNumber() {
            permission(Manifest.permission.READ_PHONE_STATE);
        }

        public void requestOSS() {
            Logger.debug("requestOSS");
        }

        public void onExit() {
            // A cancel is reported with code 0 and a null message.
            result(ResultType.CANCEL, 0, null);
        }

        public void onSignInResult(Boolean isSuccess, String message) {
            // true gives 1 and false gives 0; a null Boolean throws NullPointerException when
            // unboxed.
            result(ResultType.SIGNIN, isSuccess ? 1 : 0, message);
        }

        public void onSubscriptionAuthResult(Boolean isSuccess, String message) {
            result(ResultType.SUBSCRIPTION_AUTH, isSuccess ? 1 : 0, message);
        }

        public void onPaymentAuthResult(Boolean isSuccess, String message) {
            result(ResultType.PAYMENT_AUTH, isSuccess ? 1 : 0, message);
        }

        public void onAuthenticateResult(Integer code, String message) {
            // The Integer is unboxed and passed unchanged, so 3 stays 3; a null code throws
            // NullPointerException when unboxed.
            result(ResultType.AUTHENTICATE_RESULT, code, message);
        }

        public void onSignUpResult(Boolean isSuccess, String message) {
            result(ResultType.SIGNUP, isSuccess ? 1 : 0, message);
        }

        public void prepareMetadata() {
            Logger.debug("prepareMetadata");
        }
    }
}
