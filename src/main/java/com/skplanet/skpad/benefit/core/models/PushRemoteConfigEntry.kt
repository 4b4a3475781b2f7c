package com.skplanet.skpad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * Push remote config entry.
 *
 * @property scheduleHourMinute "HH:MM"
 * @property hour "HH" hour of day, or -1 if it cannot be parsed.
 */
data class PushRemoteConfigEntry(@SerializedName("title") val title: String,
                                 @SerializedName("description") val description: String,
                                 @SerializedName("icon") val icon: String?,
                                 @SerializedName("schedule_hour_minute") val scheduleHourMinute: String) {

    /**
     * Only the text before the first ":" is parsed, so "09:30" gives 9. Text without ":" is parsed
     * whole, a non-number gives -1, and the range is not checked ("25:00" gives 25).
     */
    val hour: Int
        get() {
            return try {
                Integer.parseInt(scheduleHourMinute.substringBefore(":"))
            } catch (nfe: NumberFormatException) {
                -1
            }
        }
}
