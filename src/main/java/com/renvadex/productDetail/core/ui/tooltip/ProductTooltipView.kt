/*
 * Renders a floating tooltip from a JSON description: its text and text color, a rounded diagonal
 * gradient background, and a tinted tail image. The layout is inflated into the view once at
 * construction. Each call to bind sets the text and text color again and builds a new background
 * drawable. A click hides the view and then passes the clicked view to the caller's callback.
 */
package com.renvadex.productDetail.core.ui.tooltip

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.renvadex.databinding.ProductTooltipBinding
import com.renvadex.util.dpToPixels
import com.renvadex.util.setOnClickWithDebounce

import org.json.JSONObject

import unnamed.ColorParser

class ProductTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Inflates with this view as parent and attaches at once, so the child views exist before any
     * bind call.
     */
    private val binding = ProductTooltipBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(floatingInfo: JSONObject, onClick: (View) -> Unit) {
        // optString yields an empty string for a missing key, so a missing text clears the label
        // rather than keeping the old one.
        binding.textView.text = floatingInfo.optString("text")
        binding.textView.setTextColor(ColorParser.parse(floatingInfo.optString("textColor"), "#FFFFFF"))

        val gradient = floatingInfo.optJSONObject("gradient")

        binding.backgroundView.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            orientation = GradientDrawable.Orientation.TL_BR
            cornerRadius = context.dpToPixels(14f)
            // Entries are null only when gradient is absent, and then they are read as empty
            // strings. All three stops are always kept, each parsed with the same fallback
            // as the tail.
            colors = sequenceOf(
                gradient?.optString("startColor"),
                gradient?.optString("middleColor"),
                gradient?.optString("endColor")
            ).mapNotNull { parseColor(it.orEmpty()) }.toList().toIntArray()
        }

        // Runs whenever gradient is present, since optString on a non-null object never returns
        // null. With no gradient, the tail keeps its previous tint.
        gradient?.optString("tailColor")
            ?.let { ColorParser.parse(it, "#CC000000") }
            ?.let { ColorStateList.valueOf(it) }
            ?.also { binding.tailImage.imageTintList = it }

        // Hide the tooltip before forwarding the click
        binding.touchView.setOnClickWithDebounce {
            visibility = GONE
            onClick.invoke(it)
        }
    }

    companion object {
        private fun parseColor(it: String?) = it?.let { ColorParser.parse(it, "#CC000000") }
    }
}
