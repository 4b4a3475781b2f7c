/*
 * Keeps its text selectable and reports a short tap to onSingleTapUpListener while leaving touch
 * handling and selection to TextView, and ignores scroll requests.
 */
package com.renvadex.view.text

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

@SuppressLint("AppCompatCustomView")
class SelectableTextView : TextView {
    var lastTapTime = 0L
    /**
     * Set on each press; the release is timed against it.
     */
    var downTime = 0L

    var onSingleTapUpListener: (() -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        setTextIsSelectable(true)
        setOnTouchListener { v, event ->
            this.handleTouch(v, event)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setTextIsSelectable(true)
        setOnTouchListener { v, event ->
            this.handleTouch(v, event)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Turning the view off and on again re-applies the enabled state once it is attached.
        if (isTextSelectable && isEnabled) {
            isEnabled = false
            isEnabled = true
        }
    }

    private fun handleTouch(v: View, ev: MotionEvent): Boolean {
        // Returning false below lets TextView still handle every event; performClick is called on
        // each release.
        if (ev.action == MotionEvent.ACTION_UP) {
            v.performClick()
            val currentTime = System.currentTimeMillis()
            this.lastTapTime = currentTime
            // A release within 500 ms of the press counts as a single tap.
            val isShortPress: Boolean = Math.abs(this.downTime - currentTime) <= 500L

            // Fires only when the release comes at most 500 ms after the last press: a release
            // after 300 ms counts, one after 600 ms does not.
            this.onSingleTapUpListener?.let {
                if (isShortPress) {
                    it.invoke()
                }
            }

        } else if (ev.action == MotionEvent.ACTION_DOWN) {
            this.downTime = System.currentTimeMillis()
            this.lastTapTime = this.downTime
        }
        return false
    }

    override fun setTextIsSelectable(selectable: Boolean) {
        super.setTextIsSelectable(selectable)
    }

    override fun scrollTo(x: Int, y: Int) {
        // Scrolling is disabled so the selectable text stays in place.
    }
}
