package com.renvadex.view

import android.graphics.Paint

/**
 * TextStyleSpan that can also draw its text bold.
 */
class TextColorSpan(
    textColor: Int,
    leftMargin: Int,
    topMargin: Int,
    rightMargin: Int,
    baselineShift: Int,
    val bold: Boolean
) : TextStyleSpan(textColor, leftMargin, topMargin, rightMargin, baselineShift) {

    override fun applyStyle(paint: Paint) {
        super.applyStyle(paint)
        paint.isFakeBoldText = bold
    }
}
