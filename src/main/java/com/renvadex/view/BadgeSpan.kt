package com.renvadex.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

/**
 * Replacement span that draws its text offset by horizontal padding. The reserved width is text
 * width + padding + spacing, the same as in getSize.
 */
class BadgeSpan(
        private val textColor: Int,
        private val horizontalPadding: Int,
        private val backgroundColor: Int,
        private val spacing: Int,
        private val verticalOffset: Int,
        private val strikeThrough : Boolean = false
) : ReplacementSpan(){
    private val backgroundRect = RectF()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        text ?: return
        backgroundRect.set(x, top.toFloat(), x+paint.measureText(text, start, end)+horizontalPadding+spacing, bottom.toFloat())
        // The background rectangle is painted in the given background colour.
        paint.color = backgroundColor
        canvas.drawRect(backgroundRect, paint)

        paint.color = textColor

        val startX = (x + horizontalPadding).roundToInt().toFloat()
        // Centres the text between this line's top and bottom, then shifts it
        // up by verticalOffset - 2. For example, ascent -30 and descent 8 give a baseline at
        // (top + bottom)/2 + 11 - (verticalOffset - 2).
        val startY = ((top + bottom)/2f - (paint.descent()+paint.ascent())/2f - (verticalOffset - 2)).toInt().toFloat()
        canvas.drawText(text, start, end, startX, startY, paint)

        if (strikeThrough) {
            val strikeWidth = paint.measureText(text.subSequence(start, end).toString()).toInt()
            // Places the strike line at the middle of the glyph box. The 3px stroke width stays
            // set on the shared paint.
            val strikeY = startY + (paint.descent()+paint.ascent())/2f
            paint.strokeWidth = 3f
            canvas.drawLine(startX, strikeY, startX + strikeWidth, strikeY, paint)
        }
    }

    /**
     * The font metrics are left untouched, so the span changes only width, not line height.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return (paint.measureText(text, start, end) + horizontalPadding + spacing).roundToInt()
    }
}
