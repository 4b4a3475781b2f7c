/*
 * ViewPager that measures its attached pages with unbounded height. It takes the tallest page, or,
 * when keepBiggestHeight is false, the height of the page whose CellTag position equals
 * currentItem.
 */
package com.renvadex.view.pager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.renvadex.cell.CellCreator
import com.renvadex.util.AppLog

/**
 * 컨텐츠 만큼 동적으로 높이를 갖는 ViewPager
 * 현재 보이는 페이지만를 기준으로 측정하는 방식을 사용하고 있다.
 *
 */
class WrapHeightViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    /**
     * true이면 모든 페이지의 height 최대값을 유지하고, false이면 현재 페이지의 height를 사용한다.
     */
    var keepBiggestHeight = false
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        var height = minimumHeight
        if (keepBiggestHeight) {
            // Keeping every page attached lets all of them count toward the tallest height; an
            // adapter must be set by this point.
            offscreenPageLimit = adapter!!.count
        }
        if (0 < childCount) {
            for (position in 0 until childCount) {
                val child = getChildAt(position)
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                // Width = 0, height = 0 -> UNSPECIFIED
                val h = child.measuredHeight
                // height starts at minimumHeight, so the running maximum never falls below it.
                height = height.coerceAtLeast(h)
                if (h > height) {
                    height = h
                }
                try {
                    // 현재 페이지의 child 이면 그 높이를 사용한다
                    val cellTag = child.tag as CellCreator.CellTag
                    val cellPosition: Int = cellTag.position
                    if (!keepBiggestHeight && currentItem == cellPosition) {
                        // Overrides any taller page seen earlier and may fall below minimumHeight;
                        // heights 300 then 200, with the second page current, give 200.
                        height = h
                        break
                    }
                } catch (e: Exception) {
                    // A child whose tag is not a CellTag is logged and skipped for this check, but
                    // still counts toward the maximum.
                    AppLog.logException(TAG, e)
                }
            }
        }
        val measureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        if (0 < measureSpec) {
            super.onMeasure(widthMeasureSpec, measureSpec)
        }
    }

    companion object {
        private val TAG = WrapHeightViewPager::class.simpleName
    }
}
