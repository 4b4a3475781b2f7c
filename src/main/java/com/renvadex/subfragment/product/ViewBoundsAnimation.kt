/*
 * Animates a view inside a FrameLayout by moving its margins to a target position while shrinking
 * its width and height to one eighth. The layout params are rewritten on every frame, and a layout
 * is requested, instead of transforming the drawing.
 */
package com.renvadex.subfragment.product

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import android.widget.FrameLayout

class ViewBoundsAnimation private constructor(
    private val view: View,
    private val fromLeft: Int, private val fromTop: Int,
    private val toLeft: Int, private val toTop: Int,
    private val fromWidth: Int, private val fromHeight: Int,
    private val toWidth: Int, private val toHeight: Int
) : Animation() {

    override fun willChangeBounds(): Boolean = false

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val lp = view.layoutParams as FrameLayout.LayoutParams
        // Linear interpolation: going from 100 to 20, at time 0.5 gives 60. toInt truncates the
        // fraction.
        lp.leftMargin = (fromLeft + (toLeft - fromLeft) * interpolatedTime).toInt()
        lp.topMargin = (fromTop + (toTop - fromTop) * interpolatedTime).toInt()
        lp.width = (fromWidth + (toWidth - fromWidth) * interpolatedTime).toInt()
        lp.height = (fromHeight + (toHeight - fromHeight) * interpolatedTime).toInt()
        view.requestLayout()
    }

    companion object {
        private const val SCALE_DIVISOR = 8

        fun animate(view: View, toLeft: Int, toTop: Int): Animation {
            val lp = view.layoutParams as FrameLayout.LayoutParams
            val fromWidth = lp.width
            val fromHeight = lp.height
            val animation: Animation = ViewBoundsAnimation(
                view, lp.leftMargin, lp.topMargin, toLeft, toTop,
                fromWidth, fromHeight, fromWidth / SCALE_DIVISOR, fromHeight / SCALE_DIVISOR
            )
            animation.interpolator = AccelerateDecelerateInterpolator()
            animation.duration = 600
            // Only this interpolator takes effect, because it replaces the one set above.
            animation.interpolator = DecelerateInterpolator(3f)
            view.startAnimation(animation)
            return animation
        }
    }
}
