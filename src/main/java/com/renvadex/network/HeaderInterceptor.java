/*
 * OkHttp interceptor that sets the User-Agent from UserAgentManager on each request. Only while
 * AppLog debug or trace logging is on, it also copies the WebView cookies for UrlRouter.getHost2()
 * into a Cookie header.
 */
package com.renvadex.network;

import android.webkit.CookieManager;

import com.renvadex.preferences.UrlRouter;
import com.renvadex.util.AppLog;

import java.io.IOException;

import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder newBuilder;
        Request original = chain.request();
        String userAgent = UserAgentManager.instance.getUserAgent();
        // header() replaces any User-Agent already on the request, unlike addHeader.
        newBuilder = original.newBuilder().header("User-Agent", userAgent);
        if (AppLog.debugEnabled || AppLog.traceEnabled) {
            String cookiesHost = CookieManager.getInstance().getCookie(UrlRouter.getHost2());
            if (cookiesHost != null) {
                // A blank cookie string is treated like null, so no empty Cookie header is sent.
                if (StringsKt.isBlank(cookiesHost)) {
                    cookiesHost = null;
                }
                if (cookiesHost != null) {
                    newBuilder.header("Cookie", cookiesHost);
                }
            }
        }
        Request request = newBuilder.build();
        return chain.proceed(request);
    }
}
