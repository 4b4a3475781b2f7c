/*
 * SimpleDateFormat fixed to Korean locale, using koreaTimeZone when non-null.
 */
package com.renvadex.util

import java.text.SimpleDateFormat
import java.util.Locale

class DateTimeFormat(pattern: String) : SimpleDateFormat(pattern, Locale.KOREA) {

	init {
		koreaTimeZone?.let { this.timeZone = it }
	}
}
