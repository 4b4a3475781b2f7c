/*
 * Callbacks for a photo review flow covering selection, upload, progress with an optional integer,
 * result, completion, reset and cancel, most of them carrying JSON.
 */
package com.renvadex.review.photo;

import android.view.View;

import org.json.JSONObject;

public interface PhotoReviewCallback {
    public abstract void onCanceled();

    public abstract void onComplete(JSONObject json);

    public abstract void onPhotoSelected(View view);

    public abstract void onProgress(JSONObject json, Integer i);

    public abstract void onReset();

    public abstract void onResult(JSONObject json);

    public abstract void onUpload(JSONObject json);
}
