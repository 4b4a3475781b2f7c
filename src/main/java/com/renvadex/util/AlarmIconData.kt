/*
 * Bundles a non-null image view with two integer resources labelled on and off.
 */
package com.renvadex.util

import android.widget.ImageView

data class AlarmIconData(
    val icon: ImageView,
    val onRes: Int,
    val offRes: Int
)
