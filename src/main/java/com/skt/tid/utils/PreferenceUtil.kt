/*
 * Wraps the default SharedPreferences in a singleton that stores the device id, client id, host
 * URL, login type and time, login history and a migration flag. newInstance must run once before
 * getInstance, otherwise reading the lateinit field throws. Login history moves in two steps:
 * setLoginChallengeHistory saves a pending value, and setLoginHistory later promotes it.
 */
package com.skt.tid.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.skt.tid.constants.LoginType
import com.skt.tid.utils.extension.isNotEmpty

internal class PreferenceUtil private constructor(context: Context) {

    private val pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    companion object {
        private const val PREF_PROVIDER_ADID = "PREF_PROVIDER_ADID"
        private const val PREF_PROVIDER_HOST_URL = "PREF_PROVIDER_HOST_URL"
        private const val PREF_PROVIDER_LOGIN_TYPE = "PREF_PROVIDER_LOGIN_TYPE"
        private const val PREF_PROVIDER_LOGIN_TIME = "PREF_PROVIDER_LOGIN_TIME"
        private const val PREF_PROVIDER_LOGIN_HISTORY = "PREF_PROVIDER_LOGIN_HISTORY"
        private const val PREF_PROVIDER_LOGIN_CHALLENGE_HISTORY = "PREF_PROVIDER_LOGIN_CHALLENGE_HISTORY"
        private const val PREF_PROVIDER_IS_MIGRATED = "PREF_PROVIDER_IS_MIGRATED"
        private const val PREF_PROVIDER_CLIENT_ID = "PREF_PROVIDER_CLIENT_ID"

        private const val EMPTY_AD_ID = "00000000-0000-0000-0000-000000000000"

        private lateinit var dataStorage: PreferenceUtil

        fun getInstance(): PreferenceUtil = dataStorage

        // Only the first context is used; later calls return the existing instance.
        fun newInstance(context: Context): PreferenceUtil {
            if (!::dataStorage.isInitialized) {
                dataStorage = PreferenceUtil(context)
            }
            return dataStorage
        }
    }

    fun getDataToString(key: String): String? = pref.getString(key, null)

    fun setData(key: String, value: Any?) {
        val editor = pref.edit()
        // A null value or an unsupported type writes nothing, so assigning null to a property
        // leaves the stored value in place.
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
        }
        // apply updates the in-memory map at once and writes to disk in the background, so the
        // next read already sees the value.
        editor.apply()
    }

    fun removeKey(key: String) {
        val editor = pref.edit()
        editor.remove(key)
        editor.apply()
    }

    var deviceId: String?
        get() = getDataToString(PREF_PROVIDER_ADID).takeIf { it != EMPTY_AD_ID }
        set(adid) {
            setData(PREF_PROVIDER_ADID, adid)
        }

    var clientId: String?
        get() = getDataToString(PREF_PROVIDER_CLIENT_ID)
        set(adid) {
            setData(PREF_PROVIDER_CLIENT_ID, adid)
        }

    var hostUrl: String?
        get() = getDataToString(PREF_PROVIDER_HOST_URL)
        set(hostUrl) {
            setData(PREF_PROVIDER_HOST_URL, hostUrl)
        }

    val isLogin: Boolean
        get() = LoginType.getType(pref.getString(PREF_PROVIDER_LOGIN_TYPE, LoginType.LOGOUT.type)).isLogin()

    fun setLoginState(loginType: LoginType) {
        // Logging out stores time 0, the same value loginTime returns when nothing is saved.
        val loginTime = if (loginType == LoginType.LOGOUT) 0L else System.currentTimeMillis()

        setData(PREF_PROVIDER_LOGIN_TYPE, loginType.type)
        setData(PREF_PROVIDER_LOGIN_TIME, loginTime)
    }

    val loginType: String
        get() {
            val loginType = LoginType.getType(
                pref.getString(PREF_PROVIDER_LOGIN_TYPE, LoginType.UNKNOWN.type)
            ).type

            return loginType
        }

    val loginTime: Long
        get() = pref.getLong(PREF_PROVIDER_LOGIN_TIME, 0)

    val loginHistory: String?
        get() = pref.getString(PREF_PROVIDER_LOGIN_HISTORY, null)

    fun setLoginHistory() {
        // Only a non-empty pending value is promoted, and it is then removed. A second call
        // changes nothing until setLoginChallengeHistory runs again.
        val history = getDataToString(PREF_PROVIDER_LOGIN_CHALLENGE_HISTORY)
        if (isNotEmpty(history)) {
            setData(PREF_PROVIDER_LOGIN_HISTORY, history)
            removeKey(PREF_PROVIDER_LOGIN_CHALLENGE_HISTORY)
        }
    }

    fun setLoginChallengeHistory(history: String) = setData(PREF_PROVIDER_LOGIN_CHALLENGE_HISTORY, history)

    // is data migrated
    val isMigrated: Boolean
        get() = pref.getBoolean(PREF_PROVIDER_IS_MIGRATED, false)

    /**
     * Nothing in this class resets the flag once it is set.
     */
    fun setMigrated() = setData(PREF_PROVIDER_IS_MIGRATED, true)
}
