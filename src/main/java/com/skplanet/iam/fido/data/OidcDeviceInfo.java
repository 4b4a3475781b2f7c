/*
 * Builds the same device identity as DeviceInfo for the OIDC flow, with the ID serialized by Gson
 * under device_id instead of deviceID. getDeviceInfo takes the ID from DeviceIdGenerator and the
 * maker, model and release from android.os.Build, and sets os to "Android".
 */
package com.skplanet.iam.fido.data;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.skplanet.iam.util.DeviceIdGenerator;

public class OidcDeviceInfo {
    @SerializedName("device_id") public String device_id;
    @SerializedName("manufacturer") public String manufacturer;
    @SerializedName("model") public String model;
    @SerializedName("os") public String os;
    @SerializedName("version") public String version;

    public static OidcDeviceInfo getDeviceInfo(Context context){
        OidcDeviceInfo deviceInfo = new OidcDeviceInfo();
        deviceInfo.device_id = DeviceIdGenerator.getDeviceId(context);
        deviceInfo.manufacturer = Build.MANUFACTURER;
        deviceInfo.model = Build.MODEL;
        deviceInfo.os = "Android";
        deviceInfo.version = Build.VERSION.RELEASE;

        return deviceInfo;
    }
}
