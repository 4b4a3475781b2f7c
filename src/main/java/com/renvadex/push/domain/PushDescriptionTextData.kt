/*
 * Holds a push description text and its bold entries, read from a JSON object and written back to
 * one; each bold entry is built from, and serialized by, PushDescriptionTextBold.
 */
package com.renvadex.push.domain

import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject
import unnamed.JSONHelper

data class PushDescriptionTextData (
    val text:String?,
    val boldData: List<PushDescriptionTextBold> = emptyList()
) {
    /**
     * Text is null only when json is null, because optString gives an empty string for a missing
     * key; a missing bold array gives an empty list.
     */
    constructor(json: JSONObject?): this (
        text = json?.optString("text"),

        boldData = json?.optJSONArray("bold")
            ?.let { JSONHelper.toJsonObjects(it) }
            ?.map { PushDescriptionTextBold(it) }
            ?: listOf()
    )

    fun toJson(): JSONObject {
        val json = JSONObject()

        try {
            text?.let {json.put("text", it)}
            boldData.takeIf { it.isNotEmpty() }?.let {json.put("bold", JSONArray(it.map { bold -> bold.toJson() }))}

        } catch (e: Exception) {
            AppLog.e(LOG_TAG, e)
        }

        return json
    }

    companion object {
        private const val LOG_TAG = "PushDescriptionTextData"
    }
}
