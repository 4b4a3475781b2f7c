/*
 * Callable object that sets the received text, which may be null, on a plain TextView.
 */
package com.renvadex.review.ui.product

import android.widget.TextView

private class TextViewSetTextFunction(private val receiver: TextView) : (CharSequence?) -> Unit {
    override fun invoke(text: CharSequence?) {
        receiver.setText(text)
    }
}
