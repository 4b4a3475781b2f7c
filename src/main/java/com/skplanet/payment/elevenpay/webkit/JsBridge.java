/*
 * Abstract bridge: subclasses implement the callbacks, and callMethod turns one URL into one call
 * on them. callMethod tries signatures in a fixed order. First comes (Boolean, String) when
 * isSuccess is present, then (Integer, String) and then (Boolean, String) when code is present.
 * Next comes (Boolean) when isEnable is present, and last (String) when message is present, or
 * else no arguments. A failed attempt is logged and the next one is tried, so one URL results in
 * at most one successful call.
 */
package com.skplanet.payment.elevenpay.webkit;

import android.net.Uri;
import android.text.TextUtils;

import com.skplanet.payment.common.log.Logger;

import java.lang.reflect.Method;

// The URL host names the method to invoke by reflection; query parameters select its arguments.
public abstract class JsBridge {

    public abstract void requestAuth(String url);

    public abstract void showToast(String toast);

    /**
     * The parameters are boxed because callMethod looks methods up with Boolean.class,
     * Integer.class and String.class, and getMethod does not match those against primitive
     * parameters. getMethod also finds only public methods.
     */
    public abstract void requestSmsReceiver(Boolean start);

    public abstract void requestFdsMetadata();

    public abstract void requestCardRecognize();

    public abstract void requestLineNumber();

    public abstract void requestOSS();

    public abstract void onExit();

    public abstract void onSignInResult(Boolean isSuccess, String message);

    public abstract void onSubscriptionAuthResult(Boolean isSuccess, String message);

    public abstract void onPaymentAuthResult(Boolean isSuccess, String message);

    public abstract void onAuthenticateResult(Integer code, String message);

    public abstract void onSignUpResult(Boolean isSuccess, String message);

    public abstract void prepareMetadata();

    public void callMethod(String url) {
        Logger.debug("url : " + url);
        Uri parsedUri = Uri.parse(url);

        parsedUri.getScheme();

        String method = parsedUri.getHost();

        String isSuccess = parsedUri.getQueryParameter("isSuccess");

        String response = parsedUri.getQueryParameter("response");

        String isEnable = parsedUri.getQueryParameter("isEnable");

        String message = parsedUri.getQueryParameter("message");

        String code = parsedUri.getQueryParameter("code");

        String msg = parsedUri.getQueryParameter("msg");

        // Prefers response and uses msg only when response is empty. Examples: response "x" with
        // msg "ok" gives "x". Response "" with msg "ok" gives "ok". Response absent with msg
        // absent gives null, which skips both paths that need a message.
        msg = TextUtils.isEmpty(response) && !TextUtils.isEmpty(msg) ? msg : response;

        if (isSuccess != null && msg != null) {
            try {
                Method methodReflection = getClass().getMethod(
                        method, Boolean.class, String.class);
                // Boolean.valueOf yields true only for "true", in any letter case; every other
                // value yields false. An exception thrown inside the target method is caught below
                // and lets the later paths run.
                methodReflection.invoke(this, Boolean.valueOf(isSuccess), msg);
                return;
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
            }
        }

        if (code != null && msg != null) {
            try {
                // If code is not numeric, Integer.valueOf throws, and the Boolean fallback below
                // runs instead. The same fallback runs when no (Integer, String) method exists:
                // for a host onSignInResult with code "1", that method is invoked with false.
                Method methodReflection = getClass().getMethod(
                        method, Integer.class, String.class);
                methodReflection.invoke(this, Integer.valueOf(code), msg);
                return;
            } catch (Exception e) {
                try {
                    Method methodReflection = getClass().getMethod(
                            method, Boolean.class, String.class);
                    methodReflection.invoke(this, Boolean.valueOf(code), msg);
                    return;
                } catch (Exception e2) {
                    Logger.error(e.getMessage(), e2);
                }
            }
        }

        // Serves single-flag callbacks such as requestSmsReceiver.
        if (isEnable != null) {
            try {
                Method methodReflection = getClass().getMethod(
                        method, Boolean.class);
                methodReflection.invoke(this, Boolean.valueOf(isEnable));
                return;
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
            }
        }

        // The last resort: a message goes to a single-String method such as showToast, and
        // otherwise a no-argument method such as onExit is called. If no method matches, the
        // failure is only logged.
        try {
            if (message != null) {
                Method methodReflection = getClass().getMethod(method, String.class);
                methodReflection.invoke(this, message);
            } else {
                Method methodReflection = getClass().getMethod(method);
                methodReflection.invoke(this);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }
}
