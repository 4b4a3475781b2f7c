/*
 * Supplies Coil's singleton ImageLoader, whose network fetcher for Uri values uses an OkHttpClient
 * carrying HeaderInterceptor. Image requests therefore get the same User-Agent, and the same
 * debug-time cookies, as other calls through that interceptor.
 */
package com.renvadex.network;

import android.content.Context;

import coil3.ComponentRegistry;
import coil3.ImageLoader;
import coil3.SingletonImageLoader;
import coil3.Uri;
import coil3.network.okhttp.OkHttpNetworkFetcher;

import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

public final class NetworkImageFactory implements SingletonImageLoader.Factory {
    public static final NetworkImageFactory instance = new NetworkImageFactory();
    @Override
    public ImageLoader newImageLoader(Context context) {
        ImageLoader.Builder loaderBuilder = new ImageLoader.Builder(context);
        ComponentRegistry.Builder registryBuilder = new ComponentRegistry.Builder();
        // A new OkHttpClient is created here and registered for Uri.
        registryBuilder.add(OkHttpNetworkFetcher.factory(instance.createHttpClient()), Reflection.getOrCreateKotlinClass(Uri.class));
        ComponentRegistry registry = registryBuilder.build();
        return loaderBuilder.components(registry).build();
    }
    /**
     * Each call returns a separate client with its own connection pool; newImageLoader calls it
     * once for each loader it builds.
     */
    public final OkHttpClient createHttpClient() {
        return new okhttp3.OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();
    }
}
