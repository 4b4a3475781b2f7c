/*
 * Plays the fade_out animation resource on a view, using a delay and duration fixed by its
 * Builder, and forwards the animation's start, end and repeat events to a FadeListener. toggleFade
 * is the entry point: it first clears any running animation, then starts the fade either at once
 * or after the start delay. Nothing is animated when no listener was set.
 */
package com.renvadex.global.anim

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.renvadex.AnimationResources
import com.renvadex.util.AppLog

class FadeOutHelper private constructor(builder: Builder) {
    private val startDelay = builder.getStartDelay()
    private val duration = builder.getDuration()
    private val listener = builder.getListener()

    /**
     * toggleFade calls this first, so a new fade never overlaps an earlier animation on the same
     * view.
     */
    fun cancelAnimation(view: View) {
        view.animation?.cancel()
        view.animation?.setAnimationListener(null)
        view.clearAnimation()
    }

    private fun loadFadeOutAnimation(context: Context?): Animation? {
        return context?.let { AnimationUtils.loadAnimation(it, AnimationResources.fade_out) }
    }

    private fun runFadeOut(context: Context?, view: View?, startOffset: Long) {
        try {
            // Without a listener the view is left untouched. A null context means no animation can
            // load, so the listener is told it ended right away.
            if (listener != null && view != null) {
                val loadFadeOutAnimation = loadFadeOutAnimation(context)
                if (loadFadeOutAnimation == null) {
                    listener.onAnimationEnd()
                    return
                }
                loadFadeOutAnimation.startOffset = startOffset
                loadFadeOutAnimation.duration = duration
                loadFadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        listener.onAnimationStart()
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        listener.onAnimationEnd()
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                        listener.onAnimationRepeat2()
                    }
                })
                view.startAnimation(loadFadeOutAnimation)
            }
        } catch (exception: Exception) {
            AppLog.logger.logThrowable(exception)
        }
    }

    fun toggleFade(context: Context, view: View) {
        try {
            cancelAnimation(view)
            // Visibility 0 is View.VISIBLE. A shown view fades with no offset, while a hidden view
            // is made visible and then fades after the builder's start delay.
            if (view.visibility == 0) {
                runFadeOut(context, view, 0L)
            } else {
                view.visibility = 0
                runFadeOut(context, view, startDelay)
            }
        } catch (exception: Exception) {
            AppLog.logger.logThrowable(exception)
        }
    }

    /**
     * Values left unset stay 0, so the fade starts with no offset and has a zero duration.
     */
    class Builder {
        private var startDelay: Long = 0
        private var duration: Long = 0
        private var listener: FadeListener? = null

        fun setStartDelay(delay: Long): Builder {
            startDelay = delay
            return this
        }

        fun setDuration(dur: Long): Builder {
            duration = dur
            return this
        }

        fun setListener(listener: FadeListener?): Builder {
            this.listener = listener
            return this
        }

        fun build(): FadeOutHelper {
            return FadeOutHelper(this)
        }

        fun getStartDelay(): Long = startDelay

        fun getDuration(): Long = duration

        fun getListener(): FadeListener? = listener
    }

    interface FadeListener {
        fun onAnimationStart()
        fun onAnimationEnd()
        fun onAnimationRepeat2()
    }
}
