/*
 * Callable object that sets the received text, which may be null, on a TouchEffectTextView.
 */
package com.renvadex.review.ui.product

import com.renvadex.review.toucheffect.TouchEffectTextView

private class SetTextFunction(private val receiver: TouchEffectTextView) : (CharSequence?) -> Unit {
    override fun invoke(text: CharSequence?) {
        receiver.setText(text)
    }
}
