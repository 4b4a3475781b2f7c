package com.skplanet.lib.header

import android.content.Context
import java.util.UUID

/**
 * Returns a random UUID kept in private SharedPreferences. The first call generates and stores one
 * with apply, and later calls read the same value back until the app's data is cleared.
 */
internal object UuidUtil {
    private const val PREFERENCE_NAME = "UUID"
    private const val KEY_SKPAD_UUID = "SKPAD_UUID"

    @JvmStatic
    fun getUuid(context: Context): String {
        val preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        var uuid = preferences.getString(KEY_SKPAD_UUID, null)
        if (uuid == null) {
            uuid = UUID.randomUUID().toString()
            preferences.edit()
                .putString(KEY_SKPAD_UUID, uuid)
                .apply()
        }
        return uuid
    }
}
