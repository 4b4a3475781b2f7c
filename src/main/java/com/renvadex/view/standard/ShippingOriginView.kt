/*
 * Shows a shipping-origin logo image, an origin name, or both, separated by a dot only when both
 * are present. Logo height and top margin are read as pixel dimensions in init and applied on each
 * setOriginInfo call. The whole view collapses when neither part has content.
 */
package com.renvadex.view.standard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.view.isVisible

import com.renvadex.StyleableAttributes
import com.renvadex.databinding.ViewShippingOriginBinding
import com.renvadex.util.setLayoutHeight
import com.renvadex.util.setMargins4

import kotlin.properties.Delegates

class ShippingOriginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewShippingOriginBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Default to 16dp and 4dp in px; overridden from attrs when attrs is non-null.
     */
    private var logoHeight: Float  = 16f * resources.displayMetrics.density
    private var marginTop: Float  = 4f * resources.displayMetrics.density
    
    init {
        attrs?.let {
            val attr = context.obtainStyledAttributes(it, StyleableAttributes.ShippingOriginView)
            try {
                val defaultLogoHeight = 16f * resources.displayMetrics.density
                logoHeight = attr.getDimension(StyleableAttributes.ShippingOriginView_sovLogoHeight,defaultLogoHeight)

                val defaultLogoMargin = 4f * resources.displayMetrics.density
                marginTop = attr.getDimension(StyleableAttributes.ShippingOriginView_sovLogoMargin,defaultLogoMargin)
            } finally {
                attr.recycle()
            }
        }
    }

    fun setOriginInfo(
        url: String? = null,
        name:CharSequence? = null
    ) {
        //원산지 이미지
        if (url.isNullOrEmpty()) {
            binding.logoView.visibility = GONE
        } else {
            binding.logoView.visibility = VISIBLE

            // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so this only
            // truncates the stored pixel float to an int; for example, 42.7 becomes 42.
            binding.logoView.setLayoutHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, logoHeight, context.resources.displayMetrics).toInt())
            binding.logoView.setMargins4(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, marginTop, context.resources.displayMetrics).toInt(), 0, 0)
            binding.logoView.setImageUrl(url)
        }

        //원산지 텍스트
        if (name.isNullOrEmpty()) {
            binding.fromCity.visibility = GONE
        } else {
            binding.fromCity.visibility = VISIBLE
            binding.fromCity.text = name
        }

        // This must run after both children's visibility is set. For example, a URL with an empty
        // name shows the logo without the dot.
        binding.dotView.visibility = if (binding.logoView.isVisible && binding.fromCity.isVisible) VISIBLE else GONE

        // The view is hidden only when both url and name are null or empty.
        this.visibility = if (binding.logoView.isVisible || binding.fromCity.isVisible) VISIBLE else GONE

    }

}
