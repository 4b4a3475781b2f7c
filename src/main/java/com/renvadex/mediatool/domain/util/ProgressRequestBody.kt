/*
 * Wraps a file as an OkHttp request body that streams it to the sink in 2048-byte chunks and
 * reports integer percent progress through the callback after each chunk is written.
 */
package com.renvadex.mediatool.domain.util

import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

internal class ProgressRequestBody(
    private val file: File,
    private val contentType: String,
    private val onProgress: (progress: Int) -> Unit
) : RequestBody() {

    override fun contentType(): MediaType? = contentType.toMediaTypeOrNull()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        var uploaded = 0L
        val totalBytes = contentLength()
        val bufferSize = 2048 // Upload buffer
        file.inputStream().use { input ->
            val buffer = ByteArray(bufferSize)
            while (true) {
                val bytesRead = input.read(buffer)
                if (bytesRead == -1) break
                uploaded += bytesRead
                sink.write(buffer, 0, bytesRead)
                // Integer division truncates the percent: after the first chunk of a 10000-byte
                // file, 2048 * 100 / 10000 gives 20.
                val percent = (uploaded * 100 / totalBytes).toInt()
                onProgress(percent)
            }
        }
    }
}
