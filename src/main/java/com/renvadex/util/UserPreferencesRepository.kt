/*
 * Wraps a Preferences DataStore, exposing one flow that maps the stored values into a
 * UserPreferences2 snapshot and suspend functions that write through edit transactions. Absent
 * keys fall back to fixed defaults when read. An IOException while reading is logged and replaced
 * by empty preferences, so collectors still receive defaults; any other error propagates. Each
 * completed edit makes userPreferencesFlow emit a fresh snapshot.
 */
package com.renvadex.util

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class UserPreferencesRepository(
    private val dataStore: DataStore<Preferences>
) {
    /**
     * These key names identify the values on disk, so renaming a string leaves previously saved
     * values unreadable.
     */
    object PreferenceKeys {
        val autoOpenRecentDateKey = stringPreferencesKey("auto_open_recent_date")
        val autoOpenRemainingCountKey = intPreferencesKey("auto_open_remaining_count")
        val gnbDropdownTooltipHistoryKey = stringSetPreferencesKey("gnb_dropdown_tooltip_history")
        val fashionTooltipShownCountKey = intPreferencesKey("fashion_tooltip_shown_count")
        val beautyTooltipShownCountKey = intPreferencesKey("beauty_tooltip_shown_count")
    }

    /**
     * 로컬에 저장된 DataStore 리스트가 필요한 경우 사용합니다.
     */
    val userPreferencesFlow: Flow<UserPreferences2> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                AppLog.e(this::class.simpleName, exception)
                // Emitting empty preferences sends the map below down every default branch instead
                // of ending the flow.
                emit(emptyPreferences())
            } else {
                // Other exceptions are rethrown and terminate the collector's flow.
                throw exception
            }
        }
        .map { preferences ->
            val autoOpenRecentDate = preferences[PreferenceKeys.autoOpenRecentDateKey] ?: ""
            // A missing count reads as -1, which cannot be confused with 0 or any positive count
            // saved by setAutoOpen.
            val autoOpenRemainingCount = preferences[PreferenceKeys.autoOpenRemainingCountKey] ?: -1
            val gnbDropdownTooltipHistory = preferences[PreferenceKeys.gnbDropdownTooltipHistoryKey] ?: emptySet()
            // Counters read as 0 when absent, the same base the increment functions add to.
            val fashionTooltipShownCount = preferences[PreferenceKeys.fashionTooltipShownCountKey] ?: 0
            val beautyTooltipShownCount = preferences[PreferenceKeys.beautyTooltipShownCountKey] ?: 0

            UserPreferences2(
                autoOpenRecentDate = autoOpenRecentDate,
                autoOpenRemainingCount = autoOpenRemainingCount,
                gnbDropdownTooltipHistory = gnbDropdownTooltipHistory,
                fashionTooltipShownCount = fashionTooltipShownCount,
                beautyTooltipShownCount = beautyTooltipShownCount,
            )
        }

    /**
     * 패션 GNB 툴팁이 노출되었을 때 카운팅 해준다.
     */
    suspend fun incrementFashionTooltipShownCount(count: Int = 1) {
        // The read and the write happen in one edit transaction, so concurrent increments are not
        // lost; a stored 2 plus count 1 becomes 3, and an absent key with the default count
        // becomes 1.
        dataStore.edit { preferences ->
            val currentCount = preferences[PreferenceKeys.fashionTooltipShownCountKey] ?: 0
            preferences[PreferenceKeys.fashionTooltipShownCountKey] = currentCount + count
        }
    }

    /**
     * 뷰티 GNB 툴팁이 노출되었을 때 카운팅 해준다.
     */
    suspend fun incrementBeautyTooltipShownCount(count: Int = 1) {
        // Uses the same transaction pattern as the fashion counter, but on its own separate key.
        dataStore.edit { preferences ->
            val currentCount = preferences[PreferenceKeys.beautyTooltipShownCountKey] ?: 0
            preferences[PreferenceKeys.beautyTooltipShownCountKey] = currentCount + count
        }
    }

    /**
     * 자동 열림 노출 데이터를 로컬에 저장
     */
    suspend fun setAutoOpen(recentDate: String, remainingCount: Int) {
        // Both values are written in one edit, so a reader never sees the new date paired with the
        // old count.
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.autoOpenRecentDateKey] = recentDate
            preferences[PreferenceKeys.autoOpenRemainingCountKey] = remainingCount
        }
    }

}
