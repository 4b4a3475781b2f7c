package com.renvadex.util

import android.content.res.Resources
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue

/**
 * The number of lines this text takes when drawn at textSizeDp and wrapped at maxWidthDp, as a
 * TextView of that width would wrap it; an empty text or a width of 0 or less gives 0.
 */
fun String.measureLineCount(textSizeDp: Int, maxWidthDp: Int): Int {
    if (isEmpty() || maxWidthDp <= 0) return 0
    val metrics = Resources.getSystem().displayMetrics
    val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSizeDp.toFloat(), metrics)
    }
    val widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxWidthDp.toFloat(), metrics).toInt()
    return StaticLayout.Builder.obtain(this, 0, length, paint, widthPx).setIncludePad(false).build().lineCount
}
