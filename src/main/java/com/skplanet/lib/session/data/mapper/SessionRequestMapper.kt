/*
 * Copies a domain SessionRequest into the API client's SessionRequest of the same name, written
 * with its full package path so both types can appear in one file. Five values go through the
 * constructor and the rest are assigned one by one as properties, with vd_id landing in vdid.
 */
package com.skplanet.lib.session.data.mapper

import com.skplanet.lib.session.domain.model.SessionRequest

class SessionRequestMapper {

    fun transform(sessionRequest: SessionRequest): com.skplanet.lib.apiclient.feature.session.SessionRequest {
        val request = com.skplanet.lib.apiclient.feature.session.SessionRequest(
            sessionRequest.adId,
            sessionRequest.appId,
            sessionRequest.deviceName,
            sessionRequest.locale,
            sessionRequest.resolution)

        // Every property not taken by the constructor needs its own assignment. A field added to
        // either type is not copied unless a line is added here.
        request.appVersion = sessionRequest.appVersion
        request.birthday = sessionRequest.birthday
        request.birthYear = sessionRequest.birthYear
        request.carrier = sessionRequest.carrier
        request.deviceId = sessionRequest.deviceId
        request.gender = sessionRequest.gender
        request.hmac = sessionRequest.hmac
        request.isBackgroundRestricted = sessionRequest.isBackgroundRestricted
        request.isInBatteryOptimizations = sessionRequest.isInBatteryOptimizations
        request.serialNumber = sessionRequest.serialNumber
        request.sdkVersion = sessionRequest.sdkVersion
        request.packageName = sessionRequest.packageName
        request.appVersionCode = sessionRequest.appVersionCode
        request.appVersionName = sessionRequest.appVersionName
        request.vdid = sessionRequest.vd_id
        return request
    }
}
