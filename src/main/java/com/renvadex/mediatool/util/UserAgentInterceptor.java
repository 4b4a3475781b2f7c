/*
 * OkHttp interceptor that adds the User-Agent given at construction to each request before passing
 * it on.
 */
package com.renvadex.mediatool.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    public final String userAgent;
    public UserAgentInterceptor(String str) {
        this.userAgent = str;
    }
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // addHeader appends, so a request that already carries a User-Agent ends up with two
        // values.
        builder.addHeader("User-Agent", this.userAgent);
        Request newRequest = builder.build();
        request.body();
        return chain.proceed(newRequest);
    }
}
