/*
 * Text view that draws a horizontal line across its vertical middle in the text color, one dp
 * thick.
 */
package com.renvadex.view.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renvadex.util.dpToPixels

class StrokableTextView : AppCompatTextView {

    companion object {
        private const val DEFAULT_COLOR = Color.BLACK
        private val textColorAttrs = intArrayOf(
                android.R.attr.textColor
        )
    }

    /**
     * Java callers see this property's setter as setPaint.
     */
    @set:JvmName("setPaint")
    var strokePaint = Paint()

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {

        // Reads the textColor attribute, defaulting to black, so the line starts out matching the
        // text.
        val typedArray = context.obtainStyledAttributes(attributeSet, textColorAttrs)

        strokePaint = Paint().apply {
            color = typedArray.getColor(0, DEFAULT_COLOR)
            strokeWidth = context.dpToPixels(1f)
        }
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Strike line across the vertical middle of the view.
        (height / 2).toFloat().let {
            // Integer division sets the position; a 41 px tall view puts the line at y 20.
            canvas.drawLine(0f, it, width.toFloat(), it, strokePaint)
        }
    }

    override fun setTextColor(textColor: Int) {
        super.setTextColor(textColor)
        // Keeps the line color in step with later text color changes.
        strokePaint.color = textColor
    }
}
