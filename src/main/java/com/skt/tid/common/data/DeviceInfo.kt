/*
 * Device details for one error entry. The model, locale and time zone are read when the object is
 * built, and the locale becomes "en-" if no country is set.
 */
package com.skt.tid.common.data

import android.os.Build
import androidx.annotation.Keep
import java.util.Locale
import java.util.TimeZone

@Keep
data class DeviceInfo(
    val deviceId: String,
    val networkType: String

) {
    val deviceModel =  Build.MODEL
    val currentLocale = Locale.getDefault().language + "-" + Locale.getDefault().country
    val currentTimeZone = TimeZone.getDefault().id

}
