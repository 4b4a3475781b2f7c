/*
 * Holds device and app details, several of them defaulted from Build and TidAuthLib, and
 * serializes them to a JSON string; toString shows only the device fields.
 */
package com.skt.tid.utils

import android.os.Build
import com.skt.tid.TidAuthLib
import com.skt.tid.utils.extension.isAdid
import org.json.JSONException
import org.json.JSONObject

class DeviceInfo {
    companion object {
        private const val OS_TYPE = "Android"
    }

    var deviceID: String? = null
    var manufacturer: String? = Build.MANUFACTURER
    var model: String? = TidAuthLib.modelName
    var os: String? = OS_TYPE
    var version: String? = TidAuthLib.osVersion
    /**
     * JvmName gives Java callers getSdkVersion and setSdkVersion instead of accessor names built
     * from the underscore.
     */
    @get:JvmName("getSdkVersion")
    @set:JvmName("setSdkVersion")
    var sdk_version: String? = "2.7.0"
    var packageName: String? = null
        get() = if (field.isNullOrEmpty()) "" else field
    var appKeyHash: String? = null
    var appID: String? = null
    private var appVersion: String? = null

    fun setAppVersion(appVersion: String) {
        this.appVersion = appVersion
    }

    fun isUseAdid(): Boolean = isAdid(deviceID)
    /**
     * The os value is written under both "os" and "platform". org.json's put removes a key whose
     * value is null, so unset fields such as device_id or app_version are left out, and
     * app_key_hash is added only when non-blank. Returns null if JSONObject throws.
     */
    fun toJson(): String? {
        return try {
            JSONObject().apply {
                put("os", os)
                put("platform", os)
                put("device_id", deviceID)
                put("manufacturer", manufacturer)
                put("model", model)
                put("version", version)
                put("sdk_version", sdk_version)
                appKeyHash?.takeUnless { it.isBlank() }?.let { put("app_key_hash", it) }
                put(
                    "package_name",
                    packageName?.let {
                        // Because packageName never reads as null, this replacement always runs,
                        // rewriting matches of a fixed package-name pattern before the value is
                        // written.
                        Regex("com.tmap.auto.volvoxtmap").replace(it, "com.skt.tmap.auto.volvoxtmap.oidc")
                    }
                )
                put("app_version", appVersion)
            }.toString()
        } catch (e: JSONException) {
            null
        }
    }

    override fun toString(): String {
        return "DeviceInfo{" +
            "deviceID='" + deviceID + '\'' +
            ", manufacturer='" + manufacturer + '\'' +
            ", model='" + model + '\'' +
            ", os='" + os + '\'' +
            ", version='" + version + '\'' +
            ", sdk_version='" + sdk_version + '\'' +
            '}'
    }
}
