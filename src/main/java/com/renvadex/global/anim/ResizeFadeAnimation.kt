/*
 * Animates a view's layout width and height between given start and end values and can fade its
 * alpha at the same time. applyTransformation resizes a dimension only when both its start and end
 * values are non-zero, then requests a layout and applies the fade chosen by fadeMode. playOn
 * builds a new instance with all sizes zero, so only the fade runs, and starts it on the target
 * after clearing any running animation.
 */
package com.renvadex.global.anim

import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.Transformation
import com.renvadex.util.AppLog

class ResizeFadeAnimation(
    var target: View? = null,
    private var interpolator: Interpolator? = null,
    private val widthFrom: Int = 0,
    private val widthTo: Int = 0,
    private val heightFrom: Int = 0,
    private val heightTo: Int = 0,
    private val fadeMode: Int = -1,
    private val startAlpha: Float = 0f
) : Animation() {

    private val TAG = "ResizeFadeAnimation"

    public override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        val v = target ?: return
        // Linear interpolation, for example widthFrom 100, widthTo 300 at interpolatedTime 0.5
        // gives 100 + 200 * 0.5 = 200.
        if (widthFrom != 0 && widthTo != 0) {
            val lp = v.layoutParams
            lp.width = widthFrom + ((widthTo - widthFrom) * interpolatedTime).toInt()
        }
        if (heightFrom != 0 && heightTo != 0) {
            val lp = v.layoutParams
            lp.height = heightFrom + ((heightTo - heightFrom) * interpolatedTime).toInt()
        }
        v.requestLayout()
        // 0: fade in from startAlpha, 1: fade out
        when (fadeMode) {
            // With startAlpha 0.4 at time 0.5 this gives 0.4 + 0.6 * 0.5 = 0.7; any fadeMode other
            // than 0 or 1, such as the default -1, leaves alpha untouched.
            0 -> v.alpha = startAlpha + (1.0f - startAlpha) * interpolatedTime
            1 -> v.alpha = 1.0f - 1.0f * interpolatedTime
        }
        interpolator?.let { setInterpolator(it) }
    }

    override fun willChangeBounds(): Boolean = true

    fun playOn(
        target: View?,
        interpolator: Interpolator?,
        fadeMode: Int,
        startAlpha: Float,
        durationMs: Long
    ) {
        try {
            if (target != null) {
                // Zero sizes make both resize branches skip, so this animation only changes alpha.
                val anim = ResizeFadeAnimation(target, interpolator, 0, 0, 0, 0, fadeMode, startAlpha)
                anim.duration = durationMs
                // Stops whatever animation the view is running so the new one starts from a clean
                // state.
                target.clearAnimation()
                target.startAnimation(anim)
            }
        } catch (e: Exception) {
            AppLog.shared.logException(TAG, e)
        }
    }
}
