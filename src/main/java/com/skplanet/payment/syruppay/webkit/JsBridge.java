/*
 * Dispatches a URI string to a public method of the concrete subclass, found by reflection. The
 * URI host names the method, and the "code" and "msg" query parameters decide how many String
 * arguments it takes. Subclasses implement the abstract request, set and on callbacks that
 * callMethod can reach. Lookup and invocation failures are logged and swallowed, so the caller
 * gets no signal that dispatch failed.
 */
package com.skplanet.payment.syruppay.webkit;

import android.net.Uri;

import com.skplanet.payment.common.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class JsBridge {
    public void callMethod(String methodName) {
        Uri uri = Uri.parse(methodName);
        String scheme = uri.getScheme();
        String host = uri.getHost();

        String code = uri.getQueryParameter("code");
        String message = uri.getQueryParameter("msg");

        try {
            if (code != null && message != null) {
                // getMethod finds only public methods, inherited ones included, and the host must
                // match the method name exactly, so a two-String callback such as onSignInResult
                // is reached here.
                Method method = getClass().getMethod(host, String.class, String.class);
                method.invoke(this, code, message);
            } else if (code == null && message != null) {
                Method method = getClass().getMethod(host, String.class);
                method.invoke(this, message);
            } else if (code != null && message == null) {
                // With only code present, a one-argument method receives the code value, so the
                // same method gets a different value depending on which parameter the URI carries.
                Method method = getClass().getMethod(host, String.class);
                method.invoke(this, code);
            } else {
                Method method = getClass().getMethod(host);
                method.invoke(this);
            }
        } catch (NoSuchMethodException exception) {
            Logger.error(exception.getLocalizedMessage(), exception);
        } catch (InvocationTargetException exception) {
            Logger.error(exception.getLocalizedMessage(), exception);
        } catch (IllegalAccessException exception) {
            Logger.error(exception.getLocalizedMessage(), exception);
        }
    }

    abstract public void requestLineNumber();
    abstract public void requestSdkMode();
    abstract public void requestSystemSetting();
    abstract public void requestSupportModules();

    abstract public void requestFidoDeviceID();
    abstract public void requestFidoDeviceStatus(String status);
    abstract public void requestFidoDiscover();
    abstract public void requestFidoAuth(String data);
    abstract public void requestFidoReg(String data);
    abstract public void requestFidoDereg(String data);

    abstract public void requestEncData(String plainText);
    abstract public void requestDecryption(String encryptedText);

    abstract public void requestFpDeviceInfo();
    abstract public void requestFpDeviceStatus();
    abstract public void requestFpDelete();
    abstract public void requestFpScanning();
    abstract public void requestFpScanningForReg();
    abstract public void cancelFpScanning();
    abstract public void cancelFpScanningWithoutCallback();
    abstract public void setFpAccessToken(String token);
    abstract public void setFpSeedValue(String seedValue);
    abstract public void setFpPublicKey(String publicKey);

    abstract public void requestOSS();
    abstract public void requestToast(String message);
    abstract public void requestCardRecognize();

    abstract public void setSmsReceiverEnable(String enable);

    abstract public void onExit();
    /**
     * The two-String callbacks are reached only when the URI carries both parameters, with code
     * becoming the first argument and msg the second.
     */
    abstract public void onSignInResult(String responseCode, String extensionCode);
    abstract public void onSignUpResult(String responseCode, String extensionCode);
    abstract public void onSubscriptionAuthResult(String responseCode, String extensionCode);
    abstract public void onPaymentAuthResult(String responseCode, String extensionCode);
}
