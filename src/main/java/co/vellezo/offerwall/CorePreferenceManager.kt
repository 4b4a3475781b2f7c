/*
 * Keeps a process-wide SharedPreferences handle for the "co.vellezo.cores" file and exposes
 * synchronized string reads and writes keyed by Field. init must run with a non-null context
 * before setString, while getString just returns null until then.
 */
package co.vellezo.offerwall

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

internal abstract class CorePreferenceManager {

    companion object {

        /**
         * Each value is the key stored in the preferences file, so changing it orphans any data
         * already saved.
         */
        enum class Field(val value: String) {
            FIRST_LAUNCH_TIME("first_launch_time"),
            FIRST_INSTALL_TIME("first_install_time"),
            LAST_UPDATE_TIME("last_update_time")
        }

        val preferencesName = "co.vellezo.cores"

        @Volatile
        private var preferences: SharedPreferences? = null

        @Synchronized
        fun init(context: Context?) {
            // The first successful init wins, and later calls are ignored. A null context leaves
            // preferences null, so a later call can still initialize it.
            preferences?.let { return }
            preferences = context?.getSharedPreferences(preferencesName, MODE_PRIVATE)
        }

        @Synchronized
        fun getString(field: Field): String? {
            return preferences?.getString(field.value, null)
        }

        @Synchronized
        fun setString(field: Field, value: String?) {
            // This throws a NullPointerException if init has not yet stored a preferences
            // instance.
            preferences!!
                .edit()
                .let {
                    it.putString(field.value, value)
                    it.apply()
                }
        }
    }
}
