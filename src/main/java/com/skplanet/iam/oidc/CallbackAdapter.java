package com.skplanet.iam.oidc;

import android.graphics.Bitmap;

import com.skplanet.iam.network.NetworkCallback;
import com.skplanet.iam.network.ResultCallback;

/** Hands a network answer of the IAM client to its caller's ResultCallback, with the body as the result string. */
class CallbackAdapter implements NetworkCallback {
    private final ResultCallback resultCallback;

    CallbackAdapter(IamClient client, ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResponse(boolean result, int responseCode, Bitmap image, Object data) {
        if (resultCallback != null) {
            resultCallback.onResponse(result, responseCode, (String) data, null);
        }
    }
}
