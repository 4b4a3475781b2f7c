/*
 * Carries the device and app details sent when a session is requested. Only the five constructor
 * values take part in data-class equals, hashCode, copy and toString, and they are what isValid
 * checks. The mutable properties in the body are filled in after construction and are left out of
 * equality.
 */
package com.skplanet.lib.session.domain.model

/**
 * 세션 요청을 위한 디바이스 정보, 광고 아이디
 */
data class SessionRequest(val adId: String,
                          val appId: String,
                          val deviceName: String,
                          val locale: String,
                          val resolution: String) {
    var deviceId: String? = null
    var serialNumber: String? = null
    var packageName: String? = null
    var appVersionCode: Int? = null
    var appVersionName: String? = null //버전명
    var appVersion: Int? = null //앱 버전
    var sdkVersion: Int? = null //SDK 버전
    var carrier: String? = null
    /**
     * Defaults to false rather than null, so an unset flag looks the same as a real false.
     */
    var isInBatteryOptimizations: Boolean = false
    var isBackgroundRestricted: Boolean = false
    var birthday: String? = null
    var birthYear: Int? = null
    var gender: String? = null
    var hmac: String? = null
    var vd_id: String? = null
}
