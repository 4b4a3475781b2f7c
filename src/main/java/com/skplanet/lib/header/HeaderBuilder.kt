/*
 * Assembles the HTTP header map sent with SDK requests. buildDefaultHeaders fills in User-Agent,
 * the SDK agent, the app id, language, time zone and a persisted device UUID.
 * buildHeadersWithAuthToken copies that map and adds a Bearer Authorization entry. Values come
 * from the constructor fields, the Context's package info, the Build constants and the default
 * Locale and TimeZone, and they are read again on every call.
 */
package com.skplanet.lib.header

import android.content.Context
import android.os.Build
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

class HeaderBuilder(
    private val appId: String,
    private val sdkName: String,
    private val sdkVersionName: String,
    private val sdkVersionCode: Int,
) {
    /**
     * Each constant's toString returns its wire header name, and the builders use that string as
     * the map key.
     */
    enum class HeaderKey(private val key: String) {
        Authorization("Authorization"),
        UserAgent("User-Agent"),
        SKPAdSDKAgent("SKPAd-SDK-Agent"),
        SKPAdAppID("SKPAd-App-ID"),
        AcceptLanguage("Accept-Language"),
        Timezone("Time-Zone"),
        SKPAdUUID("SKPAd-UUID");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Each call goes through UuidUtil, so the first call on a device also generates and saves the
     * UUID.
     */
    fun buildDefaultHeaders(context: Context): Map<String, String> {
        val headers = HashMap<String, String>()

        // User-Agent: [SDKInfo] [AppInfo] [DeviceOSInfo]
        // SDKInfo: {SDKName}/{SDKVersionName} ({SDKBuildVersionCode})

        // User-Agent
        headers[HeaderKey.UserAgent.toString()] = buildUserAgent(context)

        // SKPAd-SDK-Agent: {SDKName}/{SDKVersionName} ({SDKBuildVersionCode})
        headers[HeaderKey.SKPAdSDKAgent.toString()] = buildSDKInfoString()

        // SKPAd-App-ID
        headers[HeaderKey.SKPAdAppID.toString()] = appId

        // Accept-Language
        headers[HeaderKey.AcceptLanguage.toString()] = buildAcceptLanguage()

        // Time-Zone
        headers[HeaderKey.Timezone.toString()] = buildTimezone()

        // SKPAd-UUID
        headers[HeaderKey.SKPAdUUID.toString()] = UuidUtil.getUuid(context)

        return headers
    }

    fun buildHeadersWithAuthToken(
        context: Context,
        authToken: String
    ): Map<String, String> {
        val defaultHeaders = buildDefaultHeaders(context)
        // Adds Authorization to a separate HashMap copied from the default headers, leaving the
        // returned default map without it.
        val headers = HashMap(defaultHeaders)
        headers[HeaderKey.Authorization.toString()] = buildAuthToken(authToken)
        return headers
    }

    /**
     * Joins three space-separated parts, for example "MySdk/1.2.0 (120) com.example.app/3.4 (34)
     * Android/13 (33;...)".
     */
    fun buildUserAgent(context: Context): String = "${buildSDKInfoString()} ${buildAppInfoString(context)} ${buildAndroidOSInfoString()}"

    private fun buildSDKInfoString(): String = "$sdkName/$sdkVersionName ($sdkVersionCode)"

    private fun buildAppInfoString(context: Context): String {
        val packageName = context.packageName
        // If packageManager is null, packageInfo is null and both version parts become empty,
        // giving "com.example.app/ ()".
        val packageInfo = context.packageManager?.getPackageInfo(packageName, 0)
        val appVersionName = packageInfo?.versionName ?: ""
        // longVersionCode exists only from API 28 (P), so older releases read the int versionCode
        // instead.
        val appBuildVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo?.longVersionCode?.toString() ?: ""
        } else {
            packageInfo?.versionCode?.toString() ?: ""
        }

        return "$packageName/$appVersionName ($appBuildVersionCode)"
    }

    private fun buildAndroidOSInfoString(): String {
        val systemVersion = Build.VERSION.RELEASE
        val sdkVersion = Build.VERSION.SDK_INT
        val model = Build.MODEL
        val deviceManufacturer = Build.MANUFACTURER
        val deviceName = Build.DEVICE
        val brand = Build.BRAND
        val prodName = Build.PRODUCT
        // The device fields follow the release and API level, for example "Android/13
        // (33;model;manufacturer;device;brand;product)".
        return "Android/$systemVersion ($sdkVersion;$model;$deviceManufacturer;$deviceName;$brand;$prodName)"
    }

    private fun buildAuthToken(authToken: String): String = "Bearer $authToken"

    /**
     * Combines the default locale's language and country, for example "ko-KR". A locale without a
     * country gives "en-".
     */
    private fun buildAcceptLanguage(): String = "${Locale.getDefault().language}-${Locale.getDefault().country}"

    /**
     * Sends the zone ID, such as "Asia/Seoul", rather than a numeric offset.
     */
    private fun buildTimezone(): String = TimeZone.getDefault().id
}
