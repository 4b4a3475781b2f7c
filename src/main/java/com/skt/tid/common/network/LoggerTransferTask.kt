/*
 * Provides the gzip and request-body helpers, the response model and the timeout that the
 * error-log upload uses.
 */
package com.skt.tid.common.network

import android.content.Context
import androidx.annotation.Keep
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class LoggerTransferTask(val context: Context) {

    val scope = CoroutineScope(Dispatchers.IO)

    @Throws(IOException::class)
    fun compress(input: ByteArray): ByteArray? {
        val targetStream = ByteArrayOutputStream()
        // The use block closes the gzip stream before toByteArray runs, and closing writes the
        // gzip trailer; reading the bytes earlier would give an incomplete archive.
        GZIPOutputStream(targetStream).use {
            it.write(input)
            it.flush()
        }
        return targetStream.toByteArray()
    }

    @Throws(IOException::class)
    fun writeBody(conn: HttpURLConnection, compressedData: ByteArray) {
        // The output stream is closed in every case; write errors propagate to the caller, but
        // errors from close are dropped.
        val out = conn.outputStream
        try {
            out.write(compressedData)
            out.flush()
        } finally {
            try {
                out.close()
            } catch (e: Exception) {}
        }
    }


    /**
     * Keep stops code shrinking from renaming the success field, which Gson fills by reflection.
     */
    @Keep
    data class ResponseData(
        val success: Boolean
    )

    companion object {
        const val timeoutMillis = 15000
    }
}
