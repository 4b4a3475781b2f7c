/*
 * Receives the result of the first follow-up request that AppOpenCallback starts. It only holds a
 * reference to that AppOpenCallback and does nothing on either outcome.
 */
package com.renvadex.intro;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// STUN 요청 결과는 처리하지 않는다.
public class StunNoOpCallback implements Callback {
    public final AppOpenCallback appOpenCallback;

    public StunNoOpCallback(AppOpenCallback appOpenCallback) {
        this.appOpenCallback = appOpenCallback;
    }

    @Override public void onResponse(Call d, Response r) {}
    @Override public void onFailure(Call d, Throwable t) {}
}
