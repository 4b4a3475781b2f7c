/*
 * Sizes a ViewPager to its tallest page when the parent does not fix its height. Each page is
 * measured with an unbounded height and the maximum is cached in maxChildHeight. The pager is then
 * measured with that height as EXACTLY. Exact height specs pass through unchanged.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.fullscreen

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class InterstitialAdFullScreenViewPager : ViewPager {
    private var maxChildHeight = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // Without an exact height, size the pager to its tallest page
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = when (View.MeasureSpec.getMode(heightMeasureSpec)) {
            View.MeasureSpec.AT_MOST, View.MeasureSpec.UNSPECIFIED -> {
                // The first pass lets ViewPager set up its pages, so the loop below sees the
                // current children.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                // Computed only while the cache is 0. With no children it stays 0 and is retried
                // on the next measure.
                if (maxChildHeight == 0) {
                    for (i in 0 until childCount) {
                        getChildAt(i).apply {
                            measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                            val childHeight = measuredHeight
                            if (childHeight > maxChildHeight) {
                                maxChildHeight = childHeight
                            }
                        }
                    }
                }
                // Example: pages measuring 400, 650 and 500 give an exact height of 650.
                View.MeasureSpec.makeMeasureSpec(maxChildHeight, View.MeasureSpec.EXACTLY)
            }
            else -> heightMeasureSpec
        }

        super.onMeasure(widthMeasureSpec, height)
    }
}
