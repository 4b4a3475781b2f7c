/*
 * Holds a push-settings response as typed fields, built from a JSONObject by the secondary
 * constructor and written back to JSON by toJson. Groups are parsed by the companion's parseGroups
 * into PushGroupData items, and each item serializes itself when toJson runs. The raw input and
 * the braze fields are kept as they arrived, but toJson does not write them out.
 */
package com.renvadex.push.domain

import unnamed.toJsonObjectList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class PushSettingRootData (
    val errCode: String?,
    val errMsg: String?,
    val mode: String?,
    val deviceId: String?,
    val pushKey: String?,
    val appId: String?,
    val appVersion: String?,
    val osName: String?,
    val osVersion: String?,
    val memberInfo: JSONObject?,
    val loginUrl: String?,
    val logoutUrl: String?,
    val isAutoLogin: Boolean,
    val groups: List<PushGroupData>,

    val originalData: JSONObject?,
    val brazeLog: JSONObject?,
    val brazeProperty: JSONObject?,
    val brazeLogList: JSONArray?
) {
    /**
     * optString returns an empty string for an absent key, so the string fields are null only when
     * jsonObject itself is null. A missing or non-boolean isAutoLogin becomes false.
     */
    constructor(jsonObject: JSONObject?) : this(
        jsonObject?.optString("errCode"),
        jsonObject?.optString("errMsg"),
        jsonObject?.optString("mode"),
        jsonObject?.optString("deviceId"),
        jsonObject?.optString("pushKey"),
        jsonObject?.optString("appId"),
        jsonObject?.optString("appVersion"),
        jsonObject?.optString("osName"),
        jsonObject?.optString("osVersion"),
        jsonObject?.optJSONObject("memberInfo"),
        jsonObject?.optString("loginUrl"),
        jsonObject?.optString("logoutUrl"),
        jsonObject?.optBoolean("isAutoLogin") ?: false,
        parseGroups(jsonObject),

        jsonObject,
        jsonObject?.optJSONObject("brazeLog"),
        jsonObject?.optJSONObject("brazeProperty"),
        jsonObject?.optJSONArray("brazeLogList")
    )

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            errCode?.let { put("errCode", it) }
            errMsg?.let { put("errMsg", it) }
            mode?.let { put("mode", it) }
            deviceId?.let { put("deviceId", it) }
            pushKey?.let { put("pushKey", it) }
            appId?.let { put("appId", it) }
            appVersion?.let { put("appVersion", it) }
            osName?.let { put("osName", it) }
            osVersion?.let { put("osVersion", it) }
            // memberInfo is written as its JSON text, a string value, not as a nested object.
            memberInfo?.let { put("memberInfo", it.toString()) }
            loginUrl?.let { put("loginUrl", it) }
            logoutUrl?.let { put("logoutUrl", it) }
            put("isAutoLogin", isAutoLogin)

            // An empty groups list leaves the key out instead of writing an empty array.
            if (groups.isNotEmpty()) {
                put("groups", JSONArray(groups.map { it.toJson() }))
            }
        }
    }

    companion object {
        private fun parseGroups(jsonObject: JSONObject?): List<PushGroupData> {
            // A null input or a missing groups array gives an empty list, and so does a null
            // result from toJsonObjectList.
            val jsonArray = jsonObject?.optJSONArray("groups") ?: return emptyList()
            return jsonArray.toJsonObjectList()?.map { PushGroupData(it) } ?: emptyList()
        }
    }
}
