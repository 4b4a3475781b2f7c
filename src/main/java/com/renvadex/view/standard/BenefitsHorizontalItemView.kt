/*
 * A LinearLayout that inflates a benefits item layout into itself and lets callers size and then
 * fill its image and description. The image width set in applySize decides how setImageUrl loads
 * the picture.
 */
package com.renvadex.view.standard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.renvadex.databinding.BenefitsHorizontalItemBinding

class BenefitsHorizontalItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: BenefitsHorizontalItemBinding = BenefitsHorizontalItemBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * The values go straight into the image's layout params, so a widthFx of WRAP_CONTENT makes
     * setImageUrl use the flexible-width load. The text size is read as dp.
     */
    fun applySize(widthFx: Int, heightFx: Int, textSize: Float) {
        binding.imageView.layoutParams.width = widthFx
        binding.imageView.layoutParams.height = heightFx
        binding.descTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
    }

    fun setImageUrl(imageUrl: String?) {
        // A null or empty URL leaves the image's visibility and content unchanged.
        if (!imageUrl.isNullOrEmpty()) {
            binding.imageView.isVisible = true
            if (binding.imageView.layoutParams?.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                binding.imageView.setFlexibleWidthView(imageUrl)
            } else {
                binding.imageView.setImageUrl(imageUrl)
            }
        }
    }

    fun setText(text: CharSequence) {
        binding.descTextView.text = text
    }
}
