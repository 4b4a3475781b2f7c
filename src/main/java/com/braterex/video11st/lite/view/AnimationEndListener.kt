/*
 * Hides the given movie view's controller when the animation it listens to ends; start and repeat
 * events do nothing.
 */
package com.braterex.video11st.lite.view

import android.view.animation.Animation

class AnimationEndListener
    (private val view: TextureRealTimeMovieView) : Animation.AnimationListener {
    override fun onAnimationEnd(anim: Animation) {
        view.hideController()
    }

    override fun onAnimationRepeat(anim: Animation) {
    }

    override fun onAnimationStart(anim: Animation) {
    }
}
