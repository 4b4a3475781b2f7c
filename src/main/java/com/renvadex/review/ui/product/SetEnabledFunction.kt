/*
 * Callable object that enables or disables the given TextView with the received flag.
 */
package com.renvadex.review.ui.product

import android.widget.TextView

private class SetEnabledFunction(private val receiver: TextView) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        receiver.setEnabled(enabled)
    }
}
