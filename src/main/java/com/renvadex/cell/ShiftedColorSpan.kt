package com.renvadex.cell

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Colors its text and moves it by shiftPx on the baseline (negative is up). */
class ShiftedColorSpan(private val shiftPx: Int, private val color: Int) : MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint) {
        tp.color = color
        tp.baselineShift += shiftPx
    }

    override fun updateMeasureState(tp: TextPaint) {
        tp.baselineShift += shiftPx
    }
}
