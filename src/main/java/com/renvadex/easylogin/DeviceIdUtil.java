/*
 * Produces a device identifier string used by the login URL rewriting. It tries the Android ID
 * first, then the build serial, then an ID kept in a private SharedPreferences file, creating and
 * storing a random one there when none exists. resolveDeviceId hashes whichever source it uses
 * into a name-based UUID, so the string it returns is UUID-formatted rather than the raw value.
 * getStoredDeviceId and createAndStoreDeviceId must use the same file name and key for a created
 * ID to be found again later.
 */
package com.renvadex.easylogin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public abstract class DeviceIdUtil {

    /**
     * A direct pass-through to resolveDeviceId, so both names return the same value.
     */
    public static String getDeviceId(Context context) {

        return DeviceIdUtil.resolveDeviceId(context);
    }

    /**
     * Reads Build.SERIAL by reflection and returns null on any failure. A null result sends
     * resolveDeviceId on to the stored ID.
     */
    public static String getSerialNumber() {
        try {
            return (String) Build.class.getField("SERIAL").get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Return pseudo unique ID
     *
     * @return ID
     */
    public static String resolveDeviceId(Context context) {

        String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        try {
            // The fallback chain runs only for a null Android ID or for this one literal value.
            // Any other Android ID is hashed as it is.
            if (deviceId == null || "9774d56d682e549c".equals(deviceId)) {

                deviceId = getSerialNumber();

                if (deviceId == null) {
                    deviceId = getStoredDeviceId(context);

                    if (deviceId == null) {
                        deviceId = createAndStoreDeviceId(context);
                    }
                }
            }

            // Use the Android ID unless it's broken, in which case fall back on the serial number,
            // then on a stored ID, then on a random ID which we store to a prefs file

            return UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString();

        } catch (UnsupportedEncodingException e) {
            // Cant happen
            throw new RuntimeException(e);
        }

    }

    public static String getStoredDeviceId(Context context) {

        // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app only.
        final SharedPreferences prefs = context.getSharedPreferences("device_id_pref", 0);

        try {
            // Returns null when no ID has been stored yet. That null is what makes resolveDeviceId
            // create a new one.
            return prefs.getString("device_id_key", null);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static String createAndStoreDeviceId(Context context) {

        final String id = UUID.randomUUID().toString();
        final SharedPreferences prefs = context.getSharedPreferences("device_id_pref", 0);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("device_id_key", id);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later read through the same preferences sees the new ID.
        editor.apply();
        return id;
    }

}
