/*
 * Request for a new session, built from device, app and user details, with each property tagged
 * with the Key name it is sent under.
 */
package com.skplanet.lib.apiclient.feature.session

import com.skplanet.lib.apiclient.ApiPaths
import com.skplanet.lib.paramsbuilder.annotation.Key
import com.skplanet.lib.paramsbuilder.annotation.Params

/**
 * Uses the same ApiPaths.SESSION constant that SessionServiceApi.requestSession posts to.
 */
@Params(path = ApiPaths.SESSION)
class SessionRequest(
    @field:Key("adId") val adId: String,
    @field:Key("appId") val appId: String,
    @field:Key("deviceName") val deviceName: String,
    @field:Key("locale") val locale: String,
    @field:Key("resolution") val resolution: String
) {
    /**
     * Optional details stay null unless set after construction, so a caller fills in only what it
     * knows.
     */
    @field:Key("deviceId") var deviceId: String? = null
    @field:Key("serialNumber") var serialNumber: String? = null
    @field:Key("packageName") var packageName: String? = null
    @field:Key("appVersionCode") var appVersionCode: Int? = null
    @field:Key("appVersionName") var appVersionName: String? = null
    @field:Key("appVersion") var appVersion: Int? = null
    @field:Key("sdkVersion") var sdkVersion: Int? = null
    @field:Key("carrier") var carrier: String? = null
    /**
     * Unlike the nullable fields, these two always hold a value, which is false unless set.
     */
    @field:Key("isInBatteryOptimizations") var isInBatteryOptimizations: Boolean = false
    @field:Key("isBackgroundRestricted") var isBackgroundRestricted: Boolean = false
    @field:Key("birthday") var birthday: String? = null
    @field:Key("birthYear") var birthYear: Int? = null
    @field:Key("gender") var gender: String? = null
    @field:Key("hmac") var hmac: String? = null
    @field:Key("vdid") var vdid: String? = null
}
