/*
 * Adds the shared press overlay and XML-driven image states to an AppCompatImageView, wrapping
 * each core call in a try/catch that logs under this class's tag. It does not override
 * setClickable, so the effect stays as the isEffectOn attribute set it.
 */
package com.renvadex.review.toucheffect

import android.R
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.renvadex.review.ReviewLogger

internal class TouchEffectImageView : AppCompatImageView {
    private val core =
        TouchEffectCore()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        try {
            // By now the image from XML is set, so init can use it as the not-pressed drawable.
            core.init(this, context, attrs)
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("TouchEffectImageView", e)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // On a plain view dispatchDraw runs after onDraw, so the overlay lands on top of the
        // image.
        super.dispatchDraw(canvas)

        try {
            core.drawEffect(canvas)
            if (core.isAnimating()) invalidate()
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("TouchEffectImageView", e)
        }
    }

    @Override
    override fun drawableStateChanged() {
        super.drawableStateChanged()

        try {
            val state = drawableState
            for (s in state) {
                if (s == R.attr.state_pressed) {
                    core.press(this)
                    invalidate()
                    return
                }
            }

            core.release()
            invalidate()
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("TouchEffectImageView", e)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Stored before super so a press triggered by this event uses its size.
        core.setTouchInfo(event, width, height)
        return super.onTouchEvent(event)
    }
}
