/*
 * Builds a fresh OkHttpClient and Retrofit service for every request and returns the resulting
 * Call or Single without starting it. Each request method calls buildClient, which attaches an
 * EncodingInterceptor with that request's charset, noCache and saveCookies settings. It then calls
 * createService, which picks the call adapter and converter, and finally one ApiService method
 * with the full URL. The getInstance singleton holds only the constant baseUrl, so settings from
 * one request never carry over to the next.
 */
package com.renvadex.retrofit

import android.os.Handler
import android.os.Looper
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.Single
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ApiClient private constructor() {

    private val baseUrl = "http://m.shop.example"

    /**
     * serviceMode 0 adds the scalars converter for String bodies, 1 adds Gson, and any other value
     * adds no converter. useRxJava2 must be true for the methods that return Single, which is why
     * getObservable and postObservable pass it.
     */
    fun createService(serviceMode: Int,
                      okHttpClient: OkHttpClient,
                      useRxJava2: Boolean = false): ApiService {

        // Callbacks run on the main thread, as Retrofit does by itself on the device (it only detects a Dalvik VM).
        val retrofitBuilder = Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }

        if (useRxJava2) retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        when (serviceMode) {
            0 -> retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create())
            1 -> retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        }

        return retrofitBuilder.build().create(ApiService::class.java)
    }

    /**
     * The same timeoutMs limits connect, read and write separately, so 10000 allows up to 10 s for
     * each phase, not 10 s in total.
     */
    fun buildClient(charset: Int,
                    noCache: Boolean,
                    saveCookies: Boolean,
                    timeoutMs: Long): OkHttpClient {
        return OkHttpClient.Builder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .addInterceptor(createInterceptor(charset, noCache, saveCookies))
                .build()
    }

    fun createInterceptor(charset: Int,
                          noCache: Boolean,
                          saveCookies: Boolean): EncodingInterceptor {
        return EncodingInterceptor().apply {
            setCharsetMode(charset)
            setNoCache(noCache)
            setSaveCookies(saveCookies)
        }
    }

    /**
     * The defaults give a scalar-converted GET with no cookie saving and a 10000 ms timeout;
     * ApiCalls.Companion.startCall passes its own timeout.
     */
    fun getCall(url: String,
                charset: Int,
                noCache: Boolean,
                serviceMode: Int = 0,
                saveCookies: Boolean = false,
                timeoutMs: Long = 10000L): Call<String> {

        val okHttpClient = buildClient(charset, noCache, saveCookies, timeoutMs)
        return createService(serviceMode, okHttpClient).getText(url)
    }

    /**
     * Never saves cookies; the caller supplies the timeout.
     */
    fun downloadStream(url: String,
                       charset: Int,
                       noCache: Boolean,
                       serviceMode: Int,
                       timeoutMs: Long): Call<ResponseBody> {

        val okHttpClient = buildClient(charset, noCache, false, timeoutMs)
        return createService(serviceMode, okHttpClient).downloadStream(url)
    }

    /**
     * The timeout is fixed at 10000 ms. A null body becomes "" because ApiService.postJson takes a
     * non-null String.
     */
    fun postJson(url: String,
                 charset: Int,
                 noCache: Boolean,
                 serviceMode: Int = 0,
                 saveCookies: Boolean = false,
                 body: String?): Call<String> {

        val okHttpClient = buildClient(charset, noCache, saveCookies, 10000L)
        return createService(serviceMode, okHttpClient).postJson(url, body ?: "")
    }

    fun putJson(url: String, charset: Int, noCache: Boolean, body: String?): Call<String> =
        createService(0, buildClient(charset, noCache, false, 10000L)).putJson(url, body ?: "")

    fun postForm(url: String,
                 charset: Int,
                 noCache: Boolean,
                 serviceMode: Int = 0,
                 saveCookies: Boolean = false,
                 fields: HashMap<String, String>?): Call<String> {

        // A null fields map becomes an empty HashMap because @FieldMap takes a non-null map.
        val okHttpClient = buildClient(charset, noCache, saveCookies, 10000L)
        return createService(serviceMode, okHttpClient).postForm(url, fields ?: HashMap())
    }





    /**
     * The Rx adapter runs the request on whichever thread subscribes, which is why ApiCalls adds
     * subscribeOn(io).
     */
    fun getObservable(url: String,
                      charset: Int,
                      noCache: Boolean,
                      serviceMode: Int = 0,
                      saveCookies: Boolean = false): Single<String> {

        val okHttpClient = buildClient(charset, noCache, saveCookies, 10000L)
        return createService(serviceMode, okHttpClient, true).observeGet(url)
    }

    fun postObservable(url: String,
                       charset: Int,
                       noCache: Boolean,
                       serviceMode: Int = 0,
                       saveCookies: Boolean = false,
                       body: String?): Single<String> {

        val okHttpClient = buildClient(charset, noCache, saveCookies, 10000L)
        return createService(serviceMode, okHttpClient, true).observePostJson(url, body ?: "")
    }

    companion object {
        @Volatile
        private var instance: ApiClient? = null

        @Synchronized
        fun getInstance(): ApiClient {
            var result = instance
            if (result == null) {
                result = ApiClient()
                instance = result
            }
            return result
        }
    }
}
