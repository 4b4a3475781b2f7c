package com.skplanet.ec2sdk.util;

import android.content.SharedPreferences;

import java.util.UUID;

/** The chat SDK's device id. */
public final class EncryptUtils {
    private EncryptUtils() {
    }

    /** A random id made on the first call and kept, so the chat server knows this device again. */
    public static synchronized String getDeviceUuid() {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences("talkplus_device", 0);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
