/*
 * Uses the same two-line description handling as BenefitsItemView, but applySize sets no text
 * size, so the first text view keeps the size from its layout. setTextWrapped splits the text by
 * measured width when multiLine is on and maxWidth is positive. Otherwise it truncates the text to
 * one line.
 */
package com.renvadex.view.standard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.renvadex.databinding.BenefitsItemNarrowBinding
import com.renvadex.util.DisplayUtil

class BenefitsItemViewNarrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * False until applySize or setMultiLine sets it.
     */
    private var multiLine = false
    private val binding: BenefitsItemNarrowBinding = BenefitsItemNarrowBinding.inflate(LayoutInflater.from(context), this, true)

    fun applySize(widthFx: Int, heightFx: Int, multiLine: Boolean) {
        binding.image.layoutParams.width = widthFx
        binding.image.layoutParams.height = heightFx
        this.multiLine = multiLine
    }

    fun setTextWrapped(text: CharSequence, maxWidth: Int) {
        if(multiLine && maxWidth > 0) {
            // Split the text into two lines at the point where the first line runs out of width
            val splitIndex = binding.descriptionFirst.paint.breakText(text.toString(), true, maxWidth.toFloat(), null)
            // When everything fits, splitIndex equals the length and only the first view is shown.
            // Otherwise the remainder from splitIndex goes to the second view without being
            // measured.
            if (splitIndex < text.length) {
                binding.descriptionSecond.isVisible = true
                binding.descriptionFirst.text = text.subSequence(0, splitIndex)
                binding.descriptionSecond.text = text.subSequence(splitIndex, text.length)
            } else {
                binding.descriptionFirst.text = text
                binding.descriptionSecond.isVisible = false
            }
        }
        else {
            binding.descriptionFirst.text = text
            // DisplayUtil truncates the first view's text against maxWidth.
            DisplayUtil.truncateText(binding.descriptionFirst, maxWidth)
            binding.descriptionSecond.isVisible = false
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
