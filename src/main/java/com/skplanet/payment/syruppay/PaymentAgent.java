/*
 * A process-wide singleton keeps the screen, the WebView and two callbacks, set by init and the
 * setters. Calls from the page reach Bridge, which turns results into AgentResultCallback calls
 * whose success flag comes from a response code. It turns card, SMS and phone-number requests into
 * permission checks and only logs the FIDO, fingerprint and encryption calls. destroy clears every
 * reference, after which results, permissions, toasts and WebView calls do nothing until init runs
 * again.
 */
package com.skplanet.payment.syruppay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Toast;

import com.skplanet.payment.common.log.Logger;
import com.skplanet.payment.elevenpay.widget.LinearLayoutThatDetectsSoftKeyboard;
import com.skplanet.payment.syruppay.webkit.JsBridge;

/**
 * Runs the Syrup Pay pages in SyrupPay's WebView: the pages call back through JsBridge URLs
 * (syruppay://method?code=..&msg=..), which become results for the AgentResultCallback and
 * permission requests for the PermissionCallback.
 */
public final class PaymentAgent {

    /**
     * Which page flow ended; onExit gives CANCEL, and the four result callbacks give the others.
     */
    public enum ResultCode {
        CANCEL, SIGNUP, SIGNIN, SUBSCRIPTION_AUTH, PAYMENT_AUTH
    }

    public interface AgentInitCallback {
        void onInitialized(boolean isSuccess);
    }

    public interface AgentResultCallback {
        /**
         * isSuccess is true only for response code "0"; authCode is the page's extension code, or
         * null on exit.
         */
        void onResult(ResultCode resultCode, boolean isSuccess, String authCode);
    }

    public interface PermissionCallback {
        /**
         * Receives a Manifest permission name such as CAMERA or READ_PHONE_STATE.
         */
        boolean checkPermission(String permission);
    }

    /**
     * Static switch shared by all callers; the package-private field can be read from this
     * package.
     */
    public static final class Options {
        static boolean enabled;

        private Options() {
        }

        public static void setEnabled(boolean enable) {
            enabled = enable;
        }
    }

    private static PaymentAgent instance;

    private Activity activity;
    private WebView webView;
    private AgentResultCallback resultCallback;
    private PermissionCallback permissionCallback;
    private final Bridge bridge = new Bridge();

    private PaymentAgent() {
    }

    /**
     * The first call creates the instance and later calls return it, so references set by init
     * last until destroy.
     */
    public static PaymentAgent getInstance() {
        if (instance == null) {
            instance = new PaymentAgent();
        }
        return instance;
    }

    /**
     * For example, package com.example.app gives "SyrupPayAgent (com.example.app)".
     */
    public static String getUserAgent(Context context) {
        return "SyrupPayAgent (" + context.getPackageName() + ")";
    }

    /** The agent can run only with the screen and its WebView; the answer goes to the callback at once. */
    public void init(Object environment, Activity activity, LinearLayoutThatDetectsSoftKeyboard layout,
            WebView webView, AgentInitCallback callback) {
        this.activity = activity;
        this.webView = webView;
        // The references are stored before the check, so a failed init still replaces earlier
        // ones; a null WebView, for example, gives onInitialized(false).
        if (callback != null) {
            callback.onInitialized(activity != null && webView != null);
        }
    }

    public void setResultCallback(AgentResultCallback callback) {
        resultCallback = callback;
    }

    public void setPermissionCallback(PermissionCallback callback) {
        permissionCallback = callback;
    }

    /** Hands a bridge URL from the page to the bridge. */
    public void callBridge(String url) {
        bridge.callMethod(url);
    }

