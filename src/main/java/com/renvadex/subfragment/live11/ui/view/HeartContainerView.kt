/*
 * Spawns floating heart Lottie animations at the bottom centre of this FrameLayout. Each emitHeart
 * call creates a new LottieAnimationView. It loads a custom JSON animation or a bundled resource,
 * gets a colour and speed from animateHeart, is added and played, and is removed when its
 * animation ends.
 */
package com.renvadex.subfragment.live11.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.renvadex.subfragment.live11.common.WeightedRandomPicker
import com.renvadex.subfragment.live11.enums.HeartType
import kotlin.random.Random

class HeartContainerView: FrameLayout {
    constructor(context: Context, attrs: AttributeSet? = null) : super(
        context, attrs
    )

    fun emitHeart(heartType: HeartType) {
        val heart = LottieAnimationView(context)

        if (heartType.isCustom()) {
            // The cache key is prefixed with the view name, so custom JSON animations are cached
            // under their own keys.
            heart.setAnimationFromJson(heartType.customAnimation(), "HeartContainerView" + heartType.cacheKey())
        } else {
            heart.setAnimation(heartType.animationRes())
        }

        // Removing each heart when it ends stops finished views from piling up in the container.
        heart.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeView(heart)
            }
        })

        animateHeart(heart, heartType)

        val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)

        addView(heart, params)

        heart.playAnimation()
    }

    private fun animateHeart(heart: LottieAnimationView, emitHeartType: HeartType) {
        // Custom animations keep their own colours. For bundled ones, every COLOR property matched
        // by KeyPath "**" is set to one palette pick.
        if (!emitHeartType.isCustom()) {
            // Randomize heart color
            val color: Int = heartPalette.pick()
            heart.addValueCallback(
                KeyPath("**"), LottieProperty.COLOR
            ) { color }
        }

        // Randomize speed
        val floor = kotlin.math.floor((100f * (1 - Random.nextInt(20) / 100f)).toDouble())
        heart.setSpeed(floor.toFloat() / 100)
    }

    companion object {
        /**
         * The three reds carry weights 80, 10 and 10. Because the palette sits in the companion,
         * all containers share it, and it can be replaced.
         */
        var heartPalette: WeightedRandomPicker<Int> = WeightedRandomPicker<Int>()
            .addEntry(
                80.0,
                Color.parseColor("#FA0F0F")
            )
            .addEntry(
                10.0,
                Color.parseColor("#CE0404")
            )
            .addEntry(
                10.0,
                Color.parseColor("#EB0707")
            )
    }
}
