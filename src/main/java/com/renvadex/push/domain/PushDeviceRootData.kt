/*
 * Parses a push device response: error fields, app and OS details, and a list of PushDeviceData
 * built from the devices array.
 */
package com.renvadex.push.domain

import org.json.JSONObject
import unnamed.JSONHelper

data class PushDeviceRootData(
    val errCode: String?,
    val errMsg: String?,
    val mode: String?,
    val deviceId: String?,
    val appId: String?,
    val appVersion: String?,
    val osName: String?,
    val osVersion: String?,
    val devices: List<PushDeviceData> = emptyList(),
) {
    /**
     * A null json leaves every string null and devices empty; a missing devices array also gives
     * an empty list, while missing string keys give empty strings.
     */
    constructor(json: JSONObject?) : this(
        errCode = json?.optString("errCode"),
        errMsg = json?.optString("errMsg"),
        mode = json?.optString("mode"),
        deviceId = json?.optString("deviceId"),
        appId = json?.optString("appId"),
        appVersion = json?.optString("appVersion"),
        osName = json?.optString("osName"),
        osVersion = json?.optString("osVersion"),

        devices = json?.optJSONArray("devices")
            ?.let { JSONHelper.toJsonObjects(it) }
            ?.map { PushDeviceData(it) }
            ?: listOf()
    )
}
