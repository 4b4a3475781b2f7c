/*
 * Models one push setting entry: labels, an optional description and link button, a typed value
 * and flags. The constructor picks how to read value from dataType, and toJson writes fields back,
 * nesting PushDescriptionData and PushLinkButtonData through their own toJson.
 */
package com.renvadex.push.domain

import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

data class PushItemData (
    val itemId: String?,
    val title: String?,
    val subTitle: String?,
    val desc: PushDescriptionData?,
    val linkButton: PushLinkButtonData?,
    val dataType: DataType?,
    val name: String?,
    var value: Any?,
    val needLogin: Boolean,
    val isAlertMessage: Boolean,
    val brazeLog: JSONObject? = null,
    val brazeLogList: JSONArray? = null
) {
    /**
     * dataType falls back to DataType.bool when the name is missing, empty or unknown, because
     * valueOf throws and runCatching catches it; value repeats that parse to choose its reader.
     */
    constructor(json: JSONObject?) : this(
        itemId = json?.optString("itemId"),
        title = json?.optString("title"),
        subTitle = json?.optString("subTitle"),

        desc = json?.optJSONObject("desc")
            ?.let { PushDescriptionData(it) },

        linkButton = json?.optJSONObject("linkButton")
            ?.let { PushLinkButtonData(it) },

        dataType = json?.optString("dataType")
            ?.let { kotlin.runCatching { DataType.valueOf(it) }.getOrDefault(DataType.bool) },

        name = json?.optString("name"),
        value = when (json?.optString("dataType")?.let { kotlin.runCatching { DataType.valueOf(it) }.getOrDefault(DataType.bool) }) {
            // For example, dataType bool with no value key gives false, timeRange with a non-array
            // value gives null, and any other type reads a string.
            DataType.bool -> json?.optBoolean("value")
            DataType.timeRange -> json?.optJSONArray("value")
            else -> json?.optString("value")
        },
        needLogin = json?.optBoolean("needLogin") ?: false,
        isAlertMessage = json?.optBoolean("alertMessage") ?: false,
        brazeLog = json?.optJSONObject("brazeLog"),
        brazeLogList = json?.optJSONArray("brazeLogList")
    )

    fun toJson(): JSONObject {
        val json = JSONObject()

        try {
            itemId?.let{json.put("itemId", it)}
            title?.let{json.put("title", it)}
            subTitle?.let{json.put("subTitle", it)}

            desc?.let{json.put("desc", it.toJson())}

            linkButton?.let{json.put("linkButton", it.toJson())}

            dataType?.let{json.put("dataType", it.toString())}

            name?.let{json.put("name", it)}

            value?.let{json.put("value", it)}

            // needLogin is always written, but isAlertMessage, brazeLog and brazeLogList are not,
            // so after a round trip they read as false and null.
            json.put("needLogin", needLogin)
        } catch (e: Exception) {
            AppLog.e(LOG_TAG, e)
        }

        return json
    }

    companion object {
        private const val LOG_TAG = "PushItemData"
    }
}
