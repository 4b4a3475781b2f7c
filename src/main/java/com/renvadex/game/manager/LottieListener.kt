/*
 * Removes a Lottie view from its parent once its animation ends, then runs the callback. It first
 * detaches every animator listener from the view, including this one, so the cleanup runs once.
 * Any exception along the way is logged as a warning and not rethrown.
 */
package com.renvadex.game.manager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.renvadex.game.util.TraceHolder

internal class LottieListener(
    private val view: LottieAnimationView,
    private val group: ViewGroup,
    private val callback: () -> Unit,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        try {
            super.onAnimationEnd(animation)
            view.removeAllAnimatorListeners()
            group.removeView(view)
            callback()
            TraceHolder.trace.error("GameMissionManager", "animation removed")
        } catch (ignore: Exception) {
            TraceHolder.trace.logWarning("GameMissionManager", ignore)
        }
    }
}
