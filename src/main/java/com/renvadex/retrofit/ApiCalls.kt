/*
 * Gives static entry points for plain-text HTTP calls: GET, JSON POST and PUT, form POST, and
 * RxJava Single reads. Each entry in Statics forwards to one shared Companion instance (or, for
 * put, straight to ApiClient), which passes the URL through UrlRouter.normalizeScheme and asks the
 * ApiClient singleton for a Retrofit Call or Single. Call-based methods enqueue the given Callback
 * at once. Single-based ones return a deferred Single that runs the request on the IO scheduler
 * and delivers on the Android main thread. The charset and noCache flags travel unchanged down to
 * EncodingInterceptor, which sets headers and the charset used to decode the body.
 */
package com.renvadex.retrofit

import com.renvadex.preferences.UrlRouter
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import io.reactivex.functions.Function
import io.reactivex.Single
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback

abstract class ApiCalls {
    /**
     * Because this object is named Statics, the simple name Companion below refers to the nested
     * class ApiCalls.Companion, not to this object.
     */
    companion object Statics {

        private val TAG = ApiCalls::class.java.simpleName
        /**
         * The exception handlers in the nested Companion class use this as their log tag.
         */
        fun getTag(): String {
            return TAG
        }

        /**
         * Enqueues a JSON POST with a fixed 10000 ms timeout and no cookie saving;
         * ApiClient.postJson sends a null body as an empty string.
         */
        @JvmStatic
        fun requestJson(url: String,
                        charset: Int,
                        noCache: Boolean,
                        body: String?,
                        callback: Callback<String>) {
            companion.enqueueJson(url, charset, noCache, body, callback)
        }

        /**
         * Form-encoded POST; ApiClient.postForm turns a null fields map into an empty map, so the
         * request still goes out, with no fields.
         */
        @JvmStatic
        fun requestForm(url: String,
                        charset: Int,
                        noCache: Boolean,
                        fields: HashMap<String, String>?,
                        callback: Callback<String>) {
            companion.enqueueForm(url, charset, noCache, fields, callback)
        }

        /**
         * This returns the Call, unlike the other Callback entries, so the caller can cancel it. A
         * null result means the URL was empty and nothing was enqueued.
         */
        @JvmStatic
        fun startCall(url: String,
                      charset: Int,
                      noCache: Boolean,
                      callback: Callback<String>): Call<String>? {
            return companion.startCallDefaultTimeout(url, charset, noCache, callback)
        }

        /**
         * GET with saveCookies true, so the response's Set-Cookie headers go into the WebView
         * CookieManager and are sent again on later requests whose URLs match them.
         */
        @JvmStatic
        fun requestCached(url: String,
                          charset: Int,
                          noCache: Boolean,
                          callback: Callback<String>) {
            companion.enqueueCached(url, charset, noCache, callback)
        }

        /**
         * The Single emits the response text, or "" for an empty URL or any failure, so an error
         * and an empty body reach subscribers the same way.
         */
        @JvmStatic
        fun observeText(url: String,
                        charset: Int,
                        noCache: Boolean): Single<String> {
            return companion.observeText(url, charset, noCache)
        }

        // The names callers give the plain GET of startCall.
        @JvmStatic fun request(url: String, charset: Int, noCache: Boolean, callback: Callback<String>) = startCall(url, charset, noCache, callback)
        @JvmStatic fun requestString(url: String, charset: Int, noCache: Boolean, callback: Callback<String>) = startCall(url, charset, noCache, callback)
        @JvmStatic fun requestText(url: String, charset: Int, noCache: Boolean, callback: Callback<String>) = startCall(url, charset, noCache, callback)
        @JvmStatic fun requestWithCallback(url: String, charset: Int, noCache: Boolean, callback: Callback<String>) = startCall(url, charset, noCache, callback)
        @JvmStatic fun requestCallback(url: String, charset: Int, noCache: Boolean, callback: Callback<String>) = startCall(url, charset, noCache, callback)
        @JvmStatic fun enqueue(url: String, charset: Int, noCache: Boolean, callback: Callback<String>) = startCall(url, charset, noCache, callback)
        @JvmStatic fun requestCall(url: String, charset: Int, noCache: Boolean, callback: Callback<String>) = startCall(url, charset, noCache, callback)
        @JvmStatic fun requestPlain(url: String, charset: Int, noCache: Boolean, callback: Callback<String>) = startCall(url, charset, noCache, callback)
        @JvmStatic fun requestUrl(url: String, charset: Int, noCache: Boolean, callback: Callback<String>) = startCall(url, charset, noCache, callback)
        @JvmStatic fun requestSimple(url: String, charset: Int, noCache: Boolean, callback: Callback<String>) = startCall(url, charset, noCache, callback)
        @JvmStatic fun requestDataGet(url: String, charset: Int, noCache: Boolean, callback: Callback<String>) = startCall(url, charset, noCache, callback)
        @JvmStatic fun requestAuthenticated(url: String, charset: Int, noCache: Boolean, callback: Callback<String>) = startCall(url, charset, noCache, callback)
        @JvmStatic fun requestUnauthenticated(url: String, charset: Int, noCache: Boolean, callback: Callback<String>) = startCall(url, charset, noCache, callback)
        @JvmStatic fun requestItems(url: String, charset: Int, noCache: Boolean, callback: Callback<String>) = startCall(url, charset, noCache, callback)
        /**
         * A null body makes this a plain GET that returns its Call. Any body, even "", makes it a
         * JSON POST that returns Unit, so the expression's type is Any?.
         */
        @JvmStatic fun request(url: String, charset: Int, noCache: Boolean, body: String?, callback: Callback<String>) =
            if (body == null) startCall(url, charset, noCache, callback) else requestJson(url, charset, noCache, body, callback)
        /**
         * Overload without a Callback: it returns the Single from observeText and enqueues
         * nothing.
         */
        @JvmStatic fun requestText(url: String, charset: Int, noCache: Boolean) = observeText(url, charset, noCache)
        @JvmStatic fun post(url: String, charset: Int, noCache: Boolean, body: String?, callback: Callback<String>) = requestJson(url, charset, noCache, body, callback)
        /**
         * Calls ApiClient directly, skipping Companion: the timeout is 10000 ms, cookies are not
         * saved, and a null body is sent as "".
         */
        @JvmStatic fun put(url: String, charset: Int, noCache: Boolean, body: String?, callback: Callback<String>) =
            ApiClient.getInstance().putJson(UrlRouter.normalizeScheme(url), charset, noCache, body).enqueue(callback)

        /**
         * A single Companion instance serves every static entry. The class has no fields, so
         * sharing it carries no state between calls.
         */
        private val companion = Companion()
    }

