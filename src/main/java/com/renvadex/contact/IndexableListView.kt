/*
 * A ListView that passes its drawing, touches and size changes to an AbsIndexScroller while one
 * exists. setFastScrollEnabled(true) creates the scroller, and false cleans it up and drops it.
 * The ListView's own fast scroll is never turned on, because super is not called. The scroller
 * gets the adapter through setAdapter or refreshIndexer. If fast scroll is enabled after the
 * adapter is set, call refreshIndexer to bind it.
 */
package com.renvadex.contact

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ListAdapter
import android.widget.ListView

/**
 * ListView with an IndexScroller section bar drawn over it once fast scroll is enabled. The
 * adapter gives the sections when it is a SectionIndexer.
 */
class IndexableListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {

    private var scroller: AbsIndexScroller? = null

    override fun setFastScrollEnabled(enabled: Boolean) {
        if (enabled) {
            // The scroller is created once and gets the current size at once, since onSizeChanged
            // may already have run. The old size is passed as equal to the new one.
            if (scroller == null) scroller = IndexScroller(context, this).also { it.updateBounds(width, height, width, height) }
        } else {
            scroller?.cleanup()
            scroller = null
        }
    }

    fun enableFastScroll() = setFastScrollEnabled(true)

    /** Reads the sections again after the adapter's data changed. */
    fun refreshIndexer() {
        scroller?.bindAdapter(adapter)
    }

    override fun setAdapter(adapter: ListAdapter?) {
        super.setAdapter(adapter)
        scroller?.bindAdapter(adapter)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Drawn after the list, so the index bar covers the rows.
        scroller?.drawIndex(canvas)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // A touch the scroller handles never reaches the list's scrolling.
        if (scroller?.handleTouch(ev) == true) return true
        return super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Touches that start on the index bar are taken from the rows, so onTouchEvent hands them
        // to the scroller.
        if (scroller?.containsPoint(ev.x, ev.y) == true) return true
        return super.onInterceptTouchEvent(ev)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        scroller?.updateBounds(w, h, oldw, oldh)
    }
}
