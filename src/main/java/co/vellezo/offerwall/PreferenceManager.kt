/*
 * Wraps the "co.vellezo.prefs" SharedPreferences file in a process-wide, lazily initialized handle
 * with typed getters and setters keyed by Field. Getters fall back to the caller's default, or to
 * null, when init has not run. Field setters throw in that case, and the key-based setter does
 * nothing. Writes use apply(), so they update memory right away and reach disk asynchronously.
 */
package co.vellezo.offerwall

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

internal abstract class PreferenceManager {

    companion object {

        /**
         * Values are the keys persisted in "co.vellezo.prefs", and renaming one loses stored data.
         * The misspelled AGREEED_UID still maps to the key "agreed_uid".
         */
        enum class Field(val value: String) {
            SERVER_TIME_GAP("server_time_gap"),
            AD_LIST_EXPIRED_AT("ad_list_expired_at"),
            TOOL_TIP_EXPIRED_AT("tool_tip_expired_at"),
            CONFIG_LAST_UPDATED_AT("config_last_updated_at"),
            TAG_LAST_UPDATED_AT("tag_last_updated_at"),
            USER_ID("user_id"),
            GENDER("gender"),
            BIRTH_YEAR("birth_year"),
            TOTAL_VALID_REWARDS("total_valid_rewards"),
            AGREEED_UID("agreed_uid"),
            POPUP_TODAY_SHOW_AT("popup_today_show_at"),
            VIDEO_CELLULAR_DIALOG_DISABLED("video_cellular_dialog_disabled")
        }

        val preferencesName = "co.vellezo.prefs"

        @Volatile
        private var preferences: SharedPreferences? = null

        @Synchronized
        fun init(context: Context?) {
            // Once set, the handle is never replaced. A null context leaves it null so a later
            // init can succeed.
            preferences?.let { return }
            preferences = context?.getSharedPreferences(preferencesName, MODE_PRIVATE)
        }

        @Synchronized
        fun getBoolean(field: Field, defValue: Boolean): Boolean {
            // Before init, the safe call yields null and the elvis returns defValue. The same
            // pattern holds for getInt and getLong.
            return preferences?.getBoolean(field.value, defValue) ?: defValue
        }

        @Synchronized
        fun setBoolean(field: Field, value: Boolean) {
            // The !! makes every Field setter throw a NullPointerException if init has not stored
            // a preferences instance.
            preferences!!
                .edit()
                .let {
                    it.putBoolean(field.value, value)
                    it.apply()
                }
        }

        @Synchronized
        fun getInt(field: Field, defValue: Int): Int {
            return preferences?.getInt(field.value, defValue) ?: defValue
        }

        @Synchronized
        fun setInt(field: Field, value: Int) {
            preferences!!
                .edit()
                .let {
                    it.putInt(field.value, value)
                    it.apply()
                }
        }

        @Synchronized
        fun getLong(field: Field, defValue: Long): Long {
            return preferences?.getLong(field.value, defValue) ?: defValue
        }

        @Synchronized
        fun setLong(field: Field, value: Long) {
            preferences!!
                .edit()
                .let {
                    it.putLong(field.value, value)
                    it.apply()
                }
        }

        @Synchronized
        fun getString(field: Field): String? {
            return preferences?.getString(field.value, null)
        }

        @Synchronized
        fun setString(field: Field, value: String?) {
            preferences!!
                .edit()
                .let {
                    it.putString(field.value, value)
                    it.apply()
                }
        }

        @Synchronized
        fun getStringByKey(key: String): String? {
            // This reads arbitrary keys, which can include the same strings used by Field values.
            return preferences?.getString(key, null)
        }

        @Synchronized
        fun setStringByKey(key: String, value: String?) {
            // Unlike the Field setters, this uses safe calls, so before init the write is silently
            // dropped instead of throwing.
            preferences
                ?.edit()
                ?.let {
                    it.putString(key, value)
                    it.apply()
                }
        }

        fun clearAll() {
            // This removes every key in the file, including USER_ID and AGREEED_UID. Before init
            // it does nothing.
            preferences
                ?.edit()
                ?.clear()
                ?.apply()
        }

        /**
         * This goes through the throwing setters, so it requires init first.
         */
        fun resetCache() {
            setInt(Field.TOOL_TIP_EXPIRED_AT, 0)
            // Passing null to putString removes the TOTAL_VALID_REWARDS key, so getString later
            // returns null.
            setString(Field.TOTAL_VALID_REWARDS, null)
        }
    }
}
