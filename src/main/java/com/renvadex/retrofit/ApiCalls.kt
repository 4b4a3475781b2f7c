package com.renvadex.retrofit

import com.renvadex.preferences.UrlRouter
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import io.reactivex.functions.i
import io.reactivex.r
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback

/**
 * Static entry points over ApiClient. Every URL first passes through UrlRouter.normalizeScheme,
 * and every call here uses serviceMode 0, the scalars converter.
 */
abstract class ApiCalls {
    companion object Statics {

        private val TAG = ApiCalls::class.java.simpleName
        fun getTag(): String {
            return TAG
        }

        @JvmStatic
        fun requestJson(url: String,
                        charset: Int,
                        noCache: Boolean,
                        body: String?,
                        callback: Callback<String>) {
            companion.enqueueJson(url, charset, noCache, body, callback)
        }

        @JvmStatic
        fun requestForm(url: String,
                        charset: Int,
                        noCache: Boolean,
                        fields: HashMap<String, String>?,
                        callback: Callback<String>) {
            companion.enqueueForm(url, charset, noCache, fields, callback)
        }

        @JvmStatic
        fun startCall(url: String,
                      charset: Int,
                      noCache: Boolean,
                      callback: Callback<String>): Call<String>? {
            // Uses a 10000 ms timeout and returns null for an empty URL.
            return companion.startCallDefaultTimeout(url, charset, noCache, callback)
        }

        @JvmStatic
        fun requestCached(url: String,
                          charset: Int,
                          noCache: Boolean,
                          callback: Callback<String>) {
            // Goes through getCall with saveCookies true, so response cookies are stored.
            companion.enqueueCached(url, charset, noCache, callback)
        }

        @JvmStatic
        fun observeText(url: String,
                        charset: Int,
                        noCache: Boolean): r<String> {
            return companion.observeText(url, charset, noCache)
        }

        private val companion = Companion()
    }

    /**
     * A plain nested class, not the companion object. Statics holds one instance of it and
     * forwards to it.
     */
    class Companion {

        fun enqueueJson(url: String,
                        charset: Int,
                        noCache: Boolean,
                        body: String?,
                        callback: Callback<String>) {
            ApiClient.getInstance()
                    .postJson(UrlRouter.normalizeScheme(url), charset, noCache, 0, false, body)
                    .enqueue(callback)
        }

        /**
         * Identical to enqueueJson except that response Set-Cookie headers are stored.
         */
        fun enqueueJsonCached(url: String,
                              charset: Int,
                              noCache: Boolean,
                              body: String?,
                              callback: Callback<String>) {
            ApiClient.getInstance()
                    .postJson(UrlRouter.normalizeScheme(url), charset, noCache, 0, true, body)
                    .enqueue(callback)
        }

        fun enqueueForm(url: String,
                        charset: Int,
                        noCache: Boolean,
                        fields: HashMap<String, String>?,
                        callback: Callback<String>) {
            ApiClient.getInstance()
                    .postForm(UrlRouter.normalizeScheme(url), charset, noCache, 0, false, fields)
                    .enqueue(callback)
        }

        /**
         * An empty URL returns null without sending anything. Otherwise the call is returned
         * already enqueued, so the caller can cancel it.
         */
        fun startCall(url: String,
                      charset: Int,
                      noCache: Boolean,
                      timeoutMs: Long,
                      callback: Callback<String>): Call<String>? {
            if (StringUtil.isEmpty(url)) return null
            val call = ApiClient.getInstance()
                    .getCall(UrlRouter.normalizeScheme(url), charset, noCache, 0, false, timeoutMs)
            call.enqueue(callback)
            return call
        }

        fun startCallDefaultTimeout(url: String,
                                    charset: Int,
                                    noCache: Boolean,
                                    callback: Callback<String>): Call<String>? {
            return startCall(url, charset, noCache, 10000L, callback)
        }

        /**
         * Relies on getCall defaults: serviceMode 0, a 10000 ms timeout and cookie saving on.
         */
        fun enqueueCached(url: String,
                          charset: Int,
                          noCache: Boolean,
                          callback: Callback<String>) {
            ApiClient.getInstance()
                    .getCall(UrlRouter.normalizeScheme(url), charset, noCache, saveCookies = true)
                    .enqueue(callback)
        }



        fun singleJson(url: String,
                       charset: Int,
                       noCache: Boolean,
                       body: String?): r<String> {
            // An empty URL, or an exception while building the request, yields r.m("") and no
            // network call. The lambda below turns a failure into its message, or "" when the
            // message is null.
            return try {
                if (StringUtil.isEmpty(url)) {
                    r.m("")
                } else {
                    ApiClient.getInstance()
                            .postObservable(UrlRouter.normalizeScheme(url), charset, noCache, 0, false, body ?: "")
                            .q { throwable: Throwable ->
                                val msg = throwable.message
                                msg ?: ""
                            }
                            .v(io.reactivex.schedulers.a.b())
                            .o(io.reactivex.android.schedulers.a.a())
                }
            } catch (e: Exception) {
                AppLog.logException(getTag(), e)
                r.m("")
            }

        }

        fun observeText(url: String,
                        charset: Int,
                        noCache: Boolean): r<String> {
            return observeTextWith(url, charset, noCache, null)
        }

        fun observeTextWith(url: String,
                            charset: Int,
                            noCache: Boolean,
                            mapper: i<String, String>?): r<String> {
            return try {
                if (StringUtil.isEmpty(url)) {
                    r.m("")
                } else {
                    // Without a mapper, the response text passes through unchanged.
                    val mapperToUse = mapper ?: i<String, String> { input -> passThroughString(input) }
                    ApiClient.getInstance()
                            .getObservable(UrlRouter.normalizeScheme(url), charset, noCache, 0, false)
                            .n(mapperToUse)
                            .q { throwable: Throwable ->
                                val msg = throwable.message
                                msg ?: ""
                            }
                            .v(io.reactivex.schedulers.a.b())
                            .o(io.reactivex.android.schedulers.a.a())
                }
            } catch (e: Exception) {
                AppLog.logException(getTag(), e)
                r.m("")
            }

        }

        private fun passThroughString(value: String): String {
            return value
        }



        fun observeTextMapped(url: String,
                              charset: Int,
                              noCache: Boolean): r<String> {
            return observeTextMappedWith(url, charset, noCache, null)
        }

        fun observeTextMappedWith(url: String,
                                  charset: Int,
                                  noCache: Boolean,
                                  mapper: i<String, String>?): r<String> {
            return try {
                if (StringUtil.isEmpty(url)) {
                    r.m("")
                } else {
                    // Same as observeTextWith except that saveCookies is true, so response cookies
                    // are stored.
                    val mapperToUse = mapper ?: i<String, String> { input -> passThroughText(input) }
                    ApiClient.getInstance()
                            .getObservable(UrlRouter.normalizeScheme(url), charset, noCache, 0, true)
                            .n(mapperToUse)
                            .q { throwable: Throwable ->
                                val msg = throwable.message
                                msg ?: ""
                            }
                            .v(io.reactivex.schedulers.a.b())
                            .o(io.reactivex.android.schedulers.a.a())
                }
            } catch (e: Exception) {
                AppLog.logException(getTag(), e)
                r.m("")
            }

        }

        private fun passThroughText(value: String): String {
            return value
        }
    }
}
