/*
 * Shows a horizontal row of page dots. setPageCount rebuilds one ImageView per page, giving each
 * an id and a tag equal to its index. setDotSelection swaps the on and off images between the old
 * and new index. selectedPosition keeps the chosen index across rebuilds.
 */
package com.renvadex.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.renvadex.R
import com.renvadex.cell.PuiUtil
import com.renvadex.util.setMargins4
import androidx.core.view.isVisible

class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var selectedPosition = 0

    //dot 갯수
    private var pageCount = 2

    //dot layout parameters
    private var dotHeight = PuiUtil.dpToPx(8)
    private var dotWidth = PuiUtil.dpToPx(8)
    private var dotMargin = PuiUtil.dpToPx(3)

    //dot image resource
    private var offDrawableRes = R.drawable.pagination_page_off
    private var onDrawableRes = R.drawable.pagination_page_on

    fun setPageCount(pageCount: Int) {
        // The row is hidden when there are zero or one pages.
        this@DotsIndicator.isVisible = pageCount > 1
        this.pageCount = pageCount
        removeAllViews()
        for (i in 0 until this.pageCount) {
            val dot = ImageView(context)
            dot.id = i
            dot.tag = i
            dot.layoutParams = LayoutParams(dotWidth, dotHeight)
            dot.setMargins4(0, 0, dotMargin, 0)
            dot.scaleType = ImageView.ScaleType.FIT_XY

            val drawableId = if (selectedPosition == i) onDrawableRes else offDrawableRes
            dot.setImageResource(drawableId)
            dot.scaleType = ImageView.ScaleType.FIT_CENTER
            addView(dot)
        }
        // This passes the current selectedPosition, so the early return in setDotSelection makes
        // it a no-op; the selected dot was already drawn in the loop.
        setDotSelection(selectedPosition)
    }

    fun setDotSelection(position: Int) {
        if (position == selectedPosition) return

        // The position must be an index that has been built; any other value finds no view and
        // fails on this non-null type.
        val activeDot: ImageView = findViewById(position)
        val inactiveDot: ImageView? = findViewWithTag(selectedPosition)

        inactiveDot?.setImageResource(offDrawableRes)
        activeDot.setImageResource(onDrawableRes)
        selectedPosition = activeDot.tag as Int
    }

    init {
        // The dots line up left to right and are centred within the layout.
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }
}
