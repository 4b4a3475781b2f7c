package com.renvadex.util

import android.view.View

/** Makes the view clickable (and enabled) only when enabled, and then hands it to block. */
fun <T : View> T.setClickEnabled(enabled: Boolean, block: (T) -> Unit) {
    isEnabled = enabled
    isClickable = enabled
    if (enabled) block(this)
}
