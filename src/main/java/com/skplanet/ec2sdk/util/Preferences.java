/*
 * Wraps one private shared-preferences file. Every write is applied asynchronously, but the
 * in-memory values update at once, so a get right after a put sees the new value.
 */
package com.skplanet.ec2sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The chat SDK's saved values ("ec2sdk_prefs"). */
public class Preferences {
    private final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences("ec2sdk_prefs", Context.MODE_PRIVATE);
    }

    public void clear() {
        // Removes every key of this file only.
        prefs.edit().clear().apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
