package com.skplanet.resource.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.lang.ref.WeakReference

/**
 * `SKPAdViewPagerBottomSheetBehavior` is a custom implementation of the Material Design's `BottomSheetBehavior`,
 * designed to handle interactions between the bottom sheet and nested scrolling views, such as `ViewPager`.
 *
 * @param V The type of the `View` used as the root of the bottom sheet.
 */
class SKPAdViewPagerBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    /**
     * Weak reference to the `ViewPager` or its child being tracked for scrolling.
     */
    private var viewPagerRef: WeakReference<ViewPager?>? = null
    /**
     * Weak so the behavior does not keep the page views alive.
     */
    private var scrollingChildRef: WeakReference<View?>? = null
    private var lastPagerItem: Int? = null
    /**
     * Set on the first layout and cleared on detach, so the hierarchy is searched once per
     * attachment.
     */
    private var pagerFound = false // Flag to avoid rechecking for `ViewPager`.

    /**
     * Flags and variables to track touch events for nested scrolling.
     */
    private var draggedDown = false
    private var draggedUp = false
    /**
     * null until the first ACTION_DOWN; until then, move events set no drag flags.
     */
    private var touchStartY: Float? = null

    // Constructors
    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Searches for a scrolling child view within the given view hierarchy.
     *
     * @param view The root view to begin searching from.
     * @return The first found scrolling child view, or `null` if none is found.
     */
    private fun findScrollingChild(view: View?): View? {
        // The root itself counts, so a nested-scrolling root is returned without searching its
        // children.
        if (view != null && ViewCompat.isNestedScrollingEnabled(view)) {
            return view // Found a nested scrolling child.
        }
        // Depth-first, returning the first match in child order.
        if (view is ViewGroup) { // Recursively search child views.
            var i = 0
            val count = view.childCount

            while (i <= count) {
                val scrollingChild = findScrollingChild(view.getChildAt(i))
                if (scrollingChild != null) {
                    return scrollingChild
                }
                i++
            }
        }
        return null
    }

    /**
     * Checks if the currently tracked scrolling child can scroll upwards.
     *
     * @return `true` if the scrolling child can scroll upwards, `false` otherwise.
     */
    private fun canScrollUp(): Boolean {
        scrollingChildRef?.get()?.let {
            // -1 asks whether the content can still scroll toward its top.
            return it.canScrollVertically(-1)
        }
        // With no tracked child, an expanded sheet treats every downward drag as its own.
        return false
    }

    /**
     * Searches for a `ViewPager` in the given view hierarchy.
     *
     * @param view The root view to begin searching from.
     * @return The first found `ViewPager`, or `null` if none is found.
     */
    private fun findViewPager(view: View?): ViewPager? {
        if (view != null && view is ViewPager) {
            return view
        }
        if (view is ViewGroup) {
            var i = 0
            val count = view.childCount

            while (i <= count) {
                val pager = findViewPager(view.getChildAt(i))
                if (pager != null) {
                    return pager
                }
                i++
            }
        }
        return null
    }

    /**
     * Finds the scrolling child within the currently active page of a `ViewPager`.
     *
     * @param viewPager The `ViewPager` to search within.
     * @return The scrolling child view in the active page, or `null` if none is found.
     */
    private fun findScrollingChildInPager(viewPager: ViewPager): View? {
        // Pages must be tagged with VIEW_PAGER_TAG followed by their position, e.g. VIEW_PAGER_TAG
        // + 2 for item 2.
        val activeChild = viewPager.findViewWithTag<View>(VIEW_PAGER_TAG + viewPager.currentItem)
        if (activeChild != null) {
            findScrollingChild(activeChild)?.let { child ->
                return child
            }
        }
        return null
    }

    /**
     * Tracks touch events to determine the direction of dragging.
     *
     * @param ev The `MotionEvent` to track.
     */
    private fun trackTouch(ev: MotionEvent) {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                draggedDown = false
                draggedUp = false
                touchStartY = ev.y
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                draggedDown = false
                draggedUp = false
                touchStartY = 0f
            }

            MotionEvent.ACTION_MOVE -> {
                val y = ev.y
                touchStartY?.let { startY ->
                    if ((y - startY) > 10) {
                        draggedDown = true
                    }
                    if ((startY - y) > 10) {
                        draggedUp = true
                    }
                }
            }
        }
    }

    /**
     * Updates the reference to the scrolling child in the current `ViewPager` page.
     * Refreshes the tracked scrolling child if the `ViewPager` page changes.
     */
    private fun updatePagerChild() {
        viewPagerRef?.get()?.let { viewPager ->
            val currentItem = viewPager.currentItem

            // Only refreshed when the page changes.
            if (lastPagerItem == null || currentItem != lastPagerItem) {
                lastPagerItem = viewPager.currentItem
                scrollingChildRef = WeakReference(findScrollingChildInPager(viewPager))
            }
        }
    }

    /**
     * Handles touch events for the bottom sheet and ensures nested scrolling works properly.
     *
     * @param coordinatorLayout The parent `CoordinatorLayout` managing the bottom sheet.
     * @param child The bottom sheet's root view.
     * @param event The touch event to handle.
     * @return `true` if the touch event should be intercepted, otherwise `false`.
     */
    override fun onInterceptTouchEvent(coordinatorLayout: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        trackTouch(event)
        updatePagerChild()
        return when {
            // When collapsed, any drag past the threshold is taken by the sheet.
            state == STATE_COLLAPSED && (draggedDown || draggedUp) && event.actionMasked == MotionEvent.ACTION_MOVE -> true
            // When expanded, only a downward drag with the inner content already at its top is
            // taken, so inner scrolling still works.
            state == STATE_EXPANDED && draggedDown && event.actionMasked == MotionEvent.ACTION_MOVE && !canScrollUp() -> true
            else -> super.onInterceptTouchEvent(coordinatorLayout, child, event)
        }
    }

    /**
     * Handles layout logic for the bottom sheet, updating the reference to any `ViewPager` and scrolling children.
     *
     * @param parent The parent `CoordinatorLayout` of the bottom sheet.
     * @param child The bottom sheet's root view.
     * @param layoutDirection The current layout direction.
     * @return `true` if the layout was handled, otherwise `false`.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        // A ViewPager added after the first layout is not seen until the behavior is detached and
        // attached again.
        if (!pagerFound) {
            pagerFound = true
            viewPagerRef = WeakReference(findViewPager(child))
        }
        // Runs on every layout so a page change made since the last pass is picked up.
        updatePagerChild()
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    /**
     * Resets the `ViewPager` lookup flag when the behavior is detached from the layout.
     */
    override fun onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams()
        pagerFound = false
    }

    companion object {
        /**
         * Tag used to identify views within a `ViewPager`.
         */
        const val VIEW_PAGER_TAG =
            "com.skplanet.resource.bottomsheet.dialogfragment.SKPAdBottomSheetBehavior.VIEW_PAGER_TAG"
    }
}
