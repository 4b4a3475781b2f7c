/*
 * AutoSlideViewPager that sets its height to that of its tallest attached child.
 */
package com.renvadex.view.pager

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * 컨텐츠 만큼 높이를 갖는 auto slide 되는 ViewPager
 */
class WrapContentAutoViewPager : AutoSlideViewPager {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context) : this(context, null)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // An unspecified height lets each child report its natural height.
            child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val h = child.measuredHeight
            if (h > height) height = h
        }
        // The parent's height spec is ignored; with no children the pager gets height 0.
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
