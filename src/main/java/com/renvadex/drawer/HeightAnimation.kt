/*
 * Animates a view's layout height from whatever it measures on the first frame to a fixed target,
 * rewriting layoutParams.height and requesting layout on every frame. The companion builds,
 * configures and starts the animation, and its one-shot height setter is reused by each frame
 * step.
 */
package com.renvadex.drawer

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation

internal class HeightAnimation(
    private val view: View,
    private val targetHeight: Int
) : Animation() {
    
    companion object {
        @JvmStatic
        fun animateViewHeight(view: View, targetHeight: Int, listener: Animation.AnimationListener?, animationTime: Long): Animation {
            val animation = HeightAnimation(view, targetHeight)
            animation.interpolator = AccelerateDecelerateInterpolator()
            animation.duration = animationTime
            listener?.let { animation.setAnimationListener(it) }
            view.startAnimation(animation)
            return animation
        }

        @JvmStatic
        fun setViewHeight(view: View?, height: Int) {
            view?.layoutParams?.height = height
            view?.requestLayout()
        }
    }
    
    /**
     * -1 marks the start height as not yet read, so it is taken on the first frame and matches the
     * view when the animation actually begins.
     */
    private var startHeight: Int = -1

    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
        if (startHeight == -1) {
            startHeight = view.height
        }

        // Blends start and target by the interpolated fraction and truncates: start 100, target
        // 300, fraction 0.5 gives 200.
        val newHeight = (startHeight + (targetHeight - startHeight) * interpolatedTime).toInt()
        setViewHeight(view, newHeight)
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
