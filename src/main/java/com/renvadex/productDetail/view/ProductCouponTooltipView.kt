/*
 * Shows a coupon tooltip whose text, colours and background come from a JSON object, then fades it
 * after a delay. bindCouponInfo fills the inflated binding. It always sets the text and text
 * colour, adds a three-stop diagonal gradient only when all stops are present, and tints the tail
 * when tailColor is given. scheduleFadeOut posts fadeOut, which animates the inflated root's alpha
 * to 0 over 500 ms.
 */
package com.renvadex.productDetail.view

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renvadex.databinding.ViewProductCouponTooltipBinding
import com.renvadex.util.dpToPixels
import org.json.JSONObject

class ProductCouponTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding: ViewProductCouponTooltipBinding =
        ViewProductCouponTooltipBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindCouponInfo(couponFloatingInfo: JSONObject) {
        val text = binding.textView
        text.text = couponFloatingInfo.optString("text")
        // A missing or malformed textColor makes parseColor throw.
        text.setTextColor(Color.parseColor(couponFloatingInfo.optString("textColor")))

        val gradient = couponFloatingInfo.optJSONObject("gradient")
        val stopKeys = listOf("startColor", "middleColor", "endColor")
        // If any stop is missing, the background from the layout is kept.
        if (gradient != null && stopKeys.all { gradient.optString(it).isNotEmpty() }) {
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                orientation = GradientDrawable.Orientation.TL_BR
                cornerRadius = context.dpToPixels(12f)
                colors = sequenceOf(
                    gradient.optString("startColor"),
                    gradient.optString("middleColor"),
                    gradient.optString("endColor")
                ).map(Color::parseColor).toList().toIntArray()
            }
            text.background = drawable
        }

        // Read separately from the stop check, so the tail can be tinted even when the gradient
        // was not applied.
        val tailColor = gradient?.optString("tailColor")
        if (!tailColor.isNullOrEmpty()) {
            val color = Color.parseColor(tailColor)
            binding.tailImage.imageTintList = ColorStateList.valueOf(color)
        }
    }

    fun scheduleFadeOut(displayTime: Long) {
        binding.root.postDelayed({
            fadeOut(this, 500)
        }, displayTime)
    }

    private companion object {
        /**
         * Only alpha changes; the view keeps its visibility and its layout space.
         */
        fun fadeOut(view: ProductCouponTooltipView, duration: Long) {
            ObjectAnimator.ofFloat(
                view.binding.root,
                "alpha",
                view.binding.root.alpha,
                0f
            ).apply {
                this.duration = duration
                start()
            }
        }
    }
}
