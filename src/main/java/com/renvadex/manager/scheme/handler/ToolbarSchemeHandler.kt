/*
 * Updates the sub toolbar from a path of the form action/encoded-JSON. The part after the first
 * slash is URL-decoded as UTF-8 and parsed as an object. "selected" selects an icon and "setImage"
 * updates an icon image. Missing or blank JSON, any other action, or any exception returns false.
 */
package com.renvadex.manager.scheme.handler

import com.renvadex.gnb.SubToolbarMain
import com.renvadex.manager.scheme.SchemeHandler
import com.renvadex.manager.scheme.SchemeRequest
import com.renvadex.util.AppLog
import org.json.JSONObject
import java.net.URLDecoder

/**
 * `app://toolbar/selected/`, `app://toolbar/setImage/` 처리 (툴바)
 */
class ToolbarSchemeHandler : SchemeHandler {
    private val TAG = "ToolbarSchemeHandler"
    private val charset = "utf-8"
    private val selectedAction = "selected"
    private val setImageAction = "setImage"

    override val prefix = "toolbar"

    override fun handlePath(request: SchemeRequest, path: String): Boolean {
        return try {
            val parts = path.split("/", limit = 2)
            if (parts.size < 2) return false

            val json = URLDecoder.decode(parts[1], charset)
            if (json.isBlank()) return false
            // The JSON is parsed before the action is checked, so an unknown action with bad JSON
            // also ends in false, through the catch.
            val jsonObject = JSONObject(json)

            when (parts[0]) {
                selectedAction -> {
                    SubToolbarMain.selectIcon(jsonObject)
                    true
                }
                setImageAction -> {
                    SubToolbarMain.updateIconImage(jsonObject)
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
