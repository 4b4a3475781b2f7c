package com.renvadex.util

import java.util.Calendar
import java.util.Locale

abstract class CalendarUtils {

    class CalendarFactory {

        /**
         * Uses koreaTimeZone with Korean locale when it is available, otherwise the device
         * default. A null argument keeps the current time.
         */
        fun createCalendar(timeInMillis: Long?): Calendar {
            val calendar =
                if (koreaTimeZone != null) Calendar.getInstance(koreaTimeZone!!, Locale.KOREA)
                else Calendar.getInstance()
            if (timeInMillis != null) calendar.setTimeInMillis(timeInMillis)
            return calendar
        }
    }

    companion object {
        val factory = CalendarFactory()
    }
}
