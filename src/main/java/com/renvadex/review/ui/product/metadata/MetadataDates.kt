/*
 * Parses date strings, by default in year.month.day form with the Korean locale, into Calendar
 * values and reformats them for display. formatDate goes through parseDate, and a failure in
 * either step is passed to ReviewLogger instead of being thrown.
 */
package com.renvadex.review.ui.product.metadata

import com.renvadex.review.ReviewLogger
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class MetadataDates {
    companion object {
        private val TAG = javaClass.simpleName
        private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.KOREAN)
        fun getDefaultFormat() = dateFormat

        fun parseDate(
            dateString: String,
            dateFormat: DateFormat = getDefaultFormat()
        ): Calendar {
            // A string that fails to parse yields null here, so the returned Calendar keeps the
            // current time; for example "abc" with the default pattern gives now.
            val date: Date? = runCatching {
                dateFormat.parse(dateString)
            }.onFailure {
                ReviewLogger.helper.requireStringPair(
                    TAG,
                    it.stackTraceToString()
                )
            }.getOrNull()
            return Calendar.getInstance().apply {
                date?.let {
                    time = it
                }
            }
        }

        fun formatDate(
            dateString: String,
            dateFormat: DateFormat = getDefaultFormat(),
            outFormat: DateFormat = DateFormat.getDateInstance(DateFormat.LONG),
        ): String {
            val calendar = parseDate(dateString, dateFormat)
            // Returns an empty string if formatting throws.
            return runCatching {
                outFormat.format(calendar.time)
            }.onFailure {
                ReviewLogger.helper.requireStringPair(TAG, it.stackTraceToString())
            }.getOrDefault("")
        }
    }
}
