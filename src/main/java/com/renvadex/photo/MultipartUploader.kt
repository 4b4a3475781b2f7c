/*
 * Sends one multipart/form-data POST through an HttpURLConnection that is wrapped by Firebase
 * Performance and carries the WebView cookies for the URL. The constructor opens the connection,
 * sets the headers and opens the request body stream. Fields and files collected by addParam and
 * addFile are written as parts by upload, and then readResponse writes the closing boundary, sends
 * the request, reads the reply and saves any Set-Cookie values. All parts share the boundary, the
 * charset and the one output stream, so every part must be written before readResponse closes that
 * stream. Failures are logged and not rethrown, and readResponse returns an empty string when
 * there is no readable 200 reply.
 */
package com.renvadex.photo

import android.webkit.CookieManager
import com.renvadex.util.AppLog
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.nio.charset.Charset

class MultipartUploader(url: String, charsetParam: String?) {

    private lateinit var connection: HttpURLConnection
    /**
     * The boundary is the current time in milliseconds with === on both sides, and every part
     * delimiter and the closing delimiter reuse it.
     */
    private val boundary = "===" + System.currentTimeMillis() + "==="

    private lateinit var outputStream: OutputStream
    /**
     * The charset falls back to UTF-8 when none is given, and it encodes every header block, text
     * value and line break that is written.
     */
    private var charset = charsetParam ?: DEFAULT_CHARSET
    private lateinit var params: MutableMap<String, String>
    private lateinit var files: MutableMap<String, File>

