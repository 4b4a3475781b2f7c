/*
 * Models a group of push setting items with title, header, footer and bottom text, read from JSON
 * and written back. Each entry of the items array becomes a PushItemData, and toJson serializes
 * each one through PushItemData.toJson.
 */
package com.renvadex.push.domain

import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject
import unnamed.JSONHelper

data class PushGroupData(
    val groupId: String?,
    val title: String?,
    val header: String?,
    val footer: String?,
    val bottomText: String?,
    val items: List<PushItemData> = emptyList()
    ) {
    /**
     * Missing string keys become empty strings, not null; only a null json leaves them null.
     */
    constructor(json: JSONObject?) : this(
        groupId = json?.optString("groupId"),
        title = json?.optString("title"),
        header = json?.optString("header"),
        footer = json?.optString("footer"),
        bottomText = json?.optString("bottomText"),
        items = json?.optJSONArray("items")
            ?.let { JSONHelper.toJsonObjects(it) }
            ?.map { PushItemData(it) }
            ?: listOf()
    )

    fun toJson(): JSONObject {
        val json = JSONObject()

        try {
            groupId?.let{json.put("groupId", it)}
            title?.let{json.put("title", it)}
            header?.let{json.put("header", it)}
            footer?.let{json.put("footer", it)}
            bottomText?.let{json.put("bottomText", it)}

            // An empty items list writes no items key, which reads back as an empty list anyway.
            items.takeIf { it.isNotEmpty() }?.let{ json.put("items", JSONArray(it.map { item -> item.toJson() })) }

        } catch (e: Exception) {
            // On failure the partly filled object is still returned.
            AppLog.e(LOG_TAG, e)
        }

        return json
    }

    companion object {
        private const val LOG_TAG = "PushGroupData"
    }
}
