/*
 * Pushes a FeedPrivacyPolicyBanner down the list so that it fills whatever visible height the
 * other rows leave empty. Any other view gets no offset. A banner that has not been laid out yet
 * is measured first, so its own height is counted.
 */
package com.skplanet.skpad.benefit.presentation.feed.privacy

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class PrivacyPolicyItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        (view as? FeedPrivacyPolicyBanner)?.also { banner ->
            if (banner.height == 0) {
                // Without a measured height, the banner would subtract 0 in calculateTopOffset and
                // the offset would leave no room for it.
                measureAndLayout(banner, parent)
            }
            outRect.set(0, calculateTopOffset(parent), 0, 0)
        }
    }

    // Visible height of the list left over after all laid-out children
    fun calculateTopOffset(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager ?: return 0
        val childCount = layoutManager.childCount
        val parentRect = Rect()
        parent.getGlobalVisibleRect(parentRect)

        // Example: visible height 1000 with children of 300, 200 and a 150 banner leaves 350.
        // Children taller than the view clamp the result to 0.
        var offset = parentRect.bottom - parentRect.top
        for (index in 0 until childCount) {
            layoutManager.getChildAt(index)?.also { child ->
                offset -= child.height
            }
        }

        return if (offset > 0) offset else 0
    }

    fun measureAndLayout(view: View, parent: ViewGroup) {
        if (view.layoutParams == null) {
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // The width is the exact parent width less padding. The height is unbounded, so the banner
        // takes its natural height.
        val parentWidth = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val parentHeight =
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(
            parentWidth,
            parent.paddingLeft + parent.paddingRight,
            view.layoutParams.width
        )
        val childHeight = ViewGroup.getChildMeasureSpec(
            parentHeight,
            parent.paddingTop + parent.paddingBottom,
            view.layoutParams.height
        )

        view.measure(childWidth, childHeight)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
