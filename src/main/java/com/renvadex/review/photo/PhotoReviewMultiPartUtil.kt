/*
 * Sends one upload request over an instrumented HttpURLConnection, as either a multipart form or a
 * JSON body, and returns the response text while reporting progress to a ProgressListener on the
 * UI thread. The constructor opens the connection, sets headers and WebView cookies, and opens the
 * output stream. Callers then add fields, files or JSON entries and call sendMultipart or sendJson
 * once. Both send methods write the body through updateProgress, then hand over to readResponse,
 * which closes the body, starts a timer that keeps raising progress while the server answers,
 * reads the reply, and either stores cookies or logs a failure tagged by ApiType.
 */
package com.renvadex.review.photo

import android.app.Activity
import android.webkit.CookieManager
import com.renvadex.review.ReviewLogger
import com.renvadex.review.log.ErrorLogger
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.nio.charset.Charset
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

/**
 * charsetName serves as the Accept-Charset header, the encoding of multipart text and headers, and
 * the fallback for decoding the response.
 */
class PhotoReviewMultiPartUtil(
    private val activity: Activity,
    url: String,
    private val listener: ProgressListener,
    private val multipart : Boolean,
    private val charsetName: String
) {

    /**
     * Every callback is posted through activity.runOnUiThread, in the order onStart, repeated
     * onProgressChanged, onRequestSent, then onFinish only when the server answers 200.
     */
    interface ProgressListener {
        fun onStart()
        fun onProgressChanged(progress: Int)
        fun onRequestSent()
        fun onFinish()
    }

    /**
     * totalBytes is an estimate built by addFile and addFormField and doubled when sending starts;
     * sentBytes counts the encoded bytes actually written, part headers included.
     */
    private var totalBytes: Long = 0
    private var sentBytes: Long = 0

    private var progress = 0
    /**
     * Set by cancel, possibly from another thread, and polled by the write and read loops between
     * chunks.
     */
    private var cancelled = false

    private var boundary = ""

    private val params = HashMap<String, String>()
    private val files = HashMap<String, File>()
    private val timer: Timer = Timer()
    private var outputStream: OutputStream? = null

    private lateinit var connection: HttpURLConnection

    // Advances the progress by one per tick while waiting for the server response
    private val progressTask = object : TimerTask() {
        // Continues from whatever value the upload left, so after a send that reached 50 the bar
        // climbs 51, 52 and so on every PROGRESS_PERIOD_MS, then stays at 100.
        override fun run() {
            try {
                progress++
                if (progress > 100) progress = PROGRESS_COMPLETE
                activity.runOnUiThread { listener.onProgressChanged(progress)}

            } catch (e: Exception) {
                ReviewLogger.requireError(LOG_PREFIX,e)
            }
        }
    }

    enum class ApiType {
        SAVE_REVIEW, PHOTO_UPLOAD, VIDEO_UPLOAD, VIDEO_NO
    }

    init {
        try {
            // The same value goes into the Content-Type header and every part delimiter.
            boundary = "===" + System.currentTimeMillis() + "==="

            connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection

            connection.apply {
                connectTimeout = CONNECT_TIMEOUT_MS
                readTimeout = READ_TIMEOUT_MS
                doOutput = true
                doInput = true
                if(multipart) {
                    setRequestProperty(HEADER_CONTENT_TYPE, "$MULTIPART_FORM_DATA$boundary")
                } else {
                    setRequestProperty(HEADER_CONTENT_TYPE, APPLICATION_JSON)
                }
                setRequestProperty(HEADER_ACCEPT_CHARSET, charsetName)
            }

            // Cookies must be applied before outputStream is opened, because getting the output
            // stream connects, after which request headers can no longer be changed.
            applyCookies(url, connection)

            // If any step here throws, the error is only logged and outputStream stays null, so
            // later writes through ?. are silently skipped.
            outputStream = DataOutputStream(connection.outputStream)

        } catch (e: Exception) {
            ReviewLogger.requireError(LOG_PREFIX,e)
        }
    }

    // ---- Error log helpers ----
    private fun logPhotoUploadFailure(result: String) {
        // The four failure helpers all wrap the connection summary from buildDebugInfo plus the
        // raw response body in a Throwable for ErrorLogger; they differ only in the tag constant.
        ErrorLogger.logError(
            LOG_PREFIX,
            LOG_TAG_PHOTO_UPLOAD,
            Throwable("${buildDebugInfo()}\n$result"),
            false
        )
    }

    private fun logSaveReviewFailure(result: String) {
        ErrorLogger.logError(
            LOG_PREFIX,
            LOG_TAG_SAVE_REVIEW,
            Throwable("${buildDebugInfo()}\n$result"),
            false
        )
    }

    private fun logVideoNoFailure(result: String) {
        ErrorLogger.logError(
            LOG_PREFIX,
            LOG_TAG_VIDEO_NO,
            Throwable("${buildDebugInfo()}\n$result"),
            false
        )
    }

    private fun logVideoUploadFailure(result: String) {
        ErrorLogger.logError(
            LOG_PREFIX,
            LOG_TAG_VIDEO_UPLOAD,
            Throwable("${buildDebugInfo()}\n$result"),
            false
        )
    }

    /**
     * A file counts by its length on disk, so a 2,000,000-byte photo adds 2,000,000. Reusing a
     * field name replaces the file in the map but still adds its length.
     */
    fun addFile(fieldName: String, file: File) {
        try {
            files[fieldName] = file
            totalBytes += file.length()
        } catch (e: Exception) {
            ReviewLogger.requireError(LOG_PREFIX,e)
        }
    }

    /**
     * The estimate is the character count of name plus value, not the encoded size, so "rating"
     * with "5" adds 7; part headers are not counted here.
     */
    fun addFormField(fieldName: String, value: String) {
        try {
            params[fieldName] = value
            totalBytes += (fieldName + value).length
        } catch (e: Exception) {
            ReviewLogger.requireError(LOG_PREFIX,e)
        }
    }

    /**
     * Only sendJson reads this object, and its entries never change totalBytes.
     */
    private val jsonBody = JSONObject()

    fun addJsonField(key: String, value: String) {
        jsonBody.put(key, value)
    }

    fun addJsonArray(key: String, array: JSONArray) {
        jsonBody.put(key, array)
    }

    /**
     * The flag stops the loops at their next check, and closing the stream and disconnecting makes
     * a blocked write or read throw, which the send paths turn into the canceled result.
     * Cancelling progressTask also makes a later timer.schedule of it throw, which readResponse
     * catches and reports as canceled.
     */
    fun cancel() {
        try {
            cancelled = true
            progressTask.cancel()

            outputStream?.flush()
            outputStream?.close()
            connection.disconnect()

            progress = 0
            totalBytes = 0
            sentBytes = 0
        } catch (e: Exception) {
            ReviewLogger.requireError(LOG_PREFIX,e)
        }
    }

    // ---- Canceled result ----
    private fun buildCanceledResult(): String {
        // Both resultCode and code carry 499, so callers reading either key see the cancellation.
        // If building the JSON fails, an empty string is returned.
        return try {
            JSONObject()
                .put("resultCode", "499")
                .put("code", "499")
                .put("resultMessage", "CANCELED")
                .toString()
        } catch (e: Exception) {
            ReviewLogger.requireError(LOG_PREFIX,e)
            ""
        }
    }

    /**
     * Any failure along the way, such as a missing Cookie header making the matcher throw, yields
     * ERR_NO_LOG instead of partial info.
     */
    private fun buildDebugInfo(): String = try {
        val cookie = connection.getRequestProperty(HEADER_COOKIE)
        val pcidMatcher = PCID_PATTERN.matcher(cookie)
        // group() with no index returns the whole match, so pcid keeps its "PCID=" prefix.
        val pcid = if (pcidMatcher.find()) pcidMatcher.group() else ""

        val method = connection.requestMethod
        val url = connection.url
        val sendTime = Date(connection.date)
        val contentType = connection.contentType
        val charset = connection.getRequestProperty(HEADER_ACCEPT_CHARSET)
        val responseCode = connection.responseCode
        val responseMessage = connection.responseMessage

        "$pcid\n$method $url\n$sendTime\n$contentType\n$charset\n$responseCode\n$responseMessage"
    } catch (e: Exception) {
        ReviewLogger.requireError(LOG_PREFIX,e)
        ERR_NO_LOG
    }

    /**
     * Each file part is a boundary line, a Content-Disposition carrying the field and file name, a
     * Content-Type guessed from the file name, a binary transfer encoding and a blank line,
     * followed by the raw bytes and a CRLF.
     */
    private fun writeFilePart(fieldName: String, file: File) {
        try {
            val fileName = file.name
            val header = buildString {
                append("--").append(boundary)
                append("$CRLF$CONTENT_DISPOSITION$fieldName\"; filename=\"$fileName\"")
                // guessContentTypeFromName returns null for unknown extensions, and interpolation
                // then writes the text "null".
                append("$CRLF$HEADER_CONTENT_TYPE: ${URLConnection.guessContentTypeFromName(fileName)}")
                append("$CRLF$HEADER_CONTENT_TRANSFER_ENCODING")
                append(CRLF + CRLF)
            }

            val headerBytes = header.toByteArray(Charset.forName(charsetName))
            outputStream?.write(headerBytes)
            outputStream?.flush()
            updateProgress(headerBytes.size.toLong())

            val inputStream = FileInputStream(file)
            val buffer = ByteArray(BUFFER_SIZE)
            var bytesRead: Int
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                // Checked once per 4096-byte chunk. On cancel the file is closed and the trailing
                // CRLF is not written.
                if (cancelled) {
                    inputStream.close()
                    return
                }
                outputStream?.write(buffer, 0, bytesRead)
                updateProgress(bytesRead.toLong())
            }

            outputStream?.flush()
            inputStream.close()

            val crlfBytes = CRLF.toByteArray(Charset.forName(charsetName))
            outputStream?.write(crlfBytes)
            outputStream?.flush()
            updateProgress(crlfBytes.size.toLong())
        } catch (e: Exception) {
            // After cancel the closed stream makes writes throw, and those errors are not logged.
            if (!cancelled) {
                ReviewLogger.requireError(LOG_PREFIX,e)
            }
        }
    }

    /**
     * The whole part, headers included, is encoded in charsetName and counted into sentBytes, so
     * text parts can add more than addFormField estimated.
     */
    private fun writeTextPart(fieldName: String, value: String) {
        try {
            val part = buildString {
                append("--").append(boundary)
                append("$CRLF$CONTENT_DISPOSITION$fieldName\"")
                append("$CRLF$HEADER_CONTENT_TYPE: $CONTENT_TYPE_TEXT_PLAIN$charsetName")
                append(CRLF + CRLF)
                append(value)
                append(CRLF)
            }

            val partBytes = part.toByteArray(Charset.forName(charsetName))
            outputStream?.write(partBytes)
            outputStream?.flush()
            updateProgress(partBytes.size.toLong())
        } catch (e: Exception) {
            ReviewLogger.requireError(LOG_PREFIX,e)
        }
    }

    /**
     * Takes the charset parameter from the response Content-Type. For example, "application/json;
     * charset=UTF-8" loses its spaces, is split on ";" and yields "UTF-8". Without that parameter,
     * or on error, the request charsetName is used.
     */
    private fun getResponseCharset(): String {
        val charset = charsetName
        try {
            val contentTypeHeader = connection.getHeaderField(HEADER_CONTENT_TYPE)
            if (contentTypeHeader != null) {
                val fields = contentTypeHeader.replace(" ", "").split(";")
                for (field in fields) {
                    if (field.startsWith(CHARSET_PREFIX)) {
                        return field.split("=", limit = 2)[1]
                    }
                }
            }
        } catch (e: Exception) {
            ReviewLogger.requireError(LOG_PREFIX,e)
        }
        return charset
    }

    /**
     * If totalBytes is 0, as when only JSON entries were added, the Long division throws and the
     * catch logs it, so no progress event is sent. Example: an estimate of 1,000 doubled to 2,000,
     * with 1,100 bytes written, gives 55.
     */
    private fun updateProgress(bytesWritten: Long) {
        try {
            sentBytes += bytesWritten
            progress = (sentBytes * PROGRESS_COMPLETE / totalBytes).toInt()
            activity.runOnUiThread { listener.onProgressChanged(progress) }
        } catch (e: Exception) {
            ReviewLogger.requireError(LOG_PREFIX,e)
        }
    }

    /**
     * Must run after all body parts are written, since it closes the output stream. It also
     * schedules progressTask, which a Timer accepts only once, so each instance can read only one
     * response.
     */
    private fun readResponse(type: ApiType): String {
        var result = ""

        try {
            // For multipart, the body ends with a CRLF and the closing "--boundary--" line; for
            // JSON, only a CRLF follows the JSON text.
            val closing = buildString {
                append(CRLF)
                if( multipart ) {
                    append("--").append(boundary).append("--")
                    append(CRLF)
                }
            }
            val closingBytes = closing.toByteArray(Charset.forName(charsetName))
            outputStream?.write(closingBytes)
            outputStream?.flush()
            outputStream?.close()
            updateProgress(closingBytes.size.toLong())

            activity.runOnUiThread { listener.onRequestSent() }
            timer.schedule(progressTask, PROGRESS_DELAY_MS, PROGRESS_PERIOD_MS)

            // HttpURLConnection throws here for 4xx and 5xx statuses, so those reach the catch
            // with an empty result and are logged by logException, not by the ApiType branch
            // below.
            val inputStream = connection.inputStream
            val responseCharset = getResponseCharset()
            val reader = InputStreamReader(inputStream, responseCharset)
            val writer = StringWriter()
            val buf = CharArray(BUFFER_SIZE)
            var len: Int
            while (reader.read(buf).also { len = it } != -1) {
                // A cancel during reading returns the canceled JSON instead of the partial body.
                if (cancelled) return buildCanceledResult()
                writer.write(buf, 0, len)
            }
            result = writer.toString()
            writer.close()
            reader.close()

            // Only a 200 stores the Set-Cookie values and calls onFinish. Any other status that
            // still delivered a body is returned as-is after logging.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                storeCookies(connection.url.toString(), connection)
                connection.disconnect()
                activity.runOnUiThread { listener.onFinish() }
                timer.cancel()
                return result
            } else {
                // ---- 실패 로깅 분기 ----
                timer.cancel()
                when (type) {
                    ApiType.SAVE_REVIEW   -> logSaveReviewFailure(result)
                    ApiType.PHOTO_UPLOAD  -> logPhotoUploadFailure(result)
                    ApiType.VIDEO_UPLOAD  -> logVideoUploadFailure(result)
                    ApiType.VIDEO_NO      -> logVideoNoFailure(result)
                }
                return result
            }
        } catch (e: Exception) {
            // Cancellation closes the stream under a blocked read or write, so an exception seen
            // while cancelled is set is reported as the canceled result rather than logged.
            timer.cancel()
            if (cancelled) {
                return buildCanceledResult()
            }
            ReviewLogger.requireError(LOG_PREFIX,e)
            logException(result,e)
        }

        return result
    }

    /**
     * Call once per instance, after the constructor and the add methods. Form fields are written
     * before files, each group in HashMap iteration order rather than the order they were added.
     */
    fun sendMultipart(type: ApiType): String {
        try {
            activity.runOnUiThread { listener.onStart() }
            // Doubling leaves room for the waiting phase: the upload alone brings progress to
            // about half, so a 1,000-byte file estimated at 2,000 reaches about 50, and
            // progressTask climbs from there.
            totalBytes *= 2L

            params.forEach { (k, v) ->
                if (cancelled) return buildCanceledResult()
                writeTextPart(k, v)
            }

            // As with the fields, the return inside this inline forEach exits sendMultipart
            // itself, so a cancel skips readResponse entirely.
            files.forEach { (k, v) ->
                if (cancelled) return buildCanceledResult()
                writeFilePart(k, v)
            }
        } catch (e: Exception) {
            ReviewLogger.requireError(LOG_PREFIX,e)
        }

        return readResponse(type)
    }

    /**
     * Writes jsonBody in one block encoded as UTF-8 whatever charsetName is. An empty object
     * writes nothing, but readResponse still sends the trailing CRLF and reads the reply.
     */
    fun sendJson(type: ApiType): String {
        try {
            activity.runOnUiThread { listener.onStart() }
            totalBytes *= 2L

            if (jsonBody.keys().hasNext()) {
                val bytes = jsonBody.toString().toByteArray(Charsets.UTF_8)
                outputStream?.write(bytes)
                outputStream?.flush()
                updateProgress(bytes.size.toLong())
            }
        } catch (e: Exception) {
            ReviewLogger.requireError(LOG_PREFIX,e)
        }

        return readResponse(type)
    }

    /**
     * Sends the WebView CookieManager's cookies for this URL, so the request shares the session of
     * the app's web views. If no cookie exists for the URL, no header is set.
     */
    private fun applyCookies(url: String, conn: URLConnection) {
        try {
            CookieManager.getInstance()?.getCookie(url)?.let { cookie ->
                conn.setRequestProperty(HEADER_COOKIE, cookie)
            }
        } catch (e: Exception) {
            ReviewLogger.requireError(LOG_PREFIX,e)
        }
    }

    /**
     * Copies each Set-Cookie value of a successful response into CookieManager under the
     * connection's final URL; flush then writes them to persistent storage.
     */
    private fun storeCookies(url: String, conn: URLConnection) {
        try {
            conn.headerFields?.get(HEADER_SET_COOKIE)?.let { cookies ->
                CookieManager.getInstance()?.apply {
                    setAcceptCookie(true)
                    for (cookie in cookies) {
                        cookie?.let {
                            setCookie(url, it)
                            "$it\n"
                        }
                    }
                    flush()
                }
            }
        } catch (e: Exception) {
            ReviewLogger.requireError(LOG_PREFIX,e)
        }
    }

    /**
     * Adds the stack trace to the connection summary and whatever response text was read, which is
     * empty when the failure came before reading.
     */
    private fun logException(result: String, e: Exception) {
        ErrorLogger.logError(
            LOG_PREFIX,
            LOG_TAG_GENERAL,
            Throwable("${buildDebugInfo()}\n${e.stackTraceToString()}\n$result"),
            false
        )
    }

    companion object {
        private const val MULTIPART_FORM_DATA = "multipart/form-data; boundary="
        private const val APPLICATION_JSON = "application/json"

        private const val HEADER_CONTENT_TYPE = "Content-Type"
        private const val HEADER_ACCEPT_CHARSET = "Accept-Charset"
        private const val HEADER_COOKIE = "Cookie"
        private const val HEADER_SET_COOKIE = "Set-Cookie"
        private const val HEADER_CONTENT_TRANSFER_ENCODING = "Content-Transfer-Encoding: binary"

        private const val CRLF = "\r\n"

        private const val LOG_PREFIX = "PhotoReviewMultiPartUtil"
        private const val ERR_NO_LOG = "no_log"

        private const val LOG_TAG_PHOTO_UPLOAD = "review upload fail"
        private const val LOG_TAG_VIDEO_UPLOAD = "review upload fail"
        private const val LOG_TAG_VIDEO_NO     = "review upload fail"
        private const val LOG_TAG_SAVE_REVIEW  = "review upload fail"
        private const val LOG_TAG_GENERAL      = "review upload fail"

        private const val CONTENT_DISPOSITION = "Content-Disposition: form-data; name=\""
        private const val CONTENT_TYPE_TEXT_PLAIN = "text/plain; charset="
        private const val CHARSET_PREFIX = "charset="

        /**
         * Serves both as the clamp for the timer tick and as the scale in updateProgress.
         */
        private const val PROGRESS_COMPLETE = 100
        private const val CONNECT_TIMEOUT_MS = 5000
        private const val READ_TIMEOUT_MS = 30000
        private const val PROGRESS_DELAY_MS = 300L
        private const val PROGRESS_PERIOD_MS = 300L

        private const val BUFFER_SIZE = 4096
        private val PCID_PATTERN = Pattern.compile("PCID=([^;]+)")
    }
}
