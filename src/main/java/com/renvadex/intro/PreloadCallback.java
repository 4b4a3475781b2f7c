/*
 * When the preload request gets a response, starts one more fixed request whose result
 * PreloadNoOpCallback ignores. If the preload request fails, the chain ends with no action.
 */
package com.renvadex.intro;

import com.renvadex.retrofit.ApiCalls;
import com.renvadex.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreloadCallback implements Callback {
    public final AppOpenCallback appOpenCallback;

    public PreloadCallback(AppOpenCallback appOpenCallback) {
        this.appOpenCallback = appOpenCallback;
    }

    @Override
    public void onResponse(Call d, Response hr) {
        try {
            String url = "http://stun.shop.example/stun2.jsp";
            // An exception while starting the call is logged instead of being thrown out of the
            // callback.
            ApiCalls.startCall(url, 0, false, new PreloadNoOpCallback(this));
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    @Override public void onFailure(Call d, Throwable t) {}
}
