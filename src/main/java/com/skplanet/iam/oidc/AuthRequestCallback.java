package com.skplanet.iam.oidc;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.skplanet.iam.fido.data.FidoChallenge;
import com.skplanet.iam.network.NetworkCallback;
import com.skplanet.iam.oidc.data.OidcRequestData;

/**
 * The answer to the authorize request. An answer with a code needs no FIDO operation and goes to
 * the caller as it is; any other answer is the server's FIDO challenge and goes to the device's
 * FIDO client, whose result IamClient's FidoResponseHandler hands on. A failed request goes to the
 * caller as a failure.
 */
class AuthRequestCallback implements NetworkCallback {
    private final IamClient client;

    AuthRequestCallback(IamClient client) {
        this.client = client;
    }

    @Override
    public void onResponse(boolean result, int responseCode, Bitmap image, Object data) {
        String body = (String) data;
        if (!result || TextUtils.isEmpty(body)) {
            client.callback.onResponse(false, responseCode, body, null);
            return;
        }
        Gson gson = new Gson();
        OidcRequestData answer = gson.fromJson(body, OidcRequestData.class);
        if (!TextUtils.isEmpty(answer.code)) {
            client.callback.onResponse(true, responseCode, answer.body, answer);
        } else {
            client.facade.processFidoChallenge(gson.fromJson(body, FidoChallenge.class));
        }
    }
}
