/*
 * A tooltip view that inflates its layout into itself and, once detached from the window, drops
 * any runnable it still has queued.
 */
package com.renvadex.productDetail.feature.orderdrawer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renvadex.databinding.OrderDrawerTooltipBinding

class OrderDrawerTooltipView(context: Context, attrs: AttributeSet? = null): FrameLayout(context, attrs) {

	companion object

	/**
	 * Passing true attaches the inflated layout to this FrameLayout, so its views become this
	 * view's children.
	 */
	private val binding = OrderDrawerTooltipBinding.inflate(LayoutInflater.from(context), this, true)

	private var pendingCallback: Runnable? = null

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// Dequeues the stored runnable so it cannot run after the view has left the window.
		removeCallbacks(pendingCallback)
		pendingCallback = null
	}
}
