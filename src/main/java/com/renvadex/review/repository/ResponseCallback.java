/*
 * Adapts a Retrofit callback to two string functions: onSuccess gets a non-blank String body, and
 * onError gets a short reason for every other outcome.
 */
package com.renvadex.review.repository;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseCallback implements Callback {
    public final Function1 onError;
    public final Function1 onSuccess;

    /**
     * Takes onError first, then onSuccess.
     */
    public ResponseCallback(Function1 onError, Function1 onSuccess) {
        this.onError = onError;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        this.onError.invoke("network fail");
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            // The cast expects String bodies, such as the scalars converter produces.
            String body = (String) response.body();
            if (body == null || StringsKt.isBlank(body)) {
                this.onError.invoke("body is null");
                return;
            } else {
                this.onSuccess.invoke(body);
                return;
            }
        }
        // For a non-2xx status, the HTTP status message is passed to onError.
        Function1 errorHandler = this.onError;
        String message = response.message();
        Intrinsics.checkNotNullExpressionValue(message, "message(...)");
        errorHandler.invoke(message);
    }
}
