/*
 * A custom FrameLayout that inflates its layout into itself and shows a like animation.
 * showLikeState jumps straight to the final frame of the chosen animation, while playLikeAnimation
 * plays it.
 */
package com.renvadex.productDetail.core.ui.like

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.renvadex.StringResources
import com.renvadex.databinding.LikeViewBinding

import kotlin.jvm.JvmOverloads

class ProductLikeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding = LikeViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun showLikeState(isLiked: Boolean) {
        binding.secondaryAnimationView.apply {
            // Stops any running animation first, so the jump to the end frame is not overridden by
            // a playback still in progress.
            cancelAnimation()
            setAnimation(iconFor(isLiked))
            setProgress(1f)
        }
    }

    fun playLikeAnimation(isLiked: Boolean) {
        binding.secondaryAnimationView.apply {
            // There is no cancel here, so the chosen animation plays out.
            setAnimation(iconFor(isLiked))
            playAnimation()
        }
    }

    private fun iconFor(isLiked: Boolean): Int =
        if (isLiked) StringResources.pdp_list_like_30_on else StringResources.pdp_list_like_30_off

}
