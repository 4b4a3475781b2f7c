/*
 * Collects the device identity into fields that Gson serializes under the keys given by
 * SerializedName. getDeviceInfo fills the ID from DeviceIdGenerator, the maker, model and OS
 * release from android.os.Build, and os with the fixed text "Android".
 */
package com.skplanet.iam.fido.data;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.skplanet.iam.util.DeviceIdGenerator;

public class DeviceInfo {
    /**
     * The JSON key is deviceID, unlike the device_id key used by OidcDeviceInfo.
     */
    @SerializedName("deviceID") public String deviceID;
    @SerializedName("manufacturer") public String manufacturer;
    @SerializedName("model") public String model;
    @SerializedName("os") public String os;
    @SerializedName("version") public String version;

    public static DeviceInfo getDeviceInfo(Context context){
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.deviceID = DeviceIdGenerator.getDeviceId(context);
        deviceInfo.manufacturer = Build.MANUFACTURER;
        deviceInfo.model = Build.MODEL;
        deviceInfo.os = "Android";
        deviceInfo.version = Build.VERSION.RELEASE;

        return deviceInfo;
    }
}
