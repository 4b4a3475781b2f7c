/*
 * Extends the media3 time bar so highlights appear as its ad-group markers, placed at each item's
 * positionInMs. The bar's own scrub listener forwards start, move and stop to the
 * HighlightsListener. After each start and move it checks whether the scrub position lies within
 * 12 dp of a highlight marker and reports a selection or an unselection. setDuration keeps the
 * duration so positions can be mapped to pixels.
 */
package com.renvadex.subfragment.live11.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.TimeBar
import com.renvadex.cell.PuiUtil
import com.renvadex.subfragment.live11.models.Highlights
import com.renvadex.subfragment.live11.models.HighlightsItem

/**
 * VOD 재생바: 하이라이트 위치를 표시하고, 스크럽 위치가 하이라이트에 닿으면 리스너에 알린다.
 */
@OptIn(UnstableApi::class)
class Live11DefaultTimeBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DefaultTimeBar(context, attrs) {

    /**
     * Receives the forwarded scrub events plus highlight changes; circlePosX is the marker's x in
     * this view's pixels.
     */
    interface HighlightsListener {
        fun onScrubStart(timeBar: TimeBar, position: Long)

        fun onScrubMove(timeBar: TimeBar, position: Long)

        fun onScrubStop(timeBar: TimeBar, position: Long)

        fun onHighlightSelected(timeBar: TimeBar, position: Long, highlightItem: HighlightsItem, circlePosX: Float)

        fun onHighlightUnselected(timeBar: TimeBar, position: Long)
    }

    private var highlights: Highlights? = null
    private var highlightsListener: HighlightsListener? = null
    private var selectedItem: HighlightsItem? = null
    /**
     * Updated by setDuration; positionToX falls back to the left padding while it is 0.
     */
    private var durationMs = 0L

    private val selectionListener = object : TimeBar.OnScrubListener {
        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            highlightsListener?.onScrubStart(timeBar, position)
            updateSelection(position)
        }

        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            highlightsListener?.onScrubMove(timeBar, position)
            updateSelection(position)
        }

        // Selection is not updated on stop, the current selection is kept, and the canceled flag
        // is not passed on.
        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            highlightsListener?.onScrubStop(timeBar, position)
        }
    }

    init {
        addListener(selectionListener)
    }

    /**
     * Resets the selection and redraws the markers, none of them marked as played. A null list
     * gives zero markers.
     */
    fun setHighlights(highlights: Highlights?) {
        this.highlights = highlights
        selectedItem = null
        val items = highlights ?: emptyList<HighlightsItem>()
        setAdGroupTimesMs(items.map { it.positionInMs }.toLongArray(), BooleanArray(items.size), items.size)
    }

    fun setHighlightsListener(listener: HighlightsListener?) {
        highlightsListener = listener
    }

    fun showFor(durationMs: Long) {
        showScrubber(durationMs)
    }

    override fun setDuration(duration: Long) {
        super.setDuration(duration)
        durationMs = duration
    }

    /**
     * Maps a position to x inside the padding. For example, width 1000 with 20 px padding on each
     * side gives a 960 px bar; at 15000 of 60000 ms, x = 20 + 960 * 0.25 = 260.
     */
    private fun positionToX(position: Long): Float {
        val barWidth = width - paddingLeft - paddingRight
        if (durationMs <= 0L || barWidth <= 0) return paddingLeft.toFloat()
        return paddingLeft + barWidth * (position.toFloat() / durationMs)
    }

    // A highlight counts as touched while the scrubber is within 12 dp of its marker.
    private fun updateSelection(position: Long) {
        val x = positionToX(position)
        // The first highlight in list order wins when markers overlap. onHighlightSelected fires
        // on every scrub event while in range, not only on entry.
        val hit = highlights?.firstOrNull { Math.abs(positionToX(it.positionInMs) - x) <= PuiUtil.dpToPx(12) }
        if (hit != null) {
            selectedItem = hit
            highlightsListener?.onHighlightSelected(this, position, hit, positionToX(hit.positionInMs))
        } else if (selectedItem != null) {
            selectedItem = null
            highlightsListener?.onHighlightUnselected(this, position)
        }
    }
}
