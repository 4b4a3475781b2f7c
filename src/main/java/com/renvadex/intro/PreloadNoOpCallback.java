/*
 * Ends the preload chain: it keeps a reference to the PreloadCallback that created it and ignores
 * both success and failure, so nothing follows.
 */
package com.renvadex.intro;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreloadNoOpCallback implements Callback {
    public final PreloadCallback preloadCallback;

    public PreloadNoOpCallback(PreloadCallback preloadCallback) {
        this.preloadCallback = preloadCallback;
    }

    @Override public void onResponse(Call d, Response r) {}
    @Override public void onFailure(Call d, Throwable t) {}
}
