package com.renvadex.view.pager

import android.content.Context
import android.util.AttributeSet

/**
 * 컨텐츠 만큼 높이를 갖는 ViewPager
 */
class WrapContentViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : InfiniteViewPager(
    context, attrs
) {
    /**
     * true이면 모든 페이지를 유지하여 아이템들의 height의 최대값을 유지한다.
     */
    var keepBiggestHeight = false

    /** false measures the pager as a plain ViewPager, with the height its parent gives. */
    var wrapContentEnabled = true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!wrapContentEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Starting from minimumHeight keeps the result from ever falling below it.
        var height = minimumHeight

        //keepBiggestHeight 가 true일때는 모든 페이지를 화면 밖에도 유지한다
        if (keepBiggestHeight) {
            val pagerAdapter = adapter
            // Keeping every page attached makes the loop below see all pages, so the height is the
            // maximum over the whole adapter. With no adapter the limit passed is 0.
            offscreenPageLimit = pagerAdapter?.count ?: 0
        }

        // Width = 0, height = 0 -> UNSPECIFIED
        //childAt 를 돌며 가장 높이가큰놈을 찾는다
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            val h = child.measuredHeight
            if (h > height) {
                height = h
            }
        }

        //height가 childAt중 가장 높이가 큰놈>>height
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
