/*
 * Builds a process-wide device record holding the package name, device id and app version, and
 * keeps the id stable across launches by saving it through PreferenceUtil. generate fills a fresh
 * record each time it runs. getDeviceInfo hands that record out, or an empty one if generate has
 * not run yet.
 */
package com.skt.tid.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.skt.tid.TidAuthLib
import java.util.UUID

internal object DeviceInfoGenerator {

    private var isGenerate = false
    private var deviceInfo: DeviceInfo? = null
    private fun createDeviceInfo(): DeviceInfo? {
        deviceInfo = DeviceInfo()
        return deviceInfo
    }

    @SuppressLint("HardwareIds")
    @Synchronized
    fun generate(context: Context) {
        // Each call replaces the previous record, so any fields set on it before generate runs are
        // lost.
        createDeviceInfo()?.packageName = context.packageName

        var androidId = PreferenceUtil.getInstance().deviceId
        Debug.d("deviceID", "SAVE deviceID : $androidId")

        // The id is taken from the first available source: the stored value, then ANDROID_ID, then
        // a random UUID. A newly found id is saved so later calls reuse it.
        if (androidId.isNullOrEmpty()) {
            isGenerate = true
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            if (androidId.isNullOrEmpty()) {
                androidId = UUID.randomUUID().toString()
            }
            Debug.d("deviceID", "GET deviceID : $androidId")
            PreferenceUtil.getInstance().deviceId = androidId
        }

        getDeviceInfo()?.apply {
            deviceID = androidId
            setAppVersion(TidAuthLib.getInstance(context).getAppVersion() ?: "Unknown")
        }
    }

    fun getDeviceInfo(): DeviceInfo? {
        if (deviceInfo == null) {
            deviceInfo = DeviceInfo()
        }
        return deviceInfo
    }
}
