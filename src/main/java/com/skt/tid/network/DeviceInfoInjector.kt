/*
 * Sends one HTTP request described by a NetworkHelper.UrlBuilder on the given coroutine context,
 * after adding the device info JSON, when available, to its bodyParams under the key
 * tid-device-info. Each bodyParams entry is sent as a request header, and body, if set, is written
 * as the request body. The response body, or for a 302 the Location header, is packed with the
 * status code and response headers into a NetworkResponse.
 */
package com.skt.tid.network

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.skt.tid.TidAuthLib
import com.skt.tid.network.response.NetworkResponse
import com.skt.tid.utils.Debug
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

internal suspend fun injectDeviceInfo(
    context: Context,
    coroutineContext: CoroutineContext,
    request: NetworkHelper.UrlBuilder
): NetworkResponse {
    // When getDeviceInfo or toJson yields null, the request goes out without the device entry;
    // otherwise the entry replaces any existing value under the same key, because map plus
    // overwrites duplicates.
    TidAuthLib.getInstance(context).getDeviceInfo()?.toJson()?.let { deviceInfo ->
        request.bodyParams = (request.bodyParams ?: mapOf()) + ("tid-device-info" to deviceInfo)
    }
    return withContext(coroutineContext) {
        (NetworkHelper.Instance
        ?: NetworkHelper().apply {
            NetworkHelper.Instance = this
        }).run {
            val url: URL = URL(request.buildUrl())
            val con = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            Debug.d("call url:$url")
            con.requestMethod = request.label
            con.connectTimeout = NetworkHelper.timeout
            con.readTimeout = NetworkHelper.timeout
            con.doInput = true
            con.instanceFollowRedirects = false
            // Despite the name, bodyParams end up as HTTP headers, so the device info travels as a
            // tid-device-info header.
            request.bodyParams?.let {
                Debug.d("headers:[${it.keys}]")
                for (key in it.keys) {
                    con.addRequestProperty(key, it[key])
                }
            }
            request.body?.let {
                Debug.d("body:[$it]")
                val out = con.outputStream
                out.write(it.toByteArray())
                out.flush()
                out.close()
            }
            var code = con.responseCode
            val headers = con.headerFields
            var data: String? = ""
            if (code == 302) {
                // Redirects are not followed; the redirect target is returned as the response
                data = con.getHeaderField("Location")
            } else {
                // The error stream is used when the server sent an error body (4xx/5xx), otherwise
                // the normal stream; lines are joined with no separator, so line breaks in the
                // body are lost.
                val err = con.errorStream ?: con.inputStream
                val sb = StringBuilder()
                val reader = BufferedReader(InputStreamReader(err))
                try {
                    var line = reader.readLine()
                    while (line != null) {
                        sb.append(line)
                        line = reader.readLine()
                    }
                    data = sb.toString()
                } finally {
                    err.close()
                    reader.close()
                }
            }
            Debug.i("Http ResponseCode : $code [${con.requestMethod}] Response : $data")
            con.disconnect()
            val networkResponse = NetworkResponse(code, "")
            networkResponse.response = data ?: ""
            networkResponse.headers = headers
            networkResponse.tag = null
            networkResponse
        }
    }
}
