/*
 * Wraps a RelativeLayout so that a TouchEffectCore, set up from the layout's attributes, gets
 * touch positions, is switched between press and release as the drawable state changes, and is
 * drawn over the children. Setup, drawing and state errors are logged instead of thrown.
 */
package com.renvadex.review.toucheffect

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.renvadex.util.Logger as ErrorLogger

/**
 * RelativeLayout 버전 터치효과 래퍼 — TouchEffectHelper 사용
 */
class TouchEffectRelativeLayout(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    private val touchEffect = TouchEffectCore()

    init {
        try {
            touchEffect.init(this, context, attrs)
        } catch (e: Exception) {
            ErrorLogger.logError("TouchEffectRelativeLayout", e)
        }
    }

    // ── Drawing ──────────────────────────────────────────────────────────────

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        try {
            touchEffect.drawEffect(canvas)
            // While the effect reports animating, another frame is requested so it keeps
            // advancing.
            if (touchEffect.isAnimating()) invalidate()
        } catch (e: Exception) {
            ErrorLogger.logError("TouchEffectRelativeLayout", e)
        }
    }

    // ── State detection ──────────────────────────────────────────────────────

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        try {
            val state = drawableState
            for (s in state) {
                // Any state_pressed entry triggers press and returns early, so release runs only
                // when no entry is pressed.
                if (s == android.R.attr.state_pressed) {
                    touchEffect.press(this)
                    invalidate()
                    return
                }
            }
            touchEffect.release()
            invalidate()
        } catch (e: Exception) {
            ErrorLogger.logError("TouchEffectRelativeLayout", e)
        }
    }

    // ── Touch ────────────────────────────────────────────────────────────────

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Touch info is stored before the default handling, because that handling can change the
        // pressed state and so call drawableStateChanged.
        touchEffect.setTouchInfo(ev, width, height)
        return super.onTouchEvent(ev)
    }

    companion object

}
