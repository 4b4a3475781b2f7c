/*
 * Receives the response to the re-sent cart request. A non-null body is handed, with the URL the
 * request was built from, to the drawer's handleOrderResponse with the flags true, false, false. A
 * null body is ignored, and a failure is only logged, with no toast.
 */
package com.renvadex.subfragment.product;

import com.renvadex.util.AppLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartRetryCallback implements Callback {

    private final String requestUrl; // 재시도 URL
    private final CartRequestCallback cartRequestCallback;

    public CartRetryCallback(CartRequestCallback cartRequestCallback, String requestUrl) {
        this.cartRequestCallback = cartRequestCallback;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        AppLog.logError("ProductOptionDrawerD", t.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() != null) {
            cartRequestCallback.drawer.handleOrderResponse(true, requestUrl, (String)response.body(),  false, false);
        }
    }
}
