/*
 * Holds the client environment and capability report for payment, read from and written to JSON by
 * Gson through the serialized names on each property. The flat primary constructor covers every
 * field, while the two secondary constructors take app details as loose arguments and pack them
 * into a nested AppInfo. Both secondary constructors leave device null, so it is filled only
 * through the primary constructor, by assigning the property, or by deserialization.
 */
package com.renvadex.payment.skpay.data.model.local

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin property isCardRecognizer is bound to the JSON key "isCardRecognize", so renaming
 * either side breaks the mapping. Every parameter defaults to null, which gives a no-argument
 * constructor, so keys missing from the JSON stay null.
 */
data class Metadata(
        @SerializedName("isCardRecognize") var isCardRecognizer: Boolean? = null,
        @SerializedName("isSecureKeypad") var isSecureKeypad: Boolean? = null,
        @SerializedName("mode") var mode: String? = null,
        @SerializedName("version") var version: String? = null,
        @SerializedName("deviceId") var deviceId: String? = null,
        @SerializedName("isRegBioAuth") var isRegBioAuth: Boolean? = null,
        @SerializedName("isRegDeviceAuth") var isRegDeviceAuth: Boolean? = null,
        @SerializedName("isKeyguardSecure") var isKeyguardSecure: Boolean? = null,
        @SerializedName("enabledDeviceBioAuth") var enabledDeviceBioAuth: Boolean? = null,
        @SerializedName("supportedUserAuth") var supportedUserAuth: Boolean? = null,
        @SerializedName("supportedTmoney") var supportedTmoney: Boolean? = null,
        @SerializedName("supportedQRNG") var supportedQRNG: Boolean? = null,
        @SerializedName("supportedBioAuth") var supportedBioAuth: Boolean? = null,
        @SerializedName("supportedDeviceAuth") var supportedDeviceAuth: Boolean? = null,
        @SerializedName("supportedSignature") var supportedSignature: Boolean? = null,
        @SerializedName("appInfo") var appInfo: AppInfo? = null,
        @SerializedName("fds") var fds: String? = null,
        @SerializedName("device") var device: Device? = null,
        @SerializedName("env") var env: String? = null
    ){
        /**
         * Takes 19 arguments and builds AppInfo(appVersion, null, appId), so latestVersion is null
         * and needToUpdate falls back to null. The auth and support flags are non-null here even
         * though the fields are nullable. env comes third, although the primary constructor takes
         * it last.
         */
        constructor(isCardRecognizer: Boolean?, isSecureKeypad:Boolean?, env: String?,
            mode: String?, version: String?, appVersion: String?,
            appId: String?, deviceId: String?,
            fds: String?, isRegBioAuth: Boolean, isRegDeviceAuth: Boolean, isKeyguardSecure: Boolean,
            enabledDeviceBioAuth:Boolean, supportedUserAuth:Boolean, supportedTmoney:Boolean,
            supportedQRNG: Boolean, supportedBioAuth: Boolean, supportedDeviceAuth: Boolean, supportedSignature: Boolean
        ): this(isCardRecognizer,isSecureKeypad,mode,version,deviceId,isRegBioAuth,isRegDeviceAuth,isKeyguardSecure,
            enabledDeviceBioAuth, supportedUserAuth, supportedTmoney, supportedQRNG,supportedBioAuth,supportedDeviceAuth,supportedSignature,
            AppInfo(appVersion,null,appId),fds,null,env)

        /**
         * Takes 21 arguments, so the argument count separates it from the other secondary
         * constructor. The app fields sit after enabledDeviceBioAuth, and needToUpdate goes into
         * AppInfo as a non-null value.
         */
        constructor(isCardRecognizer: Boolean?, isSecureKeypad:Boolean?, env: String?,
            mode: String?, version: String?, deviceId: String?,
            fds: String?, isRegBioAuth: Boolean, isRegDeviceAuth: Boolean, isKeyguardSecure: Boolean,
            enabledDeviceBioAuth:Boolean, appVersion: String?, appLatestVersion: String?, appId: String?,
            needToUpdate: Boolean, supportedUserAuth:Boolean, supportedTmoney:Boolean,
            supportedQRNG: Boolean, supportedBioAuth: Boolean, supportedDeviceAuth: Boolean, supportedSignature: Boolean
        ): this(isCardRecognizer,isSecureKeypad,mode,version,deviceId,isRegBioAuth,isRegDeviceAuth,isKeyguardSecure,
            enabledDeviceBioAuth, supportedUserAuth, supportedTmoney, supportedQRNG,supportedBioAuth,supportedDeviceAuth,supportedSignature,
            AppInfo(appVersion,appLatestVersion,appId,needToUpdate),fds,null,env)


    data class AppInfo @JvmOverloads constructor(
            @SerializedName("version") val version: String? = null,
            @SerializedName("latestVersion") val latestVersion: String? = null,
            @SerializedName("appId") val appId: String? = null,
            @SerializedName("needToUpdate") val needToUpdate: Boolean? = null
    )

    /**
     * The secondary constructors never populate Device.
     */
    data class Device(
            @SerializedName("model") val model: String? = null,
            @SerializedName("vendor") val vendor: String? = null,
            @SerializedName("os") val os: String? = null,
            @SerializedName("osVersion") val osVersion: String? = null
    )
}
