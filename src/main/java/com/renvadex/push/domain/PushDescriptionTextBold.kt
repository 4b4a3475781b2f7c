/*
 * Pairs a text with an Int type, read from and written to JSON.
 */
package com.renvadex.push.domain

import com.renvadex.util.Logger
import org.json.JSONObject

data class PushDescriptionTextBold(val text: String?, val type: Int) {
    /**
     * From a non-null object, missing text becomes an empty string and a missing type becomes 1;
     * null input gives null text and type 0.
     */
    constructor(data: JSONObject?)
            : this(data?.optString("text"), data?.optInt("type", 1) ?: 0)

    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            if (text != null)
                json.put("text", text)
            json.put("type", type)
        } catch (e: Exception) {
            Logger.logger.logException("PushDescriptionTextBold", e)
        }

        return json
    }
}
