// Stand-in for the IAM SDK's biometric FIDO operator (the device's fingerprint or iris scanner). This
// host has no scanner: biometrics are not supported, and every operation is refused (FidoClientOperator).
package com.skplanet.iam.fido;

import android.app.Activity;

public class BioFidoClientOperator extends FidoClientOperator {
    public interface ReadyCallback {
        void onCompleted();
    }

    BioFidoClientOperator(Activity activity) {
        super(activity);
    }

    public static boolean isBioSupported() {
        return false;
    }

    public static boolean isReady() {
        return true;
    }

    public void prepare(ReadyCallback callback) {
        callback.onCompleted();
    }

    @Override
    public ClientType getClientType() {
        return ClientType.BIO;
    }
}
