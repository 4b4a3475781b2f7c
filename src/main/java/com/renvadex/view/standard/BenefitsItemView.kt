/*
 * A ConstraintLayout item with an image and a description that may span two text views. applySize
 * stores the multiLine mode that setTextWrapped reads, so it should be called first. In multi-line
 * mode the text is split by measured width across both views. Otherwise it stays in the first view
 * and is truncated to fit.
 */
package com.renvadex.view.standard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.renvadex.databinding.BenefitsItemBinding
import com.renvadex.util.DisplayUtil

class BenefitsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Off by default, so setTextWrapped truncates to one line until applySize or setMultiLine
     * turns it on.
     */
    private var multiLine = false
    private val binding: BenefitsItemBinding = BenefitsItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun applySize(widthFx: Int, heightFx: Int, textSize: Float, multiLine: Boolean) {
        binding.image.layoutParams.width = widthFx
        binding.image.layoutParams.height = heightFx
        binding.descriptionOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        this.multiLine = multiLine
    }

    fun setTextWrapped(text: CharSequence, maxWidth: Int) {
        // A maxWidth of zero or less falls back to the single-line path even in multi-line mode.
        if(multiLine && maxWidth > 0) {
            // Split the text into two lines at the point where the first line runs out of width
            val splitIndex = binding.descriptionOne.paint.breakText(text.toString(), true, maxWidth.toFloat(), null)
            // breakText counts the leading characters that fit in maxWidth, measured with the
            // first view's paint. For 10 characters of which 6 fit, the first view gets characters
            // 0 to 5 and the second gets the last 4. The second line is not measured.
            if (splitIndex < text.length) {
                binding.descriptionTwo.isVisible = true
                binding.descriptionOne.text = text.subSequence(0, splitIndex)
                binding.descriptionTwo.text = text.subSequence(splitIndex, text.length)
            } else {
                binding.descriptionOne.text = text
                binding.descriptionTwo.isVisible = false
            }
        }
        else {
            binding.descriptionOne.text = text
            DisplayUtil.truncateText(binding.descriptionOne, maxWidth)
            binding.descriptionTwo.isVisible = false
        }
    }

    fun setImageUrl(imageUrl: String?) {
        if (!imageUrl.isNullOrEmpty()) {
            binding.image.isVisible = true
            binding.image.setImageUrl(imageUrl)
        }
    }

    fun setMultiLine(multiLine: Boolean) {
        this.multiLine = multiLine
    }
}
