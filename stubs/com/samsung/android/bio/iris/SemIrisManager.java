// Stand-in for the device maker's framework iris service. This machine has no such service, so
// getInstance gives null, as the framework does where the service is absent.
package com.samsung.android.bio.iris;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.view.View;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public class SemIrisManager {
    private SemIrisManager() {
    }

    public static SemIrisManager getInstance(Context context) {
        // Null on every device, unlike the framework, which returns its manager where the iris
        // service exists, so callers must handle null.
        return null;
    }

    public boolean isHardwareDetected() {
        return false;
    }

    public boolean hasEnrolledIris() {
        return false;
    }

    public void setIrisViewType(int viewType) {
    }

    public void authenticate(CryptoObject crypto, CancellationSignal cancel, AuthenticationCallback callback,
            Handler handler, View irisView, byte[] fidoRequestData) {
        callback.onAuthenticationError(1, "Iris hardware is not available");
    }

    public static class CryptoObject {
        private final Signature signature;
        private final Cipher cipher;
        private final Mac mac;

        public CryptoObject(Signature signature) {
            this(signature, null, null);
        }

        public CryptoObject(Cipher cipher) {
            this(null, cipher, null);
        }

        public CryptoObject(Mac mac) {
            this(null, null, mac);
        }

        private CryptoObject(Signature signature, Cipher cipher, Mac mac) {
            this.signature = signature;
            this.cipher = cipher;
            this.mac = mac;
        }

        public Signature getSignature() {
            return signature;
        }

        public Cipher getCipher() {
            return cipher;
        }

        public Mac getMac() {
            return mac;
        }
    }

    public static class AuthenticationResult {
        private final CryptoObject cryptoObject;
        private final byte[] token;

        public AuthenticationResult(CryptoObject cryptoObject, byte[] token) {
            this.cryptoObject = cryptoObject;
            this.token = token;
        }

        public CryptoObject getCryptoObject() {
            return cryptoObject;
        }

        public byte[] getToken() {
            return token;
        }
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationHelp(int helpCode, CharSequence helpMsg) {
        }

        public void onAuthenticationFailed() {
        }
    }
}
