/*
 * Forwards show, complete and hide commands to the current history fragment when that fragment
 * implements WebViewBottomSheetBridge. The JSON after the first slash is URL-decoded and parsed.
 * show calls showFromJson, complete calls setHeight and hide calls closeAndOpenUrls. Missing,
 * undecodable or malformed JSON goes to reportError. The method returns true unless an exception
 * outside the three caught types escapes.
 */
package com.renvadex.manager.scheme.handler

import com.renvadex.manager.HbComponentManager
import com.renvadex.manager.scheme.SchemeHandler
import com.renvadex.manager.scheme.SchemeRequest
import com.renvadex.productDetail.core.ui.webviewbottomsheet.WebViewBottomSheetBridge
import com.renvadex.util.AppLog
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.regex.PatternSyntaxException

/**
 * `app://pdpBottomSheet/show/`, `hide/`, `complete/` 처리 (PDP 바텀시트)
 */
class PdpBottomSheetSchemeHandler : SchemeHandler {
    private val TAG = "PdpBottomSheetSchemeHandler"
    private val charset = "utf-8"
    private val showAction = "show"
    private val hideAction = "hide"
    private val completeAction = "complete"

    override val prefix = "pdpBottomSheet"

    override fun handlePath(request: SchemeRequest, path: String): Boolean {
        return try {
            val fragment = HbComponentManager.instance.currentHistoryItem?.fragment
            // With no bridge fragment, the command counts as handled and true is returned without
            // any action.
            val bridge = fragment as? WebViewBottomSheetBridge ?: return true

            try {
                val parts = path.split("/", limit = 2)
                val json = parts.getOrNull(1)
                if (json.isNullOrEmpty()) {
                    reportError(bridge, path, IllegalArgumentException("Missing JSON part"))
                } else {
                    val decoded = URLDecoder.decode(json, charset)
                    val jsonObject = JSONObject(decoded)
                    // An action matching none of the three still returns true once its JSON has
                    // parsed.
                    when {
                        path.startsWith(showAction) -> bridge.showFromJson(jsonObject)
                        path.startsWith(completeAction) -> bridge.setHeight(jsonObject)
                        path.startsWith(hideAction) -> bridge.closeAndOpenUrls(jsonObject)
                    }
                }
            } catch (e: PatternSyntaxException) {
                reportError(bridge, path, e)
            } catch (e: JSONException) {
                reportError(bridge, path, e)
            } catch (e: UnsupportedEncodingException) {
                reportError(bridge, path, e)
            }
            true
        } catch (e: Exception) {
            AppLog.e(TAG, e)
            false
        }
    }

    /**
     * Only a hide path gets a fallback closeAndOpenUrls(null); errors on show and complete are
     * only logged.
     */
    private fun reportError(bridge: WebViewBottomSheetBridge, path: String, e: Exception) {
        AppLog.e(TAG, e)
        if (path.startsWith(hideAction)) bridge.closeAndOpenUrls(null)
    }
}
