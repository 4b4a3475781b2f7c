package com.renvadex.view.text

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import com.renvadex.util.AppLog
import kotlin.math.ceil

/**
 * 주어진 width 제약 안에서 text의 줄바꿈을 반영하여 wrapping width를 계산하는 textview
 * (TextView의 경우는 최대 width안에서 첫줄만 꽉채우기 때문에 실제 render된 text의 view는 대부분 빈공간이 발생함)
 */
@StabilityInferred(parameters = 0)
class WrapWidthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Returns 0 for a layout with no lines.
     */
    fun getMaxLineWidth(layout: Layout): Float {
        var maxWidth = 0f
        for (i in 0 until layout.lineCount) {
            if (layout.getLineWidth(i) > maxWidth) {
                maxWidth = layout.getLineWidth(i)
            }
        }
        return maxWidth
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        try {
            layout?.also {
                // Rounds up so a fractional width such as 120.3 becomes 121 and the widest line is
                // not clipped; height is kept from super.onMeasure, which also built the layout
                // read here.
                setMeasuredDimension(compoundPaddingLeft + compoundPaddingRight + ceil(getMaxLineWidth(it)).toInt(), measuredHeight)
            }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }
}
