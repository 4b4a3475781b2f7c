/*
 * Puts every adapter item in as a child, left to right, and scrolls the whole row with scrollX
 * instead of recycling views. reload rebuilds all children whenever the adapter is set or reports
 * a change. onMeasure sums their widths into contentWidth, which maxScroll uses to bound drags,
 * flings and setScrollPosition. Touches go through the gesture detector: onInterceptTouchEvent
 * takes the stream once a horizontal move passes the touch slop, and computeScroll moves a fling
 * on frame by frame.
 */
package com.renvadex.view

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.OverScroller
import kotlin.math.abs

/**
 * AdapterView that lays its adapter's items out in one horizontally scrolling row. A tap on an
 * item that does not handle the touch itself goes to the OnItemClickListener.
 */
class HorizontalListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AdapterView<ListAdapter>(context, attrs) {

    private var listAdapter: ListAdapter? = null
    private val scroller = OverScroller(context)
    /**
     * How far a finger must move before the touch counts as a drag rather than a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    /**
     * Width of all children plus horizontal padding, set in onMeasure; until the first measure it
     * is 0, so maxScroll is 0 and the row stays at its start.
     */
    private var contentWidth = 0

    private val observer = object : DataSetObserver() {
        override fun onChanged() = reload()
        override fun onInvalidated() = reload()
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Stops a running fling so a touch catches the row; returning true lets the detector
            // follow the rest of the gesture.
            scroller.forceFinished(true)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // distanceX is the previous x minus the current x, so a finger moving left gives a
            // positive value and scrolls further right; setScrollPosition keeps the result in
            // range.
            setScrollPosition(scrollX + distanceX.toInt())
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // The velocity is negated because a leftward fling has negative velocity but must
            // raise scrollX; nothing moves until computeScroll runs on the next frame.
            scroller.fling(scrollX, 0, -velocityX.toInt(), 0, 0, maxScroll(), 0, 0)
            postInvalidateOnAnimation()
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Children keep their laid-out positions and only scrollX moves, so the tap is shifted
            // into content coordinates: a tap at x 50 with scrollX 300 hits the child spanning 300
            // to 400.
            val x = e.x.toInt() + scrollX
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (x >= child.left && x < child.right) {
                    // reload adds one child per item in order, so the child index is the adapter
                    // position; without an adapter the index itself serves as the id.
                    performItemClick(child, i, listAdapter?.getItemId(i) ?: i.toLong())
                    return true
                }
            }
            return false
        }
    })

    override fun getAdapter(): ListAdapter? = listAdapter

    override fun setAdapter(adapter: ListAdapter?) {
        // Unregistering first stops the old adapter's changes from rebuilding this view.
        listAdapter?.unregisterDataSetObserver(observer)
        listAdapter = adapter
        adapter?.registerDataSetObserver(observer)
        // The old offset may not fit the new content, so scrolling starts again at 0.
        scrollTo(0, 0)
        reload()
    }

    override fun getSelectedView(): View? = null

    override fun setSelection(position: Int) = scrollToPosition(position)

    private fun reload() {
        // Every child is dropped and built again with a null convertView, so each change costs one
        // getView per item.
        removeAllViewsInLayout()
        // With no adapter the row stays empty but is still laid out again.
        val adapter = listAdapter ?: return requestLayout()
        for (i in 0 until adapter.count) {
            val child = adapter.getView(i, null, this)
            addViewInLayout(child, -1, child.layoutParams ?: generateDefaultLayoutParams(), true)
        }
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children may use at most the height inside the vertical padding, or any height when the
        // parent sets no limit.
        val childHeightSpec = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) heightMeasureSpec
            else MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom, MeasureSpec.AT_MOST)
        var maxHeight = 0
        var totalWidth = paddingLeft + paddingRight
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams
            // Only a positive fixed width is imposed; match_parent and wrap_content both measure
            // to content, so the content may be wider than the view.
            val widthSpec = if (lp.width > 0) MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) else MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            val heightSpec = if (lp.height > 0) MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) else childHeightSpec
            child.measure(widthSpec, heightSpec)
            maxHeight = maxOf(maxHeight, child.measuredHeight)
            totalWidth += child.measuredWidth
        }
        contentWidth = totalWidth
        // resolveSize caps the width at the parent's limit; whatever of contentWidth lies beyond
        // it becomes scroll range.
        setMeasuredDimension(
            resolveSize(totalWidth, widthMeasureSpec),
            resolveSize(maxHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var x = paddingLeft
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(x, paddingTop, x + child.measuredWidth, paddingTop + child.measuredHeight)
            x += child.measuredWidth
        }
        // Pulls the offset back when the content got narrower, for example after reload removed
        // items.
        if (scrollX > maxScroll()) scrollTo(maxScroll(), 0)
    }

    /**
     * Example: contentWidth 1200 in a view 400 px wide gives 800; content narrower than the view
     * gives 0.
     */
    private fun maxScroll(): Int = maxOf(0, contentWidth - width)

    /** Scrolls to x pixels from the start, kept within the content. */
    fun setScrollPosition(x: Int) {
        scrollTo(x.coerceIn(0, maxScroll()), 0)
    }

    fun scrollToPosition(position: Int) {
        val child = getChildAt(position)
        // Lines the child's left edge up with the padding edge; a position with no child scrolls
        // to the start.
        setScrollPosition(if (child == null) 0 else child.left - paddingLeft)
    }

    override fun computeScroll() {
        // computeScrollOffset turns false once the fling ends or onDown forces it to finish, which
        // ends this frame loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                // The down goes to the detector here so it knows where the gesture began even when
                // a child consumes the touch.
                gestureDetector.onTouchEvent(ev)
            }
            // Only horizontal movement counts; past touchSlop the parent may no longer intercept,
            // and this view takes the gesture, whose later events reach onTouchEvent.
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
        }
        return false
    }

    /**
     * When the detector does not consume the event, AdapterView's own handling gets it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
}
