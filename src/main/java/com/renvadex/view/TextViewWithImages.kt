/*
 * Text view that appends each added drawable after its text as a centered image span. The spans
 * are built in setText, so images added or cleared later appear only with the next setText.
 */
package com.renvadex.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TextViewWithImages @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    private var images: ArrayList<Drawable>? = null

    fun addImage(d: Drawable) {
        (images ?: ArrayList<Drawable>().also { images = it }).add(d)
    }

    fun clearImages() {
        images?.clear()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        val ssb = SpannableStringBuilder(text ?: "")
        images?.forEach {
            // Two spaces per image; the span covers only the last one, which leaves a plain space
            // before each image.
            ssb.append("  ")
            ssb.setSpan(CenteredImageSpan(it, 0), ssb.length - 1, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        super.setText(ssb, BufferType.SPANNABLE)
    }
}
