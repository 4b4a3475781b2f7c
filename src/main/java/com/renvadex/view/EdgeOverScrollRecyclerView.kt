/*
 * A RecyclerView that reports when the user keeps dragging horizontally past its start or end
 * edge. dispatchTouchEvent decides, on each move, whether the drag is horizontal and keeps the
 * parent from intercepting it. After normal scrolling, it feeds each horizontal move into
 * handleOverScroll. That method adds up the pull distance at an edge. The first full threshold
 * only arms the edge if the list was scrolled into it during the gesture; the next full threshold
 * fires the listener, at most once per edge per gesture.
 */
package com.renvadex.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

class EdgeOverScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var horizontalDragging = false
    private var overscrollStartDistance = 0f
    private var overscrollEndDistance = 0f
    private var startEdgeReached = false
    private var endEdgeReached = false
    private var edgeListener: OnEdgeOverScrollListener? = null
    /**
     * Reset on each ACTION_DOWN, so each edge callback fires at most once per gesture.
     */
    private var startEdgeTriggered = false
    private var endEdgeTriggered = false

    interface OnEdgeOverScrollListener {
        fun onStartOverScroll()
        fun onEndOverScroll()
    }

    fun setOnEdgeOverScrollListener(listener: OnEdgeOverScrollListener?) {
        edgeListener = listener
    }

    init {
        isNestedScrollingEnabled = false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                horizontalDragging = false
                resetOverscroll()
                startEdgeTriggered = false
                endEdgeTriggered = false
                // An edge counts as already reached if the list sits there at touch down, which
                // lets the first threshold fire at once.
                updateEdgeState()
                // The parent may not intercept from the first touch until a move proves vertical.
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = Math.abs(ev.x - downX)
                val deltaY = Math.abs(ev.y - downY)
                // A move is vertical only when vertical travel exceeds the touch slop and the
                // horizontal travel; every other move, including tiny ones, counts as horizontal.
                // Example with a slop of 16 px: dx 5 and dy 20 is vertical, while dx 30 and dy 20
                // is horizontal.
                if (deltaY > ViewConfiguration.get(context).scaledTouchSlop && deltaY > deltaX) {
                    horizontalDragging = false
                    resetOverscroll()
                    parent?.requestDisallowInterceptTouchEvent(false)
                } else {
                    horizontalDragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                horizontalDragging = false
                resetOverscroll()
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }

        // Taken before super handles the event, this is the finger movement since the previous
        // event; a positive value means the finger moved right.
        val deltaX = if (ev.actionMasked == MotionEvent.ACTION_MOVE) ev.x - lastX else 0f
        val handled = super.dispatchTouchEvent(ev)

        // Runs after super, so the scroll offset already includes this move's scrolling.
        if (ev.actionMasked == MotionEvent.ACTION_MOVE && horizontalDragging && edgeListener != null) {
            handleOverScroll(deltaX)
        }

        lastX = ev.x
        return handled
    }

    fun handleOverScroll(deltaX: Float) {
        val offset = computeHorizontalScrollOffset()
        val maxOffset = getMaxHorizontalScrollOffset()
        val notScrollable = maxOffset <= 0
        val threshold = getOverscrollThreshold()

        // Only rightward drags count at the start edge; any other move resets the sum, so the
        // distance must build up in one continuous pull.
        if (offset <= 0 && deltaX > 0f) {
            overscrollStartDistance += deltaX
            if (overscrollStartDistance >= threshold) {
                overscrollStartDistance = 0f
                // Example with a threshold of 48 px: a list dragged back to offset 0 uses its next
                // 48 px of pull only to set startEdgeReached, and a further 48 px fires
                // onStartOverScroll. A list already at the start on touch down, or one that cannot
                // scroll, fires after the first 48 px.
                if (!notScrollable && !startEdgeReached) {
                    startEdgeReached = true
                } else if (!startEdgeTriggered) {
                    startEdgeTriggered = true
                    edgeListener?.onStartOverScroll()
                }
            }
        } else {
            overscrollStartDistance = 0f
        }

        // Mirrors the start edge for leftward drags at the maximum offset.
        if (offset >= maxOffset && deltaX < 0f) {
            overscrollEndDistance += (-deltaX)
            if (overscrollEndDistance >= threshold) {
                overscrollEndDistance = 0f
                if (!notScrollable && !endEdgeReached) {
                    endEdgeReached = true
                } else if (!endEdgeTriggered) {
                    endEdgeTriggered = true
                    edgeListener?.onEndOverScroll()
                }
            }
        } else {
            overscrollEndDistance = 0f
        }
    }

    fun getMaxHorizontalScrollOffset(): Int {
        // Clamped to zero, so content narrower than the view gives 0 and the view counts as not
        // scrollable.
        return (computeHorizontalScrollRange() - computeHorizontalScrollExtent()).coerceAtLeast(0)
    }

    fun getOverscrollThreshold(): Float {
        val config = ViewConfiguration.get(context)
        // Android 12 and later use the system overscroll distance, and earlier versions use three
        // times the touch slop; either way the result is never below one touch slop.
        val base = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            config.scaledOverscrollDistance.toFloat()
        } else {
            (config.scaledTouchSlop * 3).toFloat()
        }
        return base.coerceAtLeast(config.scaledTouchSlop.toFloat())
    }

    fun resetOverscroll() {
        overscrollStartDistance = 0f
        overscrollEndDistance = 0f
    }

    fun updateEdgeState() {
        val offset = computeHorizontalScrollOffset()
        val maxOffset = getMaxHorizontalScrollOffset()
        // A list that cannot scroll counts as being at both edges.
        startEdgeReached = maxOffset <= 0 || offset <= 0
        endEdgeReached = maxOffset <= 0 || offset >= maxOffset
    }
}
