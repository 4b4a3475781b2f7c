package com.renvadex.view

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws its text in textColor with leftMargin pixels before and rightMargin after it, moved down
 * by topMargin + baselineShift pixels.
 */
open class TextStyleSpan(
    val textColor: Int,
    val leftMargin: Int,
    val topMargin: Int,
    val rightMargin: Int,
    val baselineShift: Int
) : ReplacementSpan() {

    protected open fun applyStyle(paint: Paint) {
        paint.color = textColor
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (text == null) return leftMargin + rightMargin
        applyStyle(paint)
        return leftMargin + paint.measureText(text, start, end).toInt() + rightMargin
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (text == null) return
        applyStyle(paint)
        canvas.drawText(text, start, end, x + leftMargin, (y + topMargin + baselineShift).toFloat(), paint)
    }
}
