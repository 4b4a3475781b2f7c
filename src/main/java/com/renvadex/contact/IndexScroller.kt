/*
 * Draws a fading section index strip over a ListView and lets the user drag on it to jump between
 * sections. A four-value state, advanced by messages on a main-looper Handler, fades the strip in,
 * holds it, then fades it out, with animProgress scaling the alpha. Touches pin the strip while
 * the finger is down and restart the hold on release.
 */
package com.renvadex.contact

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ListView
import com.renvadex.cell.PuiUtil
import com.renvadex.util.AppLog

class IndexScroller(context: Context, listView: ListView) : AbsIndexScroller(context, listView) {
    // 0: hidden, 1: fading in, 2: shown, 3: fading out
    private var state = 0
    var animProgress = 0.0f
    /**
     * Fading in moves animProgress a fifth of the way toward 1 per tick: 0.2, 0.36, 0.488 and so
     * on, passing 0.9 on the eleventh tick. Fading out keeps four fifths per tick and also drops
     * below 0.1 after eleven ticks.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            try {
                when (state) {
                    1 -> {
                        animProgress += ((1 - animProgress) * 0.2).toFloat()
                        if (animProgress > 0.9) {
                            animProgress = 1.0f
                            // setState(2) clears queued ticks, but the scheduleTick below queues
                            // one more. That tick moves state 2 straight into 3, starting the
                            // three-second hold.
                            setState(2)
                        }
                        this@IndexScroller.listView.invalidate()
                        scheduleTick(10)
                    }

                    2 -> {
                        setState(3)
                    }

                    3 -> {
                        animProgress -= (animProgress * 0.2).toFloat()
                        if (animProgress < 0.1) {
                            animProgress = 0.0f
                            // The tick queued after reaching 0 finds the hidden state and does
                            // nothing, ending the loop.
                            setState(0)
                        }
                        this@IndexScroller.listView.invalidate()
                        scheduleTick(10)
                    }
                }
            } catch (e: Exception) {
                AppLog.e("IndexScroller", e)
            }
        }
    }

    /**
     * Removing the pending message first keeps at most one tick queued, so overlapping calls do
     * not speed up the animation.
     */
    private fun scheduleTick(delay: Long) {
        handler.removeMessages(0)
        handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay)
    }

    /**
     * Hidden starts a fade-in, and fading out re-enters state 3, restoring full opacity for
     * another three seconds. Fading in and shown are left alone.
     */
    override fun reset() {
        when (state) {
            0 -> setState(1)
            3 -> setState(3)
        }
    }

    /**
     * Values outside 0 to 3 are ignored. Entering 1 starts from 0 with an immediate tick, entering
     * 3 holds at 1 for 3000 ms, and entering 0 or 2 cancels ticks.
     */
    private fun setState(state: Int) {
        if (state in 0..3) {
            try {
                this.state = state
                when (state) {
                    0, 2 -> {
                        handler.removeMessages(0)
                    }

                    1 -> {
                        animProgress = 0.0f
                        scheduleTick(0L)
                    }

                    3 -> {
                        animProgress = 1.0f
                        scheduleTick(3000L)
                    }
                }
            } catch (e: Exception) {
                AppLog.e("IndexScroller", e)
            }
        }
    }

    /**
     * The background alpha is at most 64 of 255 while the letters reach full white. The preview
     * bubble appears only while a section is selected and does not fade.
     */
    override fun drawIndex(canvas: Canvas) {
        if (state != 0) {
            try {
                val bgPaint = Paint()
                bgPaint.color = Color.BLACK
                bgPaint.alpha = (64 * animProgress).toInt()
                bgPaint.isAntiAlias = true
                canvas.drawRoundRect(bounds!!, density * 5f, density * 5f, bgPaint)
                val indexes = sections
                if (indexes != null && indexes.isNotEmpty()) {
                    if (selectedSection >= 0) {
                        val previewPaint = Paint()
                        previewPaint.color = Color.BLACK
                        previewPaint.alpha = 96
                        previewPaint.isAntiAlias = true
                        previewPaint.setShadowLayer(3.0f, 0.0f, 0.0f, Color.argb(64, 0, 0, 0))
                        val previewTextPaint = Paint()
                        previewTextPaint.color = Color.WHITE
                        previewTextPaint.isAntiAlias = true
                        previewTextPaint.textSize = 50 * scaledDensity
                        val textWidth = previewTextPaint.measureText(indexes[selectedSection])
                        // The bubble is a square whose side is twice bubblePadding plus the text
                        // line height, centered in the view.
                        val size =
                            bubblePadding * 2 + previewTextPaint.descent() - previewTextPaint.ascent()
                        val previewRect = RectF(
                            (width - size) / 2,
                            ((height - size) / 2),
                            (((width - size) / 2) + size),
                            (((height - size) / 2) + size)
                        )
                        canvas.drawRoundRect(
                            previewRect,
                            density * 5f,
                            density * 5f,
                            previewPaint
                        )
                        canvas.drawText(
                            indexes[selectedSection],
                            (previewRect.left + ((size - textWidth) / 2)) - 1,
                            previewRect.top + bubblePadding - previewTextPaint.ascent() + 1,
                            previewTextPaint
                        )
                    }
                    val indexPaint = Paint()
                    indexPaint.color = Color.WHITE
                    indexPaint.alpha = (255 * animProgress).toInt()
                    indexPaint.isAntiAlias = true
                    indexPaint.textSize = PuiUtil.dpToPx(12).toFloat()
                    // Each letter gets an equal slice of the strip minus its margins. For example,
                    // 520 px with 20 px margins and 26 sections gives 480 / 26, about 18.5 px per
                    // slice.
                    val sectionHeight =
                        ((bounds!!.height() - (margin * 2)) / indexes.size)
                    val paddingTop =
                        (sectionHeight - (indexPaint.descent() - indexPaint.ascent())) / 2
                    for (i in indexes.indices) {
                        val paddingLeft =
                            (indexWidth - indexPaint.measureText(indexes[i])) / 2
                        canvas.drawText(
                            indexes[i],
                            bounds!!.left + paddingLeft,
                            (bounds!!.top + margin + (i * sectionHeight) + paddingTop - indexPaint.ascent()),
                            indexPaint
                        )
                    }
                }
            } catch (e: Exception) {
                AppLog.e("IndexScroller", e)
            }
        }
    }

    /**
     * At density 2.0 these three sizes come to 20, 40 and 10 px.
     */
    override fun computeMargin(): Float {
        return 10 * density
    }

    override fun computeIndexWidth(): Float {
        return 20 * density
    }

    override fun computePadding(): Float {
        return 5 * density
    }

    /**
     * Starts the hold-then-fade only from the shown state.
     */
    override fun cleanup() {
        if (state == 2) {
            setState(3)
        }
    }

    /**
     * A press inside a visible strip pins it in state 2 and scrolls to that section. Moves while
     * active are always consumed but change the selection only inside the strip. Release clears
     * the selection, starts the hold from state 2, and is consumed only inside the strip.
     */
    override fun handleTouch(event: MotionEvent): Boolean {
        try {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (state != 0) {
                        if (containsPoint(event.x, event.y)) {
                            setState(2)
                            active = true
                            selectedSection = sectionAt(event.y)
                            listView.setSelection(indexer!!.getPositionForSection(selectedSection))
                            return true
                        }
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (active) {
                        if (containsPoint(event.x, event.y)) {
                            selectedSection = sectionAt(event.y)
                            listView.setSelection(indexer!!.getPositionForSection(selectedSection))
                        }
                        return true
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (active) {
                        active = false
                        selectedSection = -1
                    }
                    if (state == 2) {
                        setState(3)
                    }
                    return containsPoint(event.x, event.y)
                }
            }
        } catch (e: Exception) {
            AppLog.e("IndexScroller", e)
        }
        return false
    }

    companion object
}
