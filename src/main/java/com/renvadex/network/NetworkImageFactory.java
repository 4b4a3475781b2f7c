package com.renvadex.network;

import android.content.Context;

import coil3.e0;
import coil3.i;
import coil3.i0;
import coil3.t;

import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

/**
 * Image loader factory whose network fetches go through an OkHttp client carrying
 * HeaderInterceptor.
 */
public final class NetworkImageFactory implements e0.a {
    public static final NetworkImageFactory instance = new NetworkImageFactory();
    @Override
    public t a(Context context) {
        t.a loaderBuilder = new t.a(context);
        i.a registryBuilder = new i.a();
        // A new OkHttpClient is created here and registered for i0.
        registryBuilder.h(coil3.network.okhttp.c.e(instance.createHttpClient()), Reflection.getOrCreateKotlinClass(i0.class));
        coil3.i registry = registryBuilder.p();
        return loaderBuilder.e(registry).d();
    }
    /**
     * Each call builds a separate client with its own connection pool.
     */
    public final OkHttpClient createHttpClient() {
        return new okhttp3.OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();
    }
}
