/*
 * Returns a key's string, or null for a null object or an absent or null key.
 */
package com.renvadex.util

import org.json.JSONObject

object JsonUtil {
    @JvmStatic
    fun optStringOrNull(json: JSONObject?, key: String): String? =
        if (json == null || json.isNull(key)) null else json.optString(key)
}
