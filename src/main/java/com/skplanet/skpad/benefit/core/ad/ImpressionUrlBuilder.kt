/*
 * Builds an impression url by replacing every case-insensitive occurrence of the session id
 * placeholder with the URL-encoded session id. A null or empty session id leaves the url as given.
 * Callers create a Builder with the url, optionally set the id through the chainable sessionId
 * call, and then call build.
 */
package com.skplanet.skpad.benefit.core.ad

import com.skplanet.lib.SKPAdLog

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Replaces the session id placeholder of an impression url with the encoded session id
 */
class ImpressionUrlBuilder {
    class Builder(val url: String) {
        var sessionId: String? = null

        fun sessionId(sessionId: String?): Builder {
            this.sessionId = sessionId
            return this
        }

        fun build(): String {
            val sessionId = this.sessionId

            return if (sessionId.isNullOrEmpty()) {
                url
            } else url.replace(
                KEY_SESSION_ID,
                encodeOrDefault(this.sessionId, KEY_SESSION_ID),
                true
            )
        }

        /**
         * If UTF-8 encoding throws, the error is logged and the placeholder itself is returned, so
         * the replace in build leaves the url unchanged.
         */
        private fun encodeOrDefault(url: String?, defaultValue: String): String {
            var convertedUrl = defaultValue
            url?.let {
                try {
                    convertedUrl = URLEncoder.encode(url, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    SKPAdLog.e(TAG, "Failed to encode url $url", e)
                }
            }
            return convertedUrl
        }
    }

    companion object {
        const val TAG = "ImpressionUrlBuilder"
        const val KEY_SESSION_ID = "__session_id__"
    }
}
