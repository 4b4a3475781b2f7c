/*
 * Holds a link button's title, description and URL, read from JSON and written back.
 */
package com.renvadex.push.domain

import com.renvadex.util.AppLog
import org.json.JSONException
import org.json.JSONObject

data class PushLinkButtonData (
    val title: String?,
    val description:String?,
    val linkUrl: String?
) {
    constructor(json: JSONObject?): this (
        title = json?.optString("title"),
        description = json?.optString("description"),
        linkUrl = json?.optString("linkUrl")
    )

    fun toJson(): JSONObject {
        val json = JSONObject()

        try {
            // In org.json, putting a null value removes the key, so null fields are left out; only
            // JSONException is caught here.
            json.put("title", title)
            json.put("description", description)
            json.put("linkUrl", linkUrl)
        } catch (e: JSONException) {
            AppLog.e(LOG_TAG, e)
        }

        return json
    }

    companion object {
        private const val LOG_TAG = "PushLinkButtonData"
    }
}
