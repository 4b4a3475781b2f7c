/*
 * An animation listener whose three callbacks do nothing, for calls that need a listener but no
 * reaction.
 */
package com.renvadex.payment.skpay.ui

import android.view.animation.Animation

internal class EmptyAnimationListener : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationStart(animation: Animation) {}
}
