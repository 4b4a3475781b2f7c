/*
 * Wraps a Preferences DataStore, obtained through getDataStore with Intro.instance, in static
 * helpers for plain strings, maps of JSON objects and a set of day stamps. putString writes on a
 * fresh IO coroutine and returns at once, so a getString right after it may still read the old
 * value. The read helpers suspend until the first stored snapshot arrives. putHashMap and
 * getHashMap serialize through putString and getString. Every helper catches exceptions, logs them
 * with TAG and returns a fallback instead of throwing.
 */
package com.renvadex.util

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import com.renvadex.intro.Intro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject

abstract class UtilStorePreferences {
    companion object {

        private const val TAG: String = "UtilStorePreferences"

        fun putString(key: String, value: String) {

            try {
                // launch returns immediately, so errors in the edit are caught by the inner try on
                // the IO thread, not by this outer one.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val dataStore = getDataStore(Intro.instance)
                        dataStore.edit { preferences ->
                            preferences[stringPreferencesKey(key)] = value
                        }

                    } catch (e: java.lang.Exception) {
                        logger.logException(TAG, e)
                    }
                }
            } catch (e: java.lang.Exception) {
                logger.logException(TAG, e)
            }

        }

        /**
         * failValue is returned only for a null key or an exception; a key that was never written
         * yields null.
         */
        suspend fun getString(key: String?, failValue: String? = null): String? {
            if (key == null) return failValue
            return try {

                val dataStore = getDataStore(Intro.instance)
                // first() takes the current stored snapshot and stops collecting, so this returns
                // one value rather than following later changes.
                dataStore.data.map { preferences ->
                    preferences[stringPreferencesKey(key)]
                }.first()


            } catch (e: java.lang.Exception) {
                logger.logException(TAG, e)
                failValue
            }
        }

        fun putHashMap(key: String, value: HashMap<String, JSONObject>) {
            try {
                val jsonMap = JSONObject()
                // Each entry becomes a nested object under its own key, so a map of two entries is
                // stored as one JSON string with two top-level keys.
                for ((k, v) in value) {
                    jsonMap.put(k, v)
                }

                // This returns before the write finishes, because putString only schedules it.
                putString(key, jsonMap.toString())

            } catch (e: java.lang.Exception) {
                logger.logException(TAG, e)
            }
        }

        suspend fun getHashMap(key: String?): HashMap<String, JSONObject>? {
            if (key == null) return null
            return try {
                // Gives null when nothing is stored; values that are not JSON objects are skipped
                // by optJSONObject rather than failing the whole read.
                getString(key)?.let {
                    val map = HashMap<String, JSONObject>()
                    val jsonObject = JSONObject(it)
                    jsonObject.keys().forEach { k ->
                        jsonObject.optJSONObject(k)?.let { obj ->
                            map[k] = obj
                        }
                    }
                    map
                }
            } catch (e: java.lang.Exception) {
                logger.logException(TAG, e)
                null
            }
        }

        suspend fun getUserPreference(): Set<String?> {
            return try {
                val dataStore = getDataStore(Intro.instance)
                dataStore.data.map { preferences ->
                    val repository = UserPreferencesRepository.PreferenceKeys

                    // The whole record is built with defaults for missing keys, but only the
                    // tooltip history set is returned, empty when absent.
                    UserPreferences2(
                        autoOpenRecentDate = preferences[repository.autoOpenRecentDateKey] ?: "",
                        autoOpenRemainingCount = preferences[repository.autoOpenRemainingCountKey]
                            ?: -1,
                        gnbDropdownTooltipHistory = preferences[repository.gnbDropdownTooltipHistoryKey]
                            ?: emptySet<String>(),
                        fashionTooltipShownCount = preferences[repository.fashionTooltipShownCountKey]
                            ?: 0,
                        beautyTooltipShownCount = preferences[repository.beautyTooltipShownCountKey]
                            ?: 0
                    )

                }.first().gnbDropdownTooltipHistory
            } catch (e: java.lang.Exception) {
                logger.logException(TAG, e)
                emptySet()
            }
        }

        suspend fun putUserPreference() {
            try {
                val dataStore = getDataStore(Intro.instance)

                dataStore.edit { preferences ->
                    val repository = UserPreferencesRepository.PreferenceKeys
                    val key = repository.gnbDropdownTooltipHistoryKey
                    // The stored set is copied into a mutable set because it cannot be changed in
                    // place.
                    val oldCountCurrentTime = preferences[key]?.toMutableSet() ?: mutableSetOf()
                    val sdf = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.getDefault())
                    val date = sdf.format(java.util.Date())
                    // The stamp is the day in yyyyMMdd form, so a second call on the same day adds
                    // nothing to the set.
                    oldCountCurrentTime.add(date)
                    preferences[key] = oldCountCurrentTime
                }
            } catch (e: java.lang.Exception) {
                logger.logException(TAG, e)
            }

        }
    }


}
