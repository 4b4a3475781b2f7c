package com.renvadex.manager.scheme.handler

import com.renvadex.manager.HbComponentManager
import com.renvadex.manager.scheme.SchemeHandler
import com.renvadex.manager.scheme.SchemeRequest
import com.renvadex.util.AppLog
import java.net.URLDecoder

/**
 * `app://<command>/<url-encoded page URL>[/nopush|/option_select]`: opens the native page of the
 * command (go_acme_product, ...) through HbComponentManager.pushView, with the page URL as its
 * ARG_STRING and the whole link as the push flag.
 */
class NativePageSchemeHandler(override val prefix: String) : SchemeHandler {
    private val TAG = "NativePageSchemeHandler"

    override fun handlePath(request: SchemeRequest, path: String): Boolean {
        return try {
            // The encoded URL holds no raw '/', so what follows it is the push flag's suffix.
            val pageUrl = URLDecoder.decode(path.substringBefore('/'), "utf-8")
            HbComponentManager.instance.pushView(prefix, pageUrl, request.url)
            true
        } catch (e: Exception) {
            AppLog.e(TAG, e)
            false
        }
    }
}
