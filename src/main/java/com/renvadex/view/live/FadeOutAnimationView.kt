/*
 * A frame layout that can fade itself out after a delay. startFadeOut stores the delay and
 * duration in the public fields and posts a runnable. When the runnable runs, it skips detached
 * views and passes those fields to FadeAnimation.fadeOutWithOffset. cancelFadeOut undoes a pending
 * or running fade, and detaching from the window calls it.
 */
package com.renvadex.view.live

import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.renvadex.global.anim.FadeAnimation

open class FadeOutAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var duration: Long = 0L
    var startDelay: Long = 0L
    private val fadeOutRunnable = Runnable { fadeOut(this) }

    open fun cancelFadeOut() {
        clearAnimation()
        // Alpha is set back to 1 so a cancelled fade leaves the view fully visible.
        setAlpha(1f)
        removeCallbacks(fadeOutRunnable)
    }

    fun startFadeOut(startDelay: Long, duration: Long) {
        this.startDelay = startDelay
        this.duration = duration
        post(fadeOutRunnable)
    }

    override fun onDetachedFromWindow() {
        cancelFadeOut()
        super.onDetachedFromWindow()
    }

    companion object {
        fun fadeOut(view: FadeOutAnimationView) {
            if (!view.isAttachedToWindow) return
            view.clearAnimation()
            FadeAnimation.fadeOutWithOffset(view, LinearInterpolator(), view.duration, view.startDelay)
        }
    }
}
