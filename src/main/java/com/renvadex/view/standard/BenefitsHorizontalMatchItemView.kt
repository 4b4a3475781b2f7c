/*
 * A LinearLayout item with an image and a description, sized and filled like
 * BenefitsHorizontalItemView. It can also give itself wrap width with a fixed height, and it hides
 * the description when the text is blank.
 */
package com.renvadex.view.standard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.renvadex.databinding.BenefitsHorizontalMatchItemBinding

class BenefitsHorizontalMatchItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: BenefitsHorizontalMatchItemBinding = BenefitsHorizontalMatchItemBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * A widthFx of WRAP_CONTENT makes setImageUrl use the flexible-width load. The text size is
     * read as dp.
     */
    fun applySize(widthFx: Int, heightFx: Int, textSize: Float) {
        binding.imageView.layoutParams.width = widthFx
        binding.imageView.layoutParams.height = heightFx
        binding.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
    }

    fun setHeightWrapWidth(itemHeight: Int) {
        // Replaces whatever layout params the parent assigned with new LinearLayout params: wrap
        // width, and itemHeight in pixels.
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            itemHeight,
        )
    }

    fun setImageUrl(imageUrl: String?) {
        // A null or empty URL leaves the image as it was.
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
        binding.descriptionText.text = text
        // Blank text such as spaces hides the description, and later non-blank text shows it
        // again.
        binding.descriptionText.isVisible = text.isNotBlank()
    }
}
