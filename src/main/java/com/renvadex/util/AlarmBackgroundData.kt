/*
 * Bundles a nullable view with two integer resources labelled on and off.
 */
package com.renvadex.util

import android.view.View

data class AlarmBackgroundData(
    val view: View?,
    val onRes: Int,
    val offRes: Int
)