    init {
        try {
            val uc = URL(url).openConnection() as URLConnection
            connection = FirebasePerfUrlConnection.instrument(uc) as HttpURLConnection
            connection.connectTimeout = CONNECTION_TIMEOUT
            connection.readTimeout = SOCKET_TIMEOUT
            // With doOutput set, HttpURLConnection sends the request as a POST once the body
            // stream is opened.
            connection.doOutput = true
            connection.doInput = true
            connection.setRequestProperty(HEADER_ACCEPT_CHARSET, charsetParam)
            connection.setRequestProperty(HEADER_CONTENT_TYPE, "multipart/form-data; boundary=$boundary")

            applyCookies(url, connection)

            // Opening the output stream here starts the request body, so all the headers above
            // must already be set.
            outputStream = DataOutputStream(connection.outputStream)
            // The maps are created only after the stream opens, so if an earlier step throws, they
            // stay uninitialized.
            params = HashMap()
            files = HashMap()
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    fun addFile(name: String, file: File) {
        try {
            // The map is keyed by name, so adding the same name twice keeps only the later file.
            files[name] = file
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    fun addParam(name: String, value: String) {
        try {
            // Like files, a repeated field name replaces the earlier value.
            params[name] = value
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    fun writeFilePart(name: String?, file: File) {
        try {
            val fileName = file.name
            var sb = StringBuilder()
            sb.append("--$boundary").append(LINE_FEED)
            sb.append("Content-Disposition: form-data; name=\"$name\"; filename=\"$fileName\"")
                    .append(LINE_FEED)
            sb.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName))
                    .append(LINE_FEED)
            sb.append("Content-Transfer-Encoding: binary").append(LINE_FEED).append(LINE_FEED)
            // The header block ends with an empty line, which tells the server that the raw file
            // bytes start next.
            val ioData: String = sb.toString()
            outputStream.write(ioData.toByteArray(Charset.forName(charset)))
            outputStream.flush()
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
            // Returning here means no file bytes are written when the part headers could not be
            // written.
            return
        }
        try {
            FileInputStream(file).use { inputStream ->
                val buffer = ByteArray(4096)
                var bytesRead: Int
                // The file is copied in chunks of 4096 bytes. For example, a file of 10000 bytes
                // takes reads of 4096, 4096 and 1808 bytes before read returns -1.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                outputStream.flush()
                // The trailing CRLF ends the file data, so the next delimiter starts on its own
                // line.
                outputStream.write(LINE_FEED.toByteArray(Charset.forName(charset)))
                outputStream.flush()
            }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    fun writeParamPart(name: String, value: String) {
        try {
            val sb = StringBuilder()
            sb.append("--$boundary").append(LINE_FEED)
            sb.append("Content-Disposition: form-data; name=\"$name\"").append(LINE_FEED)
            // Each field is sent as a text/plain part that names the same charset used to encode
            // it.
            sb.append("Content-Type: text/plain; charset=$charset").append(LINE_FEED).append(LINE_FEED)
            sb.append(value).append(LINE_FEED)
            val ioData = sb.toString()
            outputStream.write(ioData.toByteArray(Charset.forName(charset)))
            outputStream.flush()
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    val responseCharset: String
        get() {
            try {
                val contentType = connection.getHeaderField(HEADER_CONTENT_TYPE)
                if (contentType != null) {
                    // Spaces are removed and the header is split on semicolons. For example,
                    // "text/html; charset=EUC-KR" gives "text/html" and "charset=EUC-KR", and the
                    // value returned is "EUC-KR".
                    val contentTypeArr = contentType.replace(" ", "").split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (str in contentTypeArr) {
                        // The match is case-sensitive, so a parameter written as "Charset=" is not
                        // found and the request charset is returned instead.
                        if (str.startsWith("charset=")) {
                            val charset = str.split("=".toRegex(), limit = 2).toTypedArray()
                            return charset[1]
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
            return charset
        }

    fun readResponse(): String {
        var result = StringBuilder()
        try {
            // End of multipart/form-data.
            val sb = StringBuilder()
            // The closing delimiter is the boundary followed by two dashes. Closing the stream
            // afterwards ends the request body, so no more parts can be added after this.
            sb.append(LINE_FEED).append("--$boundary--").append(LINE_FEED)
            val subData = sb.toString()
            outputStream.write(subData.toByteArray(Charset.forName(charset)))
            outputStream.flush()
            outputStream.close()

            // Request is lazily fired whenever you need to obtain information about response.
            val responseCode = connection.responseCode
            // Only status 200 is read. Any other code, 201 included, throws, the outer catch logs
            // it, and the caller gets an empty string.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                var inputStreamReader: InputStreamReader? = null
                var writer: StringWriter? = null
                try {
                    inputStreamReader = InputStreamReader(connection.inputStream, responseCharset)
                    writer = StringWriter()

                    val buffer = CharArray(4096)
                    var bytesRead: Int
                    while (inputStreamReader!!.read(buffer).also { bytesRead = it } != -1) {
                        writer.write(buffer, 0, bytesRead)
                    }
                    // The result is replaced only after the whole body has been read, so a read
                    // that fails part way still returns an empty string.
                    result = StringBuilder(writer.toString())
                    // Cookies are saved only after a 200 reply has been read in full.
                    storeCookies(connection.url.toString(), connection)
                } catch (e: Exception) {
                    AppLog.logger.logException(TAG, e)
                } finally {
                    writer?.close()
                    inputStreamReader?.close()
                    connection.disconnect()
                }
            } else {
                throw IOException("Server returned non-OK status: $responseCode")
            }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }

        return result.toString()
    }

    fun upload(): String {
        try {
            // Fields are written before files, and within each group the order is whatever order
            // the HashMap iterates in.
            for (paramsKey in params.keys) {
                writeParamPart(paramsKey, params[paramsKey]!!)
            }

            for ((key, value) in files) {
                writeFilePart(key, value)
            }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
        // The response is still requested even when writing a part failed, so the server can
        // receive an incomplete body.
        val result = readResponse()

        return result
    }

    /**
     * Copies the WebView cookie string stored for the URL into the Cookie header. No header is set
     * when there are no stored cookies.
     */
    private fun applyCookies(url: String, connection: URLConnection) {
        try {
            val cookieManager = CookieManager.getInstance()
            if (cookieManager != null) {
                val cookies = cookieManager.getCookie(url)
                if (cookies != null) {
                    connection.setRequestProperty("Cookie", cookies)
                }
            }
        } catch(ex: Exception) {
            AppLog.logger.logException(TAG, ex)
        }
    }

    //요청 시 사용한 쿠키를 수신시 쿠키 저장
    private fun storeCookies(url: String, connection: URLConnection) {
        try {
            // Each non-null Set-Cookie value is stored under the response URL after cookies are
            // enabled, and flush then writes the store to disk.
            val cookiesHeader = connection.headerFields[headerSetCookie]
            cookiesHeader?.let {
                val cookieManager = CookieManager.getInstance()
                if (cookieManager != null) {
                    cookieManager.setAcceptCookie(true)
                    val logCookieBuffer = StringBuilder()
                    for (cookie in cookiesHeader) {
                        if (cookie != null) {
                            cookieManager.setCookie(url, cookie)
                            logCookieBuffer.append(cookie).append("\n")
                        }
                    }
                    cookieManager.flush()
                }
            }
        } catch(ex: Exception) {
            AppLog.logger.logException(TAG, ex)
        }
    }

    companion object {
        private const val TAG = "PhotoSelectorUploadUtil"
        private const val DEFAULT_CHARSET = "UTF-8"
        /**
         * Both values are in milliseconds: 4 seconds to connect and 30 seconds to wait on each
         * read.
         */
        private const val CONNECTION_TIMEOUT = 4000
        private const val SOCKET_TIMEOUT = 30000
        private const val HEADER_ACCEPT_CHARSET = "Accept-Charset"
        private const val HEADER_CONTENT_TYPE = "Content-Type"
        private const val LINE_FEED = "\r\n"
        private const val headerSetCookie = "Set-Cookie"
    }
}
