// Stand-in for the IAM SDK's FIDO client operator, which hands registration, authentication and
// deregistration to the device's authenticator (biometric scanner or Samsung Pass). No authenticator
// is on this host: the operator reports no usable client and refuses every operation through
// OperatorCallback.onFailure with DISABLE_NOT_SUPPORTED_DEVICE.
package com.skplanet.iam.fido;

import android.app.Activity;
import android.content.Intent;

import com.skplanet.iam.FidoRpClient;
import com.skplanet.iam.fido.data.FidoResponse;
import com.skplanet.iam.fido.data.GuideMetadata;

import java.util.ArrayList;
import java.util.Locale;

public abstract class FidoClientOperator {
    public static final String NOT_SUPPORTED = "DISABLE_NOT_SUPPORTED_DEVICE";

    public enum ClientType {
        NONE, BIO, SPASS;

        public static String toName(ClientType type) {
            return type.name().toLowerCase(Locale.US);
        }
    }

    public enum VerificationType {
        FINGERPRINT, IRIS, FINGERPRINT_OR_IRIS
    }

    public interface OperatorCallback {
        void onSuccess(ClientType clientType, FidoResponse fidoResponse, int responseCode, String resultMessage);

        void onFailure(ClientType clientType, FidoResponse fidoResponse, int errorCode, String errorMessage);
    }

    protected final Activity activity;
    protected OperatorCallback operatorCallback;

    protected FidoClientOperator(Activity activity) {
        this.activity = activity;
    }

    public static FidoClientOperator create(Activity activity, String compositeSecretKey) {
        return new BioFidoClientOperator(activity);
    }

    public void setOperatorCallback(OperatorCallback callback) {
        this.operatorCallback = callback;
    }

    public abstract ClientType getClientType();

    public void discoverFido(FidoRpClient.ResultCallback callback) {
        callback.onResult(isAvailable());
    }

    public ArrayList<String> getSupportedTypes() {
        return new ArrayList<>();
    }

    public ArrayList<String> getWantedTypes() {
        return new ArrayList<>();
    }

    public boolean isAvailable() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isApplyDelay() {
        return false;
    }

    public boolean isRollbackAllowed() {
        return false;
    }

    public String getErrorCode() {
        return NOT_SUPPORTED;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void register(VerificationType type, String requestMessage, String userName, String requestParameter) {
        refuse();
    }

    public void deregister(VerificationType type, String requestMessage, String userName, String requestParameter) {
        refuse();
    }

    public void authenticate(VerificationType type, String requestMessage, String userName, String requestParameter, String extraData) {
        refuse();
    }

    public void setGuideMetadata(GuideMetadata metadata) {
    }

    public void setUserAgent(String userAgent) {
    }

    public void updateFidoClient(FidoRpClient.ResultCallback callback) {
        callback.onResult(false);
    }

    private void refuse() {
        if (operatorCallback != null) {
            operatorCallback.onFailure(getClientType(), null, -1, NOT_SUPPORTED);
        }
    }
}
