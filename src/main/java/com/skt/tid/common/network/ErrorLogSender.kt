/*
 * Uploads one stored error-log text to the statistics endpoint as a gzip-compressed JSON POST and
 * reports the outcome through the callback. LoggerTransferTask supplies the compression, the body
 * writing and the shared timeout, and the reply is parsed into its ResponseData. When the server
 * answers success, the callback's repository is asked to delete the sent rows, and that deletion
 * drives the next upload. Any other reply, or a failure, goes to onError with code -1.
 */
package com.skt.tid.common.network

import com.google.gson.Gson
import com.skt.tid.common.EmptyResultCallback
import com.skt.tid.common.SsoLogManager
import com.skt.tid.common.callback.ResultCallback
import com.skt.tid.common.utils.CommonUtils
import com.skt.tid.common.utils.Logger
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONException

internal class ErrorLogSender(
    private val transferTask: LoggerTransferTask,
    private val errorLogText: String,
    private val callback: ResultCallback?
) {

    /**
     * A blank text returns before any connection is opened, so the callback is not called in that
     * case.
     */
    fun send() {
        errorLogText.let {
            if (it.isBlank()) {
                return
            }
        }

        var stream: InputStream? = null
        try {
            val requestURL = SsoLogManager.statDomain.url + "/sdk/api/v10/sdk-error-log"
            val conn = URL(requestURL).openConnection() as HttpURLConnection
            Logger.instance.debug("_SSOCommon_", "requestURL:${requestURL}")
            conn.connectTimeout = LoggerTransferTask.timeoutMillis
            conn.readTimeout = LoggerTransferTask.timeoutMillis
            conn.requestMethod = "POST"
            conn.instanceFollowRedirects = false
            conn.setRequestProperty("Accept", "application/json; charset=utf-8")
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            // The header announces gzip because the body written below is the compressed form of
            // errorLogText, not the raw JSON.
            conn.setRequestProperty("content-encoding", "gzip")
            conn.useCaches = false
            conn.doOutput = true

            Logger.instance.debug("_SSOCommon_", "requestData:$errorLogText")
            val executableData = transferTask.compress(errorLogText.toByteArray())
            executableData?.let {
                // Fixed-length streaming uses the exact compressed byte count, so the body is sent
                // without being buffered first.
                conn.setFixedLengthStreamingMode(it.count())
                transferTask.writeBody(conn, it)
            }

            val responseCode = conn.responseCode
            // Any 2xx status reads the normal body and every other status reads the error body, so
            // a failure reply is still parsed for its success flag.
            stream = if (responseCode in 200..299) {
                conn.inputStream
            } else {
                conn.errorStream
            }

            val response = CommonUtils.readStream(stream)
            Logger.instance.debug("_SSOCommon_", "response:$response")

            try {
                val data = Gson().fromJson(response, LoggerTransferTask.ResponseData::class.java)
                if(data.success) {
                    val emptyResultCallback = callback as EmptyResultCallback
                    emptyResultCallback.callbackTarget.repository.deleteLogs(emptyResultCallback.convertData.id, emptyResultCallback.resultListener)
                } else {
                    (callback as EmptyResultCallback).onError(-1, null)
                }
            } catch (e: Exception) {
                (callback as EmptyResultCallback).onError(-1, IOException(e))
            }

        } catch (e: IOException) {
            (callback as EmptyResultCallback).onError(-1, e)
        } catch (e: JSONException) {
            (callback as EmptyResultCallback).onError(-1, e)
        } finally {
            // The stream is closed whether or not parsing succeeded, and a failure while closing
            // is ignored.
            try {
                stream?.close()
            } catch (e: IOException) {}
        }

    }
}
