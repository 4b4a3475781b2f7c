/*
 * Shows up to three images and two text lines, each line in its own color. setContent shows as
 * many leading images as it takes to reach the last non-blank URL. It always loads all three URLs
 * and sets both texts.
 */
package com.renvadex.view.standard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.renvadex.databinding.WatcherBinding

class WatcherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = WatcherBinding.inflate(LayoutInflater.from(context), this, true)

    fun setContent(
        firstUrl: String,
        secondUrl: String,
        thirdUrl: String,
        firstText: String,
        firstTextColor: Int,
        secondText: String,
        secondTextColor: Int
    ) {
        val imageViews = binding.run {
            listOf(firstImage, secondImage, thirdImage)
        }
        // Counts slots up to the last non-blank URL, so a gap is kept. A blank first URL with a
        // non-blank second gives 2, which shows both the first and second images.
        val activeIndex = if (thirdUrl.isBlank()) {
            if (secondUrl.isBlank()) {
                if (firstUrl.isBlank()) 0 else 1
            } else 2
        } else 3
        imageViews.forEachIndexed { index, imageView ->
            imageView.visibility = if (index < activeIndex) VISIBLE else GONE
        }
        // URLs are loaded even into views that are hidden.
        binding.apply {
            firstImage.setImageUrl(firstUrl)
            secondImage.setImageUrl(secondUrl)
            thirdImage.setImageUrl(thirdUrl)
        }

        binding.apply {
            this.firstText.apply {
                text = firstText
                setTextColor(firstTextColor)
            }
            this.secondText.apply {
                text = secondText
                setTextColor(secondTextColor)
            }
        }
    }
}
