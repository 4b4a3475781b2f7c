/*
 * Sends Braze events from a path of the form action/encoded-JSON, after the default handle has
 * stripped the entry scheme and "braze/". The first segment must equal "send" or "sendList". The
 * rest is URL-decoded as UTF-8 and parsed as an object for trackEvent or as an array for
 * logEvents. Blank data, an unknown action or any parse error returns false.
 */
package com.renvadex.manager.scheme.handler

import com.renvadex.manager.scheme.SchemeHandler
import com.renvadex.manager.scheme.SchemeRequest
import com.renvadex.util.AppLog
import com.renvadex.util.braze.BrazeUtil
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLDecoder

/**
 * `app://braze/send/`, `app://braze/sendList/` 처리 (Braze 이벤트 전송)
 */
class BrazeSchemeHandler : SchemeHandler {
    private val TAG = "BrazeSchemeHandler"
    private val sendAction = "send"
    private val sendListAction = "sendList"
    private val charset = "utf-8"

    override val prefix = "braze"

    override fun handlePath(request: SchemeRequest, path: String): Boolean {
        return try {
            // limit = 2 keeps slashes inside the JSON intact, and a bare "send" gives one part and
            // returns false.
            val parts = path.split("/", limit = 2)
            if (parts.size < 2) return false

            val encoded = parts[1]
            val decoded = URLDecoder.decode(encoded, charset)
            if (decoded.isBlank()) return false

            when (parts[0]) {
                sendAction -> {
                    BrazeUtil.trackEvent(JSONObject(decoded))
                    true
                }
                sendListAction -> {
                    BrazeUtil.logEvents(JSONArray(decoded))
                    true
                }
                else -> false
            }
        } catch (e: Exception) {
            AppLog.e(TAG, e)
            false
        }
    }
}
