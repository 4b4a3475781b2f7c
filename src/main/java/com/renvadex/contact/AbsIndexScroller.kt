/*
 * Abstract base for a vertical section index strip drawn at the right edge of a ListView, turning
 * touch y positions into section numbers. The init block binds sections from the list's adapter
 * when it is a SectionIndexer, then asks the subclass for strip width, margin and bubble padding.
 * updateBounds must be called with the view size before containsPoint or sectionAt give anything
 * but their default results, since bounds stays null until then. Subclasses draw and handle
 * touches using the shared width, height, bounds, selectedSection and active state kept here.
 */
package com.renvadex.contact

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent
import android.widget.Adapter
import android.widget.ListView
import android.widget.SectionIndexer
import com.renvadex.util.AppLog

abstract class AbsIndexScroller(val context: Context, val listView: ListView) {
    val density = context.resources.displayMetrics.density
    val scaledDensity = context.resources.displayMetrics.scaledDensity
    var width = 0
        private set
    var height = 0
        private set
    var indexer: SectionIndexer? = null
        private set
    var sections: Array<String>? = null
        private set
    var bounds: RectF? = null
        private set
    val indexWidth: Float
    val margin: Float
    val bubblePadding: Float
    /**
     * -1 means no section is selected; active is true while a drag that began inside the strip is
     * in progress.
     */
    var selectedSection = -1
    var active = false

    fun containsPoint(x: Float, y: Float): Boolean {
        try {
            return bounds?.run {
                // Only the left edge is tested on x, so any point right of the strip's left edge
                // counts if y lies between top and bottom.
                x >= left && y >= top && y <= top + height()
            } ?: false
        } catch (e: Exception) {
            AppLog.logException("AbsIndexScroller", e)
            return false
        }
    }

    abstract fun cleanup()
    abstract fun computeMargin(): Float
    abstract fun computeIndexWidth(): Float
    abstract fun computePadding(): Float
    abstract fun drawIndex(canvas: Canvas)
    abstract fun handleTouch(event: MotionEvent): Boolean
    abstract fun reset()

    fun sectionAt(y: Float): Int {
        try {
            val rect = bounds ?: return 0
            val sections = this.sections ?: return 0
            if (sections.isEmpty()) return 0

            // Touches in the top margin snap to the first section and those in the bottom margin
            // snap to the last.
            if (y < rect.top + margin) {
                return 0
            }
            if (y >= rect.top + rect.height() - margin) {
                return sections.size - 1
            }
            val scrollableHeight = rect.height() - margin * 2
            // Each section gets an equal slice of the height left after both margins. Example: top
            // 10, height 270, margin 10 and 5 sections give 250/5 = 50 per slice, so y = 75 maps
            // to (75-10-10)/50 = 1.1, truncated to section 1.
            return ((y - rect.top - margin) / (scrollableHeight / sections.size)).toInt()
        } catch (e: Exception) {
            AppLog.logException("AbsIndexScroller", e)
            return 0
        }
    }

    fun updateBounds(w: Int, h: Int, oldw: Int, oldh: Int) {
        width = w
        height = h

        // The strip hugs the right edge, inset by margin on every side. Example: width 1080,
        // margin 15 and indexWidth 60 give left 1005 and right 1065.
        bounds = RectF(
                width - margin - indexWidth,
                margin,
                width - margin,
                height - margin
        )
    }

    fun bindAdapter(adapter: Adapter?) {
        try {
            if (adapter is SectionIndexer) {
                indexer = adapter
                // An adapter that is not a SectionIndexer leaves earlier indexer and sections
                // untouched; a failing cast is logged after indexer has already been set.
                sections = adapter.sections as Array<String>
            }
        } catch (e: Exception) {
            AppLog.logException("AbsIndexScroller", e)
        }
    }

    companion object {}

    init {
        bindAdapter(listView.adapter)

        // These run during base construction, so overrides must rely only on base fields such as
        // density, which are initialized above this block.
        indexWidth = computeIndexWidth()
        margin = computeMargin()
        bubblePadding = computePadding()
    }
}
