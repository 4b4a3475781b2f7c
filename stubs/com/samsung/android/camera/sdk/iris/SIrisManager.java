// Stand-in for the device maker's iris camera SDK manager. This machine has no iris camera: no hardware is
// detected, nothing is enrolled, and an authentication request ends at once with a hardware-unavailable error.
package com.samsung.android.camera.sdk.iris;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.Size;
import android.view.View;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public class SIrisManager {
    public static final int IRIS_ERROR_HW_UNAVAILABLE = 1;

    public SIrisManager(Context context) {
    }

    public static SIrisManager getSIrisManager(Context context) {
        return context == null ? null : new SIrisManager(context);
    }

    public boolean isHardwareDetected() {
        // Always false here, so callers take the no-hardware path even on a device whose iris
        // camera the real SDK would detect.
        return false;
    }

    public boolean hasEnrolledIrises() {
        return false;
    }

    public Size getMinimumIrisViewSize() {
        // A fixed 0 by 0 size, not the device's real minimum view size.
        return new Size(0, 0);
    }

    public void setIrisViewType(int viewType) {
    }

    public void authenticate(CryptoObject crypto, CancellationSignal cancel, int flags,
            AuthenticationCallback callback, Handler handler, View irisView) {
        // Ends at once with the hardware error on the calling thread, ignoring the crypto object,
        // cancel signal, flags, handler and view.
        callback.onAuthenticationError(IRIS_ERROR_HW_UNAVAILABLE, "Iris hardware is not available");
    }

    public static class CryptoObject {
        private final Signature signature;
        private final Cipher cipher;
        private final Mac mac;
        private final byte[] fidoResultData;

        private CryptoObject(Signature signature, Cipher cipher, Mac mac, byte[] fidoResultData) {
            this.signature = signature;
            this.cipher = cipher;
            this.mac = mac;
            this.fidoResultData = fidoResultData;
        }

        public CryptoObject(Signature signature, byte[] fidoResultData) {
            this(signature, null, null, fidoResultData);
        }

        public CryptoObject(Cipher cipher, byte[] fidoResultData) {
            this(null, cipher, null, fidoResultData);
        }

        public CryptoObject(Mac mac, byte[] fidoResultData) {
            this(null, null, mac, fidoResultData);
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

        public byte[] getFidoResultData() {
            return fidoResultData;
        }
    }

    public static class AuthenticationResult {
        private final CryptoObject cryptoObject;

        public AuthenticationResult(CryptoObject cryptoObject) {
            this.cryptoObject = cryptoObject;
        }

        public CryptoObject getCryptoObject() {
            return cryptoObject;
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

        public void onIRImage(byte[] image, int channel, int sequenceNumber) {
        }
    }
}
