/*
 * Fetches personalized ad data as a raw string for a list of keywords. request cancels any earlier
 * call, builds the URL from a configured base URL plus the encoded keywords and an environment
 * value, then enqueues it. The single currentCall field marks which call is live. Callbacks
 * compare against it so that answers from cancelled or replaced calls are dropped. Each callback
 * clears the field only if it still points at its own call. Callers get exactly one of onSuccess
 * or onError for a live call.
 */
package com.renvadex.search.view.personalizedad

import com.renvadex.data.DataManager
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.retrofit.ApiCalls
import com.renvadex.util.AppLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.net.URLEncoder

class PersonalizedAdRequester {
    private var currentCall: Call<String>? = null

    fun buildRequestUrl(baseUrl: String, keywordParam: String): String {
        // Appends to an existing query when one is present: a base of "base?a=1" gives
        // "base?a=1&keywords=...", while "base" gives "base?keywords=...".
        val separator = if (baseUrl.contains("?")) "&" else "?"
        val pcId = LockScreenInstance.getInstance().environment
        return "${baseUrl}${separator}keywords=${keywordParam}&pcId=${pcId}"
    }

    fun buildSearchUrl(keywords: List<String>): String? {
        return try {
            val keywordParam = joinKeywords(keywords)
            // A blank or unset "searchAdProduct" setting returns null, which request reports as
            // "request url missing".
            val baseUrl = DataManager.AppSettings.getInstance().getUrl("searchAdProduct").takeIf { it.isNotBlank() } ?: return null
            buildRequestUrl(baseUrl, keywordParam)
        } catch (e: Exception) {
            AppLog.e("PersonalizedAdProductView", e)
            null
        }
    }

    fun cancel() {
        try {
            currentCall?.cancel()
            // Clearing the field after cancelling makes any late callback of the old call count as
            // stale.
            currentCall = null
        } catch (e: Exception) {
            AppLog.e("PersonalizedAdProductView", e)
        }
    }

    fun joinKeywords(keywords: List<String>): String {
        return try {
            // Each keyword is URL-encoded, but the joining commas are not, so ["red shoe", "bag"]
            // becomes "red+shoe,bag". If encoding fails, the whole parameter becomes empty rather
            // than partial.
            keywords.map { URLEncoder.encode(it, "UTF-8") }.joinToString(",")
        } catch (e: Exception) {
            AppLog.e("PersonalizedAdProductView", e)
            ""
        }
    }

    // A call is stale once it was cancelled or replaced by a newer request
    fun isStale(call: Call<String>): Boolean {
        return call.isCanceled() || currentCall !== call
    }

    fun request(keywords: List<String>, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        try {
            // Cancelling first makes the previous call stale before the new one replaces
            // currentCall. Its callbacks then stay silent and cannot deliver old results.
            cancel()
            val requestUrl = buildSearchUrl(keywords)
            if (requestUrl.isNullOrBlank()) {
                onError("request url missing")
            } else {
                enqueue(requestUrl, onSuccess, onError)
            }
        } catch (e: Exception) {
            AppLog.e("PersonalizedAdProductView", e)
            onError("request error")
        }
    }

    fun enqueue(requestUrl: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        try {
            currentCall = ApiCalls.requestString(
                requestUrl, -1, true,
                object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        try {
                            // Stale responses are ignored entirely. Neither callback fires for
                            // them.
                            if (!isStale(call)) {
                                if (response.isSuccessful) {
                                    val body = response.body()
                                    // A successful HTTP status with a null or blank body is still
                                    // treated as an error.
                                    if (body.isNullOrBlank()) onError("empty response body") else onSuccess(body)
                                } else onError("http ${response.code()}")
                            }
                        } catch (e: Exception) {
                            AppLog.e("PersonalizedAdProductView", e)
                            if (!isStale(call)) onError("response parse error")
                        } finally {
                            // The identity check keeps a newer call's reference intact when an
                            // older call finishes late.
                            if (currentCall === call) currentCall = null
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        try {
                            // Only the current, uncancelled call reports a failure to the caller.
                            if (!isStale(call)) {
                                if (t !is IOException || !call.isCanceled()) {
                                    AppLog.e("PersonalizedAdProductView", "network failure", t)
                                    onError("network failure")
                                }
                            }
                        } catch (e: Exception) {
                            AppLog.e("PersonalizedAdProductView", e)
                        } finally {
                            if (currentCall === call) currentCall = null
                        }
                    }
                })
        } catch (e: Exception) {
            AppLog.e("PersonalizedAdProductView", e)
            // If enqueueing itself throws, the caller is told through onError, so it is not left
            // waiting.
            onError("request error")
        }
    }

    companion object
}
