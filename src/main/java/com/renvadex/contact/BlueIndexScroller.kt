/*
 * Concrete index scroller that draws one label per section in the strip and, while a section is
 * selected, a large 50sp label centered in the view. A touch down inside the strip starts a drag
 * and jumps the list to the section under the finger, moves keep updating it, and lifting the
 * finger clears the selection and redraws. Strip width is 20dp, with 5dp margin and padding, all
 * scaled by density.
 */
package com.renvadex.contact

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.widget.ListView
import com.renvadex.ColorResources
import com.renvadex.cell.PuiUtil
import com.renvadex.util.AppLog

class BlueIndexScroller(context: Context, listView: ListView) : AbsIndexScroller(context, listView) {
    override fun reset() {}

    override fun drawIndex(canvas: Canvas) {
        val ss = sections ?: return
        if (ss.isEmpty()) return
        try {
            if (selectedSection >= 0) {
                val background = Paint()
                background.color = Color.TRANSPARENT
                val textPaint = Paint()
                textPaint.color = context.resources.getColor(ColorResources.search_list_index_scroller_text_color)
                textPaint.isAntiAlias = true
                textPaint.textSize = 50 * scaledDensity
                val textWidth = textPaint.measureText(ss[selectedSection])
                // The bubble is a square whose side is the text height plus padding on both sides,
                // centered in the whole view; the label is centered in it with a one-pixel nudge
                // left and down.
                val size = bubblePadding * 2 + textPaint.descent() - textPaint.ascent()
                val bubbleRect = RectF((width - size) / 2, (height - size) / 2, (width - size) / 2 + size, (height - size) / 2 + size)
                canvas.drawText(ss[selectedSection], bubbleRect.left + (size - textWidth) / 2 - 1, bubbleRect.top + bubblePadding - textPaint.ascent() + 1, textPaint)
            }
            val textPaint = Paint()
            textPaint.color = context.resources.getColor(ColorResources.search_list_index_scroller_text_color)
            textPaint.isAntiAlias = true
            textPaint.textSize = PuiUtil.dpToPx(11).toFloat()
            for (i in ss.indices) {
                // Uses the same equal-slice layout as sectionAt, so each label sits over the band
                // that selects it. Example: bounds height 270 and margin 15 with 8 sections give
                // (270-30)/8 = 30 per slice.
                val sectionHeight = (bounds!!.height() - margin * 2) / ss.size
                val paddingTop = (sectionHeight - (textPaint.descent() - textPaint.ascent())) / 2
                val paddingLeft = (indexWidth - textPaint.measureText(ss[i])) / 2
                // Subtracting ascent, which is negative, moves the baseline down so the text top
                // lands at the vertical padding within its slice.
                canvas.drawText(ss[i], bounds!!.left + paddingLeft, bounds!!.top + margin + i * sectionHeight + paddingTop - textPaint.ascent(), textPaint)
            }
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
    }

    override fun computeMargin(): Float {
        return 5 * density
    }

    override fun computeIndexWidth(): Float {
        return 20 * density
    }

    override fun computePadding(): Float {
        return 5 * density
    }

    override fun cleanup() {}

    @SuppressLint("ClickableViewAccessibility")
    override fun handleTouch(event: MotionEvent): Boolean {
        try {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A down outside the strip returns false so the list handles it normally.
                    if (containsPoint(event.x, event.y)) {
                        active = true
                        selectedSection = sectionAt(event.y)
                        // Jumps the list to the adapter position of the chosen section; if no
                        // indexer was bound, the not-null assertion throws and the catch returns
                        // false.
                        listView.setSelection(indexer!!.getPositionForSection(selectedSection))
                        return true
                    }
                }
                // Once a drag is active every move is consumed, but the selection only changes
                // while the finger stays inside the strip; a move with no active drag falls
                // through to the final false.
                MotionEvent.ACTION_MOVE -> if (active) {
                    if (containsPoint(event.x, event.y)) {
                        selectedSection = sectionAt(event.y)
                        listView.setSelection(indexer!!.getPositionForSection(selectedSection))
                    }
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    if (active) {
                        selectedSection = -1
                        active = false
                        // Invalidating erases the selection bubble now that selectedSection is
                        // back to -1.
                        listView.invalidate()
                    }
                    // The up is reported as handled only when it lands inside the strip.
                    return containsPoint(event.x, event.y)
                }
                else -> return false
            }
        } catch (e: Exception) {
            AppLog.logException("BlueIndexScroller", e)
            return false
        }
        return false
    }

    companion object
}
