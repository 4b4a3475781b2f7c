package com.skplanet.iam.network;

import android.graphics.Bitmap;

/** The answer of NetworkClient: success, the HTTP code, an image (requestImage) or the body (request). */
public interface NetworkCallback {
    void onResponse(boolean result, int responseCode, Bitmap image, Object data);
}
