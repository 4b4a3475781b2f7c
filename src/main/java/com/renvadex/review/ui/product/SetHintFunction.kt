/*
 * Callable object that sets the received text, which may be null, as the hint of a
 * TouchEffectTextView.
 */
package com.renvadex.review.ui.product

import com.renvadex.review.toucheffect.TouchEffectTextView

private class SetHintFunction(private val receiver: TouchEffectTextView) : (CharSequence?) -> Unit {
    override fun invoke(text: CharSequence?) {
        receiver.setHint(text)
    }
}
