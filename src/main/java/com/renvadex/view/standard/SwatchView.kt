/*
 * Shows a row of up to four option thumbnails and an optional count label, and hides the whole row
 * when there are no image URLs. The constructor inflates the layout, keeps its four image views in
 * a fixed order and reads the styled defaults. updateOptions falls back to those defaults for any
 * argument the caller leaves out. Each call resets the state of every slot, so the same view can
 * be filled again with new data.
 */
package com.renvadex.view.standard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvadex.Mobile11stApplication
import com.renvadex.StyleableAttributes
import com.renvadex.databinding.SwatchBinding
import com.renvadex.util.setMargins4
import com.renvadex.view.GlideBorderImageView

class SwatchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: SwatchBinding
    /**
     * Slots in display order. There are four, so no more than four swatches can ever show,
     * whatever maxImageCount is.
     */
    private val imageViews: Array<GlideBorderImageView>
    var maxImageCount: Int
    private var optionsMargin: Float
    private var borderColor: Int
    private var textColor: Int
    private var dimThumbnail: Int = 0
    /**
     * Arguments override the stored defaults for this call only. Nothing passed here is written
     * back to the fields.
     */
    fun updateOptions(
        count: CharSequence? = null,
        optionUrls: Array<String>? = null,
        maxCount: Int = maxImageCount,
        margin: Float = optionsMargin,
        border: Int = borderColor,
        textColor: Int = this.textColor
    ) {
        visibility = if (optionUrls.isNullOrEmpty()) GONE else VISIBLE
        if (visibility == GONE) return

        imageViews.forEachIndexed { index, imageView ->
            imageView.setBorderColor(border) //for swatch image
            // A slot is shown only when it is below maxCount and also has a URL. For example,
            // maxCount 3 with four URLs shows slots 0 to 2 and hides slot 3.
            if (maxCount > index && optionUrls!!.size > index) {
                imageView.visibility = VISIBLE
                imageView.setDim(dimThumbnail)
                imageView.setImageUrl(optionUrls[index])
                // Each shown slot before index maxCount - 1 gets the right margin, and the slot at
                // that index gets none. With two URLs and maxCount 4, both shown slots keep the
                // margin.
                if (index < maxCount - 1) {
                    imageView.setMargins4(0, 0, margin.toInt(), 0)
                } else if (index == maxCount - 1) {
                    imageView.setMargins4(0, 0, 0, 0)
                }
            } else {
                imageView.visibility = GONE
            }
        }
        if (!count.isNullOrEmpty()) {
            binding.count.apply {
                text = count
                visibility = VISIBLE
                setTextColor(textColor)
            }
        } else {
            binding.count.visibility = GONE
        }
    }

    init {
        binding = SwatchBinding.inflate(LayoutInflater.from(context), this, true)
        imageViews = arrayOf(binding.image00, binding.image01, binding.image02, binding.image03)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.SwatchView, defStyleAttr, 0)
            maxImageCount = typedArray.getInt(StyleableAttributes.SwatchView_maxImageCount, 4)
            optionsMargin = typedArray.getDimension(StyleableAttributes.SwatchView_optionsMargin, Mobile11stApplication.dp4.toFloat())
            borderColor = typedArray.getInt(StyleableAttributes.SwatchView_borderColor, 0xFFDDDDDD.toInt())
            textColor = typedArray.getInt(StyleableAttributes.SwatchView_textColor, 0xFF949494.toInt())
            dimThumbnail = typedArray.getInt(StyleableAttributes.SwatchView_dimThumbnail, 0)
            typedArray.recycle()
        } else {
            maxImageCount = 4
            optionsMargin = Mobile11stApplication.dp4.toFloat()
            borderColor = 0xFFDDDDDD.toInt()
            textColor = 0xFF949494.toInt()
        }
    }
}
