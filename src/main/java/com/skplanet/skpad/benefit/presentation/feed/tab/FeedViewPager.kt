/*
 * A ViewPager that also acts as a nested scrolling child. Every NestedScrollingChild call is
 * delegated to a NestedScrollingChildHelper, which finds a cooperating parent and passes scroll
 * and fling deltas to it. Both touch handlers return false, so the pager itself never intercepts
 * or consumes touches.
 */
package com.skplanet.skpad.benefit.presentation.feed.tab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.viewpager.widget.ViewPager

internal class FeedViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs),
    NestedScrollingChild {

    /**
     * Keeps the enabled flag and the current nested scrolling parent for this view.
     */
    private val nestedScrollingHelper = NestedScrollingChildHelper(this)

    override fun dispatchNestedFling(
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return nestedScrollingHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
    }

    override fun hasNestedScrollingParent(): Boolean {
        return nestedScrollingHelper.hasNestedScrollingParent()
    }

    override fun isNestedScrollingEnabled(): Boolean {
        // Reports the helper's flag, which only setNestedScrollingEnabled changes in this class.
        return nestedScrollingHelper.isNestedScrollingEnabled
    }

    // Nested scrolling is always kept enabled, whatever value is requested
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollingHelper.isNestedScrollingEnabled = true
    }

    override fun startNestedScroll(axes: Int): Boolean {
        // The helper returns false when nested scrolling is disabled or no ancestor accepts the
        // given axes.
        return nestedScrollingHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll()
    }

    // Swiping between pages is disabled; pages change only programmatically
    @Suppress("unused")
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    @Suppress("unused")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Not consuming the event lets it return to the parent views.
        return false
    }
}
