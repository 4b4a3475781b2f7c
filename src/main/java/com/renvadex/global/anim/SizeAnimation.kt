/*
 * Animates a view's layout width and height from its size at construction time to a target size.
 * The companion builds the animation, sets an accelerate-decelerate curve and a duration, starts
 * it on the view and returns it so callers can add listeners or cancel it.
 */
package com.renvadex.global.anim

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation

class SizeAnimation(
    private val target: View,
    private val targetWidth: Int,
    private val targetHeight: Int
) : Animation() {

    /**
     * Captured once in the constructor, so a view that has not been laid out yet starts from 0 by
     * 0.
     */
    private val startWidth: Int = target.width
    private val startHeight: Int = target.height

    override fun willChangeBounds() = true

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val params = target.layoutParams
        // For example startWidth 200, targetWidth 400 at interpolatedTime 0.25 gives 200 + 200 *
        // 0.25 = 250.
        params.width = (startWidth + (targetWidth - startWidth) * interpolatedTime).toInt()
        params.height = (startHeight + (targetHeight - startHeight) * interpolatedTime).toInt()
        target.requestLayout()
    }

    companion object {
        @JvmStatic
        fun animateSize(view: View, newWidth: Int, newHeight: Int): Animation {
            // Uses the 300 ms default duration of startSizeAnimation.
            return startSizeAnimation(view, newWidth, newHeight)
        }

        fun startSizeAnimation(view: View, newWidth: Int, newHeight: Int, durationMs: Int = 300): Animation {
            return SizeAnimation(view, newWidth, newHeight).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = durationMs.toLong()
            }.also { view.startAnimation(it) }
        }
    }
}
