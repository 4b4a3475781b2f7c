/*
 * Animates a view's alpha by writing View.alpha directly on each frame, either from a given start
 * up to 1 or from it down to 0. The companion helpers build one and start it on the view at once,
 * returning it to the caller.
 */
package com.renvadex.global.anim

import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.Transformation

class FadeAnimation @JvmOverloads internal constructor(
    private val view: View,
    private val fadeIn: Boolean,
    private val fromAlpha: Float,
    interpolator: Interpolator? = null,
    duration: Long? = null,
    startOffset: Long? = null
) : Animation() {

    companion object {
        fun fadeInFrom(view: View, interpolator: Interpolator, fromAlpha: Float, duration: Long): Animation {
            val fadeAnimation = FadeAnimation(view, true, fromAlpha, interpolator, duration)
            view.startAnimation(fadeAnimation)
            return fadeAnimation
        }

        @JvmStatic
        fun fadeOut(view: View, interpolator: Interpolator, duration: Long): Animation {
            return fadeOutWithOffset(view, interpolator, duration)
        }

        fun fadeOutWithOffset(view: View, interpolator: Interpolator, duration: Long, startOffset: Long? = null): Animation {
            val fadeAnimation = FadeAnimation(view, false, view.alpha, interpolator, duration, startOffset)
            view.startAnimation(fadeAnimation)
            return fadeAnimation
        }
    }

    /**
     * Null arguments leave the Animation defaults in place.
     */
    init {
        interpolator?.let { setInterpolator(it) }
        duration?.let { setDuration(it) }
        startOffset?.let { setStartOffset(it) }
    }

    override fun willChangeBounds(): Boolean = false

    /**
     * Alpha moves linearly with the interpolated time: fading in from 0.4 at time 0.5 gives 0.7,
     * and fading out from 0.8 at 0.25 gives 0.6. Because alpha is written to the view itself, the
     * last value stays after the animation ends.
     */
    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
        view.alpha = if (fadeIn) {
            fromAlpha + ((1f - fromAlpha) * interpolatedTime)
        } else {
            fromAlpha - (fromAlpha * interpolatedTime)
        }
    }
}
