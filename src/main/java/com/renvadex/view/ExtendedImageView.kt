/*
 * Image view that can force its measured height to a multiple of its measured width. setXyRatio
 * stores that multiplier. onMeasure lets the superclass measure, then replaces the height with
 * heightForWidth of the measured width whenever the ratio is nonzero.
 */
package com.renvadex.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ExtendedImageView : AppCompatImageView {
    var hwRatio = 0f
        private set

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * Truncates toward zero: ratio 0.75 and width 401 give 300.
     */
    fun heightForWidth(width: Int): Int {
        return (hwRatio * width).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero ratio keeps the superclass measurement unchanged.
        if (hwRatio == 0.0f) {
            return
        }
        val width = measuredWidth
        val height = measuredHeight
        val h = heightForWidth(width)
        if (h != height) {
            setMeasuredDimension(width, h)
        }
    }

    fun setXyRatio(xyRatio: Float) {
        hwRatio = xyRatio
        invalidate()
    }
}