    public void resume() {
        // The null check makes this a no-op before init and after destroy.
        if (webView != null) {
            webView.onResume();
        }
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Clears callbacks and views so the singleton no longer holds the finished screen; init must
     * run again before the agent can work.
     */
    public void destroy() {
        resultCallback = null;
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

    /** Scrolls the focused field into view when the soft keyboard opens. */
    public void onKeyboardShown() {
        // Only requests focus for the WebView, and does nothing after destroy.
        if (webView != null) {
            webView.requestFocus();
        }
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

    private void result(ResultCode code, String responseCode, String message) {
        if (resultCallback != null) {
            // The response code is compared as a string: "0" gives true, and "1", "00" or null
            // give false.
            resultCallback.onResult(code, "0".equals(responseCode), message);
        }
    }

    private void permission(String permission) {
        // Does nothing when no callback is set, for example before setPermissionCallback or after
        // destroy.
        if (permissionCallback != null) {
            permissionCallback.checkPermission(permission);
        }
    }

    private void unsupported(String method) {
        // Logged at info level so the call leaves a trace; this method sends nothing back to the
        // page.
        Logger.info(method + " : not supported on this device");
    }

    /** The page's calls; public so that JsBridge finds them by reflection. */
    public class Bridge extends JsBridge {
        /**
         * The phone-number request becomes a READ_PHONE_STATE permission check.
         */
        @Override public void requestLineNumber() { permission(Manifest.permission.READ_PHONE_STATE); }
        /**
         * These three are only logged.
         */
        @Override public void requestSdkMode() { Logger.debug("requestSdkMode"); }
        @Override public void requestSystemSetting() { Logger.debug("requestSystemSetting"); }
        @Override public void requestSupportModules() { Logger.debug("requestSupportModules"); }

        // FIDO and fingerprint: the device's authenticator, which this host has not.
        @Override public void requestFidoDeviceID() { unsupported("requestFidoDeviceID"); }
        @Override public void requestFidoDeviceStatus(String status) { unsupported("requestFidoDeviceStatus"); }
        @Override public void requestFidoDiscover() { unsupported("requestFidoDiscover"); }
        @Override public void requestFidoAuth(String data) { unsupported("requestFidoAuth"); }
        @Override public void requestFidoReg(String data) { unsupported("requestFidoReg"); }
        @Override public void requestFidoDereg(String data) { unsupported("requestFidoDereg"); }
        /**
         * The text passed to the encryption and decryption calls is not used; both calls are only
         * logged as unsupported.
         */
        @Override public void requestEncData(String plainText) { unsupported("requestEncData"); }
        @Override public void requestDecryption(String encryptedText) { unsupported("requestDecryption"); }
        @Override public void requestFpDeviceInfo() { unsupported("requestFpDeviceInfo"); }
        @Override public void requestFpDeviceStatus() { unsupported("requestFpDeviceStatus"); }
        @Override public void requestFpDelete() { unsupported("requestFpDelete"); }
        @Override public void requestFpScanning() { unsupported("requestFpScanning"); }
        @Override public void requestFpScanningForReg() { unsupported("requestFpScanningForReg"); }
        @Override public void cancelFpScanning() { unsupported("cancelFpScanning"); }
        @Override public void cancelFpScanningWithoutCallback() { unsupported("cancelFpScanningWithoutCallback"); }
        @Override public void setFpAccessToken(String token) { unsupported("setFpAccessToken"); }
        @Override public void setFpSeedValue(String seedValue) { unsupported("setFpSeedValue"); }
        @Override public void setFpPublicKey(String publicKey) { unsupported("setFpPublicKey"); }

        @Override public void requestOSS() { Logger.debug("requestOSS"); }

        /**
         * Shown only while an Activity is held, so nothing appears after destroy.
         */
        @Override
        public void requestToast(String message) {
            if (activity != null) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Card recognition becomes a CAMERA permission check.
         */
        @Override public void requestCardRecognize() { permission(Manifest.permission.CAMERA); }

        /**
         * Boolean.parseBoolean accepts only "true" in any letter case, so "TRUE" asks for
         * RECEIVE_SMS, while "false", "1" or null do nothing.
         */
        @Override
        public void setSmsReceiverEnable(String enable) {
            if (Boolean.parseBoolean(enable)) {
                permission(Manifest.permission.RECEIVE_SMS);
            }
        }

        /**
         * Passes "0", so an exit arrives with isSuccess true and a null authCode; only the CANCEL
         * code marks it as an exit.
         */
        @Override public void onExit() { result(ResultCode.CANCEL, "0", null); }
        /**
         * The page's responseCode decides isSuccess, and its extensionCode is handed on as
         * authCode.
         */
        @Override public void onSignInResult(String responseCode, String extensionCode) { result(ResultCode.SIGNIN, responseCode, extensionCode); }
        @Override public void onSignUpResult(String responseCode, String extensionCode) { result(ResultCode.SIGNUP, responseCode, extensionCode); }
        @Override public void onSubscriptionAuthResult(String responseCode, String extensionCode) { result(ResultCode.SUBSCRIPTION_AUTH, responseCode, extensionCode); }
        @Override public void onPaymentAuthResult(String responseCode, String extensionCode) { result(ResultCode.PAYMENT_AUTH, responseCode, extensionCode); }
    }
}
