/*
 * Describes one device's push registration, read from JSON, copied with a new active flag by
 * withPushActive and written back by toJson.
 */
package com.renvadex.push.domain

import org.json.JSONObject

data class PushDeviceData(
    val deviceId: String?,
    val modelNm: String?,
    val desc: String?,
    val isPushActive: Boolean,
    val isEnabled : Boolean
) {
    /**
     * With no json or missing keys, isPushActive defaults to false but isEnabled defaults to true.
     */
    constructor(json: JSONObject?) : this(
        deviceId = json?.optString("deviceId"),
        modelNm = json?.optString("modelNm"),
        desc = json?.optString("desc"),
        isPushActive = json?.optBoolean("isPushActive") ?: false,
        isEnabled = json?.optBoolean("isEnabled", true) ?: true
    )

    fun withPushActive(isActive: Boolean): PushDeviceData {
        return this.copy(isPushActive = isActive)
    }

    fun toJson(): JSONObject {
        val json = JSONObject()

        deviceId?.let{json.put("deviceId", it)}
        modelNm?.let {json.put("modelNm", it)}
        desc?.let {json.put("desc", it)}

        // Both flags are always written, while the nullable strings above are left out when null.
        json.put("isPushActive", isPushActive)
        json.put("isEnabled", isEnabled)

        return json
    }
}
