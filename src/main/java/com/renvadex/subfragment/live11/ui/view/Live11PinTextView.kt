/*
 * Text view that can place a drawable before its text. Every setText call is rebuilt as a
 * SpannableStringBuilder and passed to setSpannableText. Once setStartDrawable has supplied a
 * drawable, setSpannableText inserts three spaces and places a centred image span over the first
 * two.
 */
package com.renvadex.subfragment.live11.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renvadex.util.AppLog
import com.renvadex.view.CenteredImageSpan

class Live11PinTextView: AppCompatTextView {
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private var startDrawable: Drawable? = null

    /**
     * Every text update goes through the span logic, and the buffer type passed in is ignored in
     * favour of SPANNABLE.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        try {
            val displayStr = SpannableStringBuilder(text ?: "")
            setSpannableText(displayStr)
        } catch (e: Exception) {
            AppLog.printException(e)
        }
    }

    fun setSpannableText(displayStr: SpannableStringBuilder) {
        try {
            if (startDrawable != null) {
                // The span covers indices 0 and 1, so the third space remains as the gap between
                // the icon and the text.
                displayStr.insert(0, "   ")
                displayStr.setSpan(
                    CenteredImageSpan(
                        startDrawable!!,
                        DynamicDrawableSpan.ALIGN_BOTTOM
                    ), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            super.setText(displayStr, BufferType.SPANNABLE)
        } catch (e: Exception) {
            AppLog.printException(e)
        }
    }

    /**
     * The drawable only affects text set after this call. Its bounds must already be set, because
     * a bounds height of 0 leaves lineHeight unchanged.
     */
    fun setStartDrawable(drawable: Drawable?) {
        if (drawable != null) {
            this.startDrawable = drawable

            // lineHeight grows to the drawable's height so the icon fits on the line.
            if (this.lineHeight < startDrawable!!.bounds.height()) {
                this.lineHeight = startDrawable!!.bounds.height()
            }
        }
    }
}
