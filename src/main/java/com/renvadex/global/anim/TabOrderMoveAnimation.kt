/*
 * Slides a view inside a FrameLayout vertically by animating its top margin while tinting a
 * background view black at up to 20% opacity. The margin range is fixed when the animation is
 * built: from the current top margin to 0 when showing, or to minus the screen height when hiding.
 * animateMove starts a 300 ms decelerating run, except when hiding in picture-in-picture or
 * multi-window mode, where it jumps straight to the hidden state and returns null.
 */
package com.renvadex.global.anim

import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import android.widget.FrameLayout
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.util.AppLog
import com.renvadex.util.IntroUtil

class TabOrderMoveAnimation(
    private val target: View,
    private val background: View,
    private val show: Boolean
) : Animation() {
    private var savedRightMargin = 0
    private var savedTopMargin = 0
    private var hiddenTopMargin = 0

    init {
        // The target must use FrameLayout.LayoutParams; any other type throws here, which
        // animateMove catches, logs and turns into a null result.
        val layoutParams = target.layoutParams as FrameLayout.LayoutParams
        savedRightMargin = layoutParams.rightMargin
        savedTopMargin = layoutParams.topMargin
        // Reads the height stored by ScreenInfo, so it is only meaningful after ScreenInfo.measure
        // has run; with a height of 0 hiding would move the view to margin 0.
        hiddenTopMargin = if (show) 0 else -ScreenInfo.shared().heightPx
    }

    protected override fun applyTransformation(percentFactor: Float, t: Transformation) {
        val layoutParams = target.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = (savedTopMargin + (hiddenTopMargin - savedTopMargin) * percentFactor).toInt()
        // Dim the background up to 20% black while showing, back to clear while hiding
        var alpha = (if (show) percentFactor else 1.0f - percentFactor) * 0.2f
        // For example showing at percentFactor 0.5 gives alpha 0.1, 255 * 0.1 = 25, hex "19", so
        // the colour is "#19000000".
        var alphaStr = Integer.toHexString((255 * alpha).toInt())
        // Small values such as 5 give one hex digit, so a zero is prepended to keep the
        // eight-digit ARGB form that parseColor needs.
        if (alphaStr.length == 1) alphaStr = "0$alphaStr"
        background.setBackgroundColor(Color.parseColor("#${alphaStr}000000"))
        target.requestLayout()
    }

    override fun willChangeBounds(): Boolean = false

    companion object {
        @JvmStatic
        fun animateMove(target: View, background: View, show: Boolean): Animation? {
            try {
                // Throws if Intro.instance is null; the catch below logs it and returns null
                // without moving the view.
                val isInPip = IntroUtil.isInPipOrMultiWindow(Intro.instance!!)
                if (isInPip && !show) {
                    (target.layoutParams as FrameLayout.LayoutParams).topMargin = -ScreenInfo.shared().heightPx
                    background.setBackgroundColor(Color.TRANSPARENT)
                    target.requestLayout()
                    return null
                }
                val anim = TabOrderMoveAnimation(target, background, show).apply {
                    interpolator = DecelerateInterpolator()
                    duration = 300
                }
                target.startAnimation(anim)
                return anim
            } catch (e: Exception) {
                AppLog.shared.logException("MoveAnimationForTabOrder", e)
                return null
            }
        }
    }
}
