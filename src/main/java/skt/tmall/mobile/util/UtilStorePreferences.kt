/*
 * Wraps the app's preferences DataStore, reached through Intro.instance, in static helpers for
 * strings, maps of JSON objects and a set of login date stamps. The read methods suspend and take
 * one snapshot of the data flow. putString does not suspend: it launches its write on a new IO
 * scope and returns before the write lands, so a getString right after it may still see the old
 * value. putHashMap and getHashMap store the whole map as one JSON text through putString and
 * getString. Failures are logged and turned into a default, null or empty result instead of being
 * thrown.
 */
package skt.tmall.mobile.util

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringKey

import com.renvadex.intro.Intro
import com.renvadex.util.UserPreferences
import com.renvadex.util.UserPreferencesRepository
import com.renvadex.util.dataStore

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import org.json.JSONObject

abstract class UtilStorePreferences {
    companion object {
        suspend fun getString(key: String?, defaultValue: String? = null): String? {
            key ?: return defaultValue
            try {
                // first() reads one current snapshot. A missing entry, a null key or a failed read
                // yields defaultValue.
                return Intro.instance.dataStore
                    .data
                    .map {
                        it[stringKey(key)] ?: defaultValue
                    }.first()
            } catch (e: Exception) {
                Logger.e("UtilStorePreferences", e)
            }
            return defaultValue
        }

        fun putString(key: String, value: String) {
            try {
                // Each call builds a new scope that is never cancelled. The outer try only covers
                // launching the coroutine; failures of the edit itself are caught by the inner
                // try.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        Intro.instance.dataStore.edit {
                            it[stringKey(key)] = value
                        }
                    } catch (e: Exception) {
                        Logger.e("UtilStorePreferences", e)
                    }
                }
            } catch (e: Exception) {
                Logger.e("UtilStorePreferences", e)
            }
        }

        /**
         * 영속적으로 저장해야하는 HashMap 일때는 이 메소드를 사용하세요.
         */
        fun putHashMap(key: String, hashMap: HashMap<String, JSONObject>) {
            try {
                val jsonObject = JSONObject()
                for ((key, value) in hashMap) {
                    jsonObject.put(key, value)
                }
                putString(key, jsonObject.toString())
            } catch (e: java.lang.Exception) {
                Logger.e("UtilStorePreferences", e)
            }
        }

        /**
         * 영속화 되어 저장되어있는 HashMap 일때는 이 메소드를 사용하세요.
         */
        suspend fun getHashMap(key: String?): HashMap<String, JSONObject>? {
            key ?: return null
            try {
                // A missing entry gives null, not an empty map. Values that are not JSON objects
                // are dropped by optJSONObject, so {"a":{},"b":3} yields a map with only "a".
                // Malformed JSON throws and also ends in null.
                getString(key)?.let { jsonString ->
                    val map = HashMap<String, JSONObject>()
                    val json = JSONObject(jsonString)
                    val keys: Iterator<*> = json.keys()
                    while (keys.hasNext()) {
                        val key = keys.next() as String
                        json.optJSONObject(key)?.let {
                            map[key] = it
                        }
                    }
                    return map
                }
            } catch (e: Exception) {
                Logger.e("UtilStorePreferences", e)
            }
            return null
        }

        suspend fun putUserPreference() {
            try {
                Intro.instance.dataStore.edit {
                    val key = UserPreferencesRepository.Keys.loginSetKey
                    // The stored set is copied into a new mutable set before today's stamp is
                    // added. Because it is a set, several logins on one day leave one entry, such
                    // as "20240105".
                    val value: MutableSet<String> =
                        it[UserPreferencesRepository.Keys.loginSetKey]?.toMutableSet() ?: mutableSetOf()
                    value.add(SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date()))
                    it[key] = value
                }
            } catch (e: Exception) {
                Logger.e("UtilStorePreferences", e)
            }
        }

        suspend fun getUserPreference(): Set<String> {
            try {
                // A whole UserPreferences is built with fallbacks, but only loginSet is returned,
                // which is an empty set when the key is absent.
                Intro.instance.dataStore.data
                    .map {
                        UserPreferences(
                            referralUrl = it[UserPreferencesRepository.Keys.referralUrlKey] ?: "",
                            updatedAtMillis = it[UserPreferencesRepository.Keys.updatedAtMillisKey] ?: -1,
                            loginSet = it[UserPreferencesRepository.Keys.loginSetKey] ?: setOf(),
                            mallCnt = it[UserPreferencesRepository.Keys.mallCntKey] ?: 0,
                            contactCnt = it[UserPreferencesRepository.Keys.contactCntKey] ?: 0
                        )
                    }.first().let {
                        return it.loginSet
                    }
            } catch (e: Exception) {
                Logger.e("UtilStorePreferences", e)
            }
            return emptySet()
        }
    }
}
