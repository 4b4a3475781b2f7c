/*
 * Builds Retrofit instances for one fixed base URL, either with Gson JSON conversion or with plain
 * scalar (string) conversion, both returning RxJava 2 types. Each create call attaches a fresh
 * OkHttp client carrying an EncodingInterceptor set to the given charset mode.
 */
package com.renvadex.retrofit;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitProvider {
    public static final RetrofitProvider INSTANCE = new RetrofitProvider();
    /**
     * Both builders are shared statics; every create call sets its client on the same builder
     * object before building, so the last client set stays on that builder.
     */
    public static Retrofit.Builder gsonBuilder;
    public static Retrofit.Builder scalarsBuilder;
    public static final int STABLE;

    static {
        Retrofit.Builder baseUrl = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl("https://m.shop.example");
        gsonBuilder = baseUrl;
        Retrofit.Builder baseUrl2 = new Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl("https://m.shop.example");
        scalarsBuilder = baseUrl2;
        STABLE = 8;
    }

    /**
     * A new client and interceptor are made per call, so Retrofit instances built with different
     * charset modes don't share settings.
     */
    public final OkHttpClient createClient(int charsetMode) {
        EncodingInterceptor encodingInterceptor = new EncodingInterceptor();
        encodingInterceptor.setCharsetMode(charsetMode);
        return new OkHttpClient.Builder().addInterceptor(encodingInterceptor).build();
    }

    public final Retrofit createGsonRetrofit(int charsetMode) {
        Retrofit retrofit = gsonBuilder.client(createClient(charsetMode)).build();
        return retrofit;
    }

    public final Retrofit createScalarsRetrofit(int charsetMode) {
        Retrofit retrofit = scalarsBuilder.client(createClient(charsetMode)).build();
        return retrofit;
    }
}
