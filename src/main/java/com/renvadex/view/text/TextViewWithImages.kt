/*
 * Shows text with drawables as image spans before or after it: images sit in two lists, and each
 * setText rebuilds the text with blank cells, one CenteredImageSpan per cell.
 */
package com.renvadex.view.text

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import com.renvadex.util.AppLog
import com.renvadex.view.CenteredImageSpan

@StabilityInferred(parameters = 0)
class TextViewWithImages : AppCompatTextView {
    var leadingImages: ArrayList<Drawable>? = null
    var trailingImages: ArrayList<Drawable>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    fun addLeadingImage(d: Drawable) {
        if (leadingImages == null) leadingImages = ArrayList<Drawable>()

        leadingImages?.apply {
            add(d)

            // grow the line height so the tallest image fits
            for (img in this) {
                // bounds must be set before adding, or the image cannot raise the line height.
                if (lineHeight < img.bounds.height()) {
                    lineHeight = img.bounds.height()
                }
            }
        }
    }

    /**
     * spans already shown stay until the next setText call.
     */
    fun clearImages() {
        leadingImages?.clear()
        trailingImages?.clear()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        try {
            val ssb = SpannableStringBuilder(text ?: "")
            val size = 3
            val blankText = " ".repeat(size)

            leadingImages?.forEach {
                // three spaces per image with the span over the first two; later images go in
                // front, so adding A then B shows B, A, then the text.
                ssb.insert(0, blankText)
                ssb.setSpan(CenteredImageSpan(it, 0),
                    0, size - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }

            trailingImages?.forEach {
                ssb.insert(ssb.length, blankText)
                // the span covers the last two of the three appended spaces.
                ssb.setSpan(CenteredImageSpan(it, 0),
                    ssb.length - size + 1, ssb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }

            super.setText(ssb, BufferType.SPANNABLE)
        } catch (e: Exception) {
            // on failure the view keeps its previous text.
            AppLog.logException(e)
        }
    }
}
