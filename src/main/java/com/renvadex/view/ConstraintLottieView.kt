/*
 * Plays a Lottie animation only while the view is attached and shown and while neither the
 * Live11Manager condition nor HbComponentManager's current-history check holds. replay() makes
 * every decision: it runs on attach and on each animation repeat. While either condition holds, it
 * stops and rewinds the animation and calls itself again every five seconds until the conditions
 * clear or the view goes away.
 */
package com.renvadex.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.util.AppLog

class ConstraintLottieView : LottieAnimationView {

    constructor(context: Context) : super(context, null) { init() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    private var attachedToWindow = false
    /**
     * True when Live11Manager.isPipBusy() is true and isFragmentAttached() is false; it is read
     * fresh on every access.
     */
    private val isLive11Active get() = Live11Manager.isPipBusy() && !Live11Manager.isFragmentAttached()

    private fun init() {
        addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationRepeat(animation: Animator) {
                // Each loop boundary re-checks the conditions, so a running loop is cut off at its
                // next repeat once either condition turns true.
                replay()
            }
        })
    }

    fun isLoggedIn(): Boolean = HbComponentManager.getInstance().hasCurrentHistory()

    fun replay() {
        try {
            // Returning here also ends the five-second chain, because no new callback is posted
            // once the view is detached or hidden.
            if (!attachedToWindow || !isShown) return
            if (isLive11Active || isLoggedIn()) {
                if (isAnimating) {
                    cancelAnimation()
                    setProgress(0f)
                }
                postDelayed({ replay() }, 5000L)
            } else {
                if (!isAnimating) {
                    playAnimation()
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logException("ConstraintLottieView", e)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedToWindow = true
        replay()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachedToWindow = false
    }

    companion object
}
