/*
 * A GridView that, when expanded is true, measures tall enough to show every row instead of
 * scrolling. It stores that height in its layout params so the parent lays it out at full size.
 */
package com.renvadex.review.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView
import com.renvadex.review.ReviewLogger

class ExpandableHeightGridView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
    GridView(context, attrs) {
    @JvmField
    var expanded = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            if (expanded) {
                // 전체 높이를 표시 하기 위해 최대값 설정
                val expandSpec = MeasureSpec.makeMeasureSpec(
                    16777215,
                    MeasureSpec.AT_MOST
                )
                super.onMeasure(widthMeasureSpec, expandSpec)
                // Copies the full measured height into the layout params so later layout passes
                // keep it; any failure in measuring is only logged.
                layoutParams.height = measuredHeight
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("ExpandableHeightGridView", e)
        }
    }

}
