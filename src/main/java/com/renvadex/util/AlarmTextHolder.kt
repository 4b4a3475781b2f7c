package com.renvadex.util

import android.widget.TextView

/**
 * The alarm button's label with its two texts and colours (hex strings; blank keeps the colour).
 * LiveAlarmHelper shows offText/offColor once an alarm is registered, and onText/onColor once it is
 * unregistered, inviting the user to turn it on again.
 */
data class AlarmTextHolder(
    val view: TextView?,
    val offText: String,
    val onText: String,
    val offColor: String,
    val onColor: String
)