    /**
     * Builds the actual requests for Statics. Every method here uses serviceMode 0, so responses
     * go through the scalars converter and arrive as String.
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
         * Same as enqueueJson except saveCookies is true, so the response's Set-Cookie headers are
         * stored in the WebView CookieManager.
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
         * Once the Call has been enqueued here, it must not be executed or enqueued again;
         * Retrofit rejects a second run of the same Call.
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
            // 10000 ms is also the default timeoutMs of ApiClient.getCall, so both GET paths use
            // the same timeout.
            return startCall(url, charset, noCache, 10000L, callback)
        }

        fun enqueueCached(url: String,
                          charset: Int,
                          noCache: Boolean,
                          callback: Callback<String>) {
            // Passes saveCookies by name and leaves serviceMode 0 and the 10000 ms timeout to
            // getCall's defaults.
            ApiClient.getInstance()
                    .getCall(UrlRouter.normalizeScheme(url), charset, noCache, saveCookies = true)
                    .enqueue(callback)
        }



        /**
         * JSON POST counterpart of observeText; a null body is sent as "" and cookies are not
         * saved.
         */
        fun singleJson(url: String,
                       charset: Int,
                       noCache: Boolean,
                       body: String?): Single<String> {
            // An empty URL, or an exception while building the request, yields Single.just("") and no
            // network call. A failed request also yields "".
            return try {
                if (StringUtil.isEmpty(url)) {
                    Single.just("")
                } else {
                    // onErrorReturn comes before subscribeOn and observeOn, so a failed POST emits
                    // "" on the main thread instead of an error.
                    ApiClient.getInstance()
                            .postObservable(UrlRouter.normalizeScheme(url), charset, noCache, 0, false, body ?: "")
                            .onErrorReturn { _: Throwable ->
                                ""
                            }
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                }
            } catch (e: Exception) {
                AppLog.logException(getTag(), e)
                Single.just("")
            }

        }

        fun observeText(url: String,
                        charset: Int,
                        noCache: Boolean): Single<String> {
            return observeTextWith(url, charset, noCache, null)
        }

        /**
         * A non-null mapper transforms the text on the IO thread before it is delivered; null
         * passes the text through unchanged. Because onErrorReturn comes after map, an exception
         * thrown by the mapper also becomes "".
         */
        fun observeTextWith(url: String,
                            charset: Int,
                            noCache: Boolean,
                            mapper: Function<String, String>?): Single<String> {
            // The try only covers building the Single. After subscription, failures are caught by
            // onErrorReturn and never reach this catch.
            return try {
                if (StringUtil.isEmpty(url)) {
                    Single.just("")
                } else {
                    val mapperToUse = mapper ?: Function<String, String> { input -> passThroughString(input) }
                    ApiClient.getInstance()
                            .getObservable(UrlRouter.normalizeScheme(url), charset, noCache, 0, false)
                            .map(mapperToUse)
                            .onErrorReturn { _: Throwable ->
                                ""
                            }
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                }
            } catch (e: Exception) {
                AppLog.logException(getTag(), e)
                Single.just("")
            }

        }

        private fun passThroughString(value: String): String {
            return value
        }



        /**
         * Differs from observeText only in that the response's Set-Cookie headers are saved.
         */
        fun observeTextMapped(url: String,
                              charset: Int,
                              noCache: Boolean): Single<String> {
            return observeTextMappedWith(url, charset, noCache, null)
        }

        fun observeTextMappedWith(url: String,
                                  charset: Int,
                                  noCache: Boolean,
                                  mapper: Function<String, String>?): Single<String> {
            return try {
                if (StringUtil.isEmpty(url)) {
                    Single.just("")
                } else {
                    val mapperToUse = mapper ?: Function<String, String> { input -> passThroughText(input) }
                    // The fifth argument, true, is saveCookies; it is the only difference from
                    // observeTextWith.
                    ApiClient.getInstance()
                            .getObservable(UrlRouter.normalizeScheme(url), charset, noCache, 0, true)
                            .map(mapperToUse)
                            .onErrorReturn { _: Throwable ->
                                ""
                            }
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                }
            } catch (e: Exception) {
                AppLog.logException(getTag(), e)
                Single.just("")
            }

        }

        private fun passThroughText(value: String): String {
            return value
        }
    }
}
