/*
 * Builds a Retrofit instance for the shop site whose OkHttp client runs every request through a
 * CookieHeaderInterceptor made from the given context.
 */
package com.renvadex.review.network;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitFactory2 {
    public static final RetrofitFactory2 INSTANCE = new RetrofitFactory2();

    public final Retrofit createRetrofit(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each call creates a new client and Retrofit instance, and the scalars converter is what
        // delivers response bodies as plain String values.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://m.examplemall.example").client(new OkHttpClient.Builder().addInterceptor(new CookieHeaderInterceptor(context)).build()).addConverterFactory(ScalarsConverterFactory.create()).build();
        Intrinsics.checkNotNullExpressionValue(retrofit, "build(...)");
        return retrofit;
    }
}
