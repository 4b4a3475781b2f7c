/*
 * Puts the shared press overlay on a FrameLayout, drawing it after the children so the dimming
 * covers them, and ties the effect to clickability through setClickable.
 */
package com.renvadex.review.toucheffect

import android.R
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchEffectFrameLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val core: TouchEffectCore = TouchEffectCore()

    init {
        // Runs after FrameLayout's constructor, so init sees the background already set from XML.
        core.init(this, context, attrs)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        core.drawEffect(canvas)
        if (core.isAnimating()) invalidate()
    }

    @Override
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        val state = getDrawableState()
        for (s in state) {
            if (s == R.attr.state_pressed) {
                core.press(this)
                invalidate()
                return
            }
        }
        core.release()
        invalidate()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Stored before super handles the event, because super may set the pressed state and
        // trigger press at once; press then reads this event's size.
        core.setTouchInfo(event, getWidth(), getHeight())
        return super.onTouchEvent(event)
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        core.setEffectOn(clickable)
    }
}
