/*
 * Draws image spans before and after the text of a TextView. Every call to setText rebuilds the
 * text from the given value and puts the drawables from leftImages and rightImages around it. The
 * lists are read only inside setText, so changing them takes effect at the next setText call.
 */
package com.renvadex.review.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.renvadex.review.ReviewLogger

class TextViewWithImages @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    var leftImages : ArrayList<Drawable>? = null
    var rightImages : ArrayList<Drawable>? = null

    /**
     * Null text is treated as empty, so the images still show. Any exception is reported, and the
     * text is then left unchanged.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        try {
            val textWithImages = SpannableStringBuilder(text ?: "")

            leftImages?.let { list->
                list.forEach {drawable->
                    textWithImages.insert(0, "   ")
                    val span = CenteredImageSpan(drawable, 0)
                    textWithImages.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }

            rightImages?.let { list->
                list.forEach { drawable->
                    textWithImages.insert(textWithImages.length, "   ")
                    val span = CenteredImageSpan(drawable, 0)
                    textWithImages.setSpan(
                        span,
                        textWithImages.length - 2, // position to start
                        textWithImages.length, // position to end
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
            super.setText(textWithImages, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
            ReviewLogger.helper.report("TextViewWithImages", e)
        }
    }

    companion object
}
