/*
 * Ends the share button animation by showing the count text fully opaque at its rest position,
 * hiding the status text and morphing the header. The visibility check lets this run only while
 * countText is not yet visible, so a repeated animation end does not restart the morph. Exceptions
 * are logged.
 */
package com.renvadex.subfragment.live11.ui.manager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.renvadex.global.anim.MorphAnimation
import com.renvadex.util.AppLog

class ShareButtonAnimatorListener(private val logic: Live11ShareLogic) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        try {
            if (logic.fragment.countText.visibility != View.VISIBLE) {
                logic.fragment.countText.apply {
                    visibility = View.VISIBLE
                    alpha = 1.0f
                    translationY = 0.0f
                }
                logic.fragment.statusText.visibility = View.GONE
                MorphAnimation.startMorphFull(logic.fragment.headerView, 2, 200)
            }
        } catch (e: Exception) {
            AppLog.logError("Live11ShareLogic", e)
        }
    }
}
