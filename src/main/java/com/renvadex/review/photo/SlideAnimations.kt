/*
 * Builds 200 ms translate animations that move a view by whole parent widths or heights, each with
 * an accelerating interpolator. Every call returns a new instance, so separate views can run them
 * at the same time.
 */
package com.renvadex.review.photo

import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

abstract class SlideAnimations {

    companion object {

        fun createSlideUpAnimation(): Animation {
            // Y runs from 1 to 0 parent heights, so the view starts one full parent height below
            // its laid-out spot and rises into place.
            return TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f
            ).apply {
                duration = 200L
                interpolator = AccelerateInterpolator()
            }
        }

        fun createSlideInFromRightAnimation(): Animation {
            // X runs from one parent width to the right back to 0, with no vertical movement.
            return TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f
            ).apply {
                duration = 200L
                interpolator = AccelerateInterpolator()
            }
        }

        fun createSlideDownAnimation(): Animation {
            // This is the slide-up in reverse: the view ends one parent height below its spot, so
            // it leaves through the bottom.
            return TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f
            ).apply {
                duration = 200L
                interpolator = AccelerateInterpolator()
            }
        }
    }
}
