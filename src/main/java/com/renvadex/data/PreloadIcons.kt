/*
 * Reads the toolbarIcon object from the shared DataManager config and returns it only when both
 * its type and url are non-empty; otherwise it returns null.
 */
package com.renvadex.data

import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class PreloadIcons {
    companion object {
        fun getToolbarIcon(): JSONObject? {
            try {
                val appSettings = DataManager.getInstance().config
                if (appSettings != null) {
                    val obj = appSettings.optJSONObject("toolbarIcon");
                    if (obj != null) {
                        val type = obj.optString("type");
                        if (type.length > 0) {
                            val urlTmp = obj.optString("url")
                            if (urlTmp.length > 0) return obj
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception while reading the config is logged and ends in the same null return
                // as a missing entry.
                AppLog.e("PreloadUtil", e)
            }
            return null;
        }
    }
}
