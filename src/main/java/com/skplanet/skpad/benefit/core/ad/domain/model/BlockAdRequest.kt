/*
 * Holds campaign, device and app identifiers and flattens them into a string map with snake_case
 * keys.
 */
package com.skplanet.skpad.benefit.core.ad.domain.model

import android.text.TextUtils

data class BlockAdRequest constructor(
    var campaignId: Int,
    var campaignName: String?,
    var deviceId: Int,
    var vdid: String,
    var ifa: String,
    var appId: String,
    var unitId: String
) {
    fun toMap(): Map<String, String> {

        val map: MutableMap<String, String> = HashMap()
        map["campaign_id"] = campaignId.toString()

        // campaign_name is left out when it is null or empty, so the map has six or seven entries.
        // Every other key is always present.
        if (!TextUtils.isEmpty(campaignName)) {
            map["campaign_name"] = campaignName!!
        }

        map["device_id"] = deviceId.toString()
        map["vd_id"] = vdid
        map["ifa"] = ifa
        map["app_id"] = appId
        map["unit_id"] = unitId

        return map
    }
}
