package com.skplanet.fido.uaf.tidclient.operataion;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.skplanet.fido.uaf.tidclient.util.LogUtil;

/**
 * One request to the FIDO UAF client, sent as the FIDO_OPERATION intent (the app's own client when
 * explicit, else any client on the device). The client's result comes back through setResult: an
 * errorCode of 0 completes with the client's message, any other code is an error.
 */
public abstract class Operation {
    static final String FIDO_INTENT_ACTION = "org.fidoalliance.intent.FIDO_OPERATION";
    static final String FIDO_CLIENT_MIME_TYPE = "application/fido.uaf_client+json";
    static final int NO_ERROR = 0;
    static final int UNKNOWN = 255;
    private static final String TAG = "Operation";

    protected final Activity activity;
    protected final OperationCallback callback;
    protected final boolean explicit;
    protected int requestCode;

    Operation(Activity activity, OperationCallback callback, boolean explicit) {
        this.activity = activity;
        this.callback = callback;
        this.explicit = explicit;
    }

    public Operation setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** The UAFIntentType and the extras of this request. */
    abstract void putRequest(Intent intent);

    /** The message of a successful result. */
    String resultMessage(Intent data) {
        return data.getStringExtra("message");
    }

    public void execute() {
        Intent intent = new Intent(FIDO_INTENT_ACTION);
        intent.setType(FIDO_CLIENT_MIME_TYPE);
        if (explicit) {
            intent.setPackage(activity.getPackageName());
        }
        putRequest(intent);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtil.w(TAG, "no FIDO UAF client: " + e.getMessage());
            if (callback != null) {
                callback.onError(UNKNOWN);
            }
        }
    }

    public void setResult(int requestCode, int resultCode, Intent data) {
        Bundle extras = data != null ? data.getExtras() : null;
        Object code = extras != null ? extras.get("errorCode") : null;
        int errorCode = code instanceof Number ? ((Number) code).intValue()
                : resultCode == Activity.RESULT_OK ? NO_ERROR : UNKNOWN;
        LogUtil.d(TAG, (data != null ? data.getStringExtra("UAFIntentType") : null) + " errorCode: " + errorCode);
        if (callback == null) {
            return;
        }
        if (errorCode == NO_ERROR) {
            callback.onComplete(resultMessage(data));
        } else {
            callback.onError(errorCode);
        }
    }
}
