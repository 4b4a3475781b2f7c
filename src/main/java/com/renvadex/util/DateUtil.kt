/*
 * Formats dates as strings and checks whether the current moment lies between two date strings.
 * Every method uses the device's default time zone and locale. The formatting and range checks log
 * any failure and return a fallback instead of throwing.
 */
package com.renvadex.util

import android.os.Build
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

abstract class DateUtil
{
    companion object
    {
        // Returns date in the given pattern, or an empty string when date or format is null or the
        // pattern is invalid. API 26 and above go through java.time at the system zone, and older
        // devices use SimpleDateFormat.
        @JvmStatic
        fun formatDate(date: Date?, format: String?): String
        {
            try
            {
                if (date == null)
                    // Thrown only to reach the catch below, which logs it and falls through to the
                    // empty result.
                    throw IllegalArgumentException("date")

                if (format != null)
                {
                    val strResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        LocalDateTime
                            .ofInstant(date.toInstant(), ZoneId.systemDefault())
                            .format(DateTimeFormatter.ofPattern(format))
                    }
                    else
                    {
                        SimpleDateFormat(format, Locale.getDefault()).format(date)
                    }
                    if (strResult != null)
                        return strResult
                }
            }
            catch (e: Exception)
            {
                AppLog.logger.logException("DateUtil", e)
            }
            return ""
        }

        // Returns the current local time as fourteen digits, from year down to seconds, with no
        // separators.
        fun currentTimestamp(): String
        {
            return SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        }

        // True only when now is strictly after the start and strictly before the end, both parsed
        // with dateFormat. A null or invalid pattern, or a date string that fails to parse, is
        // logged and yields false.
        @JvmStatic
        fun isDateInRange(startDateStr: String?, endDateStr: String?, dateFormat: String?): Boolean
        {
            try
            {
                // 시작/종료 날짜 문자열이 없으면 false
                if(!startDateStr.isNullOrEmpty() && !endDateStr.isNullOrEmpty())
                {
                    val format = SimpleDateFormat(dateFormat, Locale.getDefault())
                    val startDate = format.parse(startDateStr)
                    val endDate = format.parse(endDateStr)
                    val currentDate = Date()

                    if (currentDate > startDate && currentDate < endDate)
                        return true
                }
            }
            catch (e: Exception)
            {
                AppLog.logger.logException("DateUtil", e)
            }

            return false
        }
    }
}
