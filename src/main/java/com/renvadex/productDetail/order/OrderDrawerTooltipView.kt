/*
 * Inflates the tooltip layout into this FrameLayout and, on detach from the window, cancels any
 * pending hide callback so it cannot fire afterward.
 */
package com.renvadex.productDetail.order

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.renvadex.databinding.OrderDrawerTooltipBinding

class OrderDrawerTooltipView(
    context: Context,
    attrs: AttributeSet?
): FrameLayout(context, attrs) {
    private val binding: OrderDrawerTooltipBinding = OrderDrawerTooltipBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
    }

    private var hideRunnable: Runnable? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hideRunnable)
        // Dropping the reference releases the callback and whatever it captures.
        hideRunnable = null
    }
}
