/*
 * Holds the values that configure the SDK: appId and serverBaseUrl are required, and every other
 * property is optional, defaulting to null or 0. The Builder takes the two required values in its
 * internal constructor, so only this module can create one. Each setter returns the same Builder
 * for chaining, and build copies the current values into a new ConfigParams. authToken is the only
 * var, so it can change after building.
 */
package com.skplanet.lib.config

data class ConfigParams(

    /**
     * 할당된 앱 아이디
     */
    val appId: String,

    /**
     * 할당된 유닛 아이디
     */
    val unitId: Long? = null,

    /**
     * Identifier For Advertising (IFA-Advertising ID)
     */
    val ifa: String? = null,

    /**
     * SDK 버전
     */
    val sdkVersion: String? = null,

    /**
     * SDK 버전 코드
     */
    val sdkVersionCode: Int = 0,

    /**
     * SDK 이름
     */
    val sdkName: String? = null,

    /**
     * 서버 Base URL
     */
    val serverBaseUrl: String,

    /**
     * 인증토큰
     */
    var authToken: String? = null
) {

    data class Builder internal constructor(val appId: String, val serverBaseUrl: String) {

        private var unitId: Long? = null

        private var ifa: String? = null

        private var sdkVersion: String? = null

        private var sdkVersionCode = 0

        private var sdkName: String? = null

        private var authToken: String? = null

        fun unitId(unitId: Long?): Builder {
            this.unitId = unitId
            return this
        }

        fun ifa(ifa: String?): Builder {
            this.ifa = ifa
            return this
        }

        fun sdkVersion(sdkVersion: String?): Builder {
            this.sdkVersion = sdkVersion
            return this
        }

        fun sdkVersionCode(sdkVersionCode: Int): Builder {
            this.sdkVersionCode = sdkVersionCode
            return this
        }

        fun sdkName(sdkName: String?): Builder {
            this.sdkName = sdkName
            return this
        }

        fun authToken(authToken: String?): Builder {
            this.authToken = authToken
            return this
        }

        /**
         * Values are copied here, so later setter calls leave instances already built unchanged;
         * unset fields stay null, and sdkVersionCode stays 0.
         */
        fun build() = ConfigParams(
            appId,
            unitId,
            ifa,
            sdkVersion,
            sdkVersionCode,
            sdkName,
            serverBaseUrl,
            authToken
        )
    }
}
