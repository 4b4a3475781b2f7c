/*
 * Reveals the overlay view when an animation ends. It resets the overlay's alpha and vertical
 * offset, hides the placeholder and starts a follow-up animation on the animation target. Failures
 * are logged.
 */
package com.renvadex.subfragment.live11.ui.manager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.renvadex.global.anim.AnimationHelper
import com.renvadex.util.Logger

class ShowViewOnEndListener(private val logic: Live11ShareLogic) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        try {
            // An overlay that is already visible is left alone, so later end callbacks don't
            // restart the animation.
            if (logic.viewInterface.overlayView.visibility != View.VISIBLE) {
                logic.viewInterface.overlayView.visibility = View.VISIBLE
                // Full alpha and zero offset make the overlay show fully in place, whatever values
                // it had before.
                logic.viewInterface.overlayView.alpha = 1f
                logic.viewInterface.overlayView.translationY = 0f
                logic.viewInterface.placeholderView.visibility = View.GONE
                AnimationHelper.startAnimation(logic.viewInterface.animationTarget, 2, 200)
            }
        } catch (e: Exception) {
            Logger.logException("Live11ShareLogic", e)
        }
    }
}
