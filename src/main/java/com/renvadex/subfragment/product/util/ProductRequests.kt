/*
 * Sends a request described by JSON through ApiCalls and routes the outcome to exactly one of
 * three callbacks: success, timeout or error. Parsing the body and reading the status code both
 * happen inside the Retrofit callback.
 */
package com.renvadex.subfragment.product.util

import com.renvadex.retrofit.ApiCalls
import com.renvadex.util.AppLog
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class ProductRequests {
    companion object RequestBuilder {
        private val TAG = ProductRequests::class.java.simpleName
        /**
         * The URL and body come from dd's "apiUrl" and "requestBody"; a missing key becomes an
         * empty string.
         */
        fun request(dd: JSONObject, onSuccess: (JSONObject?) -> Unit, onTimeout: (JSONObject?) -> Unit, onError: (JSONObject?) -> Unit) {
            ApiCalls.requestJson(dd.optString("apiUrl"), -1, true, dd.optString("requestBody").toString(), object : Callback<String> {
                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    // A body that is not valid JSON is logged and treated as null, so every
                    // callback may receive null.
                    val data = (response.body() as String?)?.let { jsonStr ->
                        runCatching {
                            JSONObject(jsonStr)
                        }.onFailure { e ->
                            AppLog.logException(TAG, e)
                        }.getOrNull()
                    }

                    if (response.isSuccessful) {
                        // For a successful HTTP response, the JSON's status.code decides the
                        // route: 200 means success and 504 means timeout. A missing status or
                        // code, or any other value, goes to onError.
                        val statusCode = data?.optJSONObject("status")?.optInt("code")

                        when (statusCode) {
                            200 -> onSuccess(data)
                            504 -> onTimeout(data)
                            else -> onError(data)
                        }
                    } else {
                        // For an unsuccessful HTTP response Retrofit's body() is null, so data is
                        // null here; only HTTP 504 counts as a timeout.
                        if (response.code() == 504) onTimeout(data) else onError(data)
                    }
                }

                // Network and conversion failures are logged and reported as an error with no
                // data.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    AppLog.logException(TAG, t)
                    onError(null)
                }
            })
        }
    }
}
