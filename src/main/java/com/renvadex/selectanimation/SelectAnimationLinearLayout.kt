/*
 * While isAnimating is true, dispatchDraw paints a pulsing overlay and a growing circle over the
 * children. It requests a new frame after each draw until more than 1000 ms have passed since
 * startTime. Callers must set startTime and then isAnimating to start the effect. The animation
 * clears the flag itself when it ends. slideOutBackground is separate: it moves the option_bg
 * child from one screen width to the left into place over 500 ms and holds the final position.
 */
package com.renvadex.selectanimation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import com.renvadex.ViewIds
import com.renvadex.global.util.ScreenInfo
import kotlin.math.abs

/**
 * A LinearLayout that, while animating, draws a fading overlay and a circle expanding from its center.
 */
class SelectAnimationLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    var startTime = 0L
    var isAnimating = false
    /**
     * Both paints share one color; their alpha is rewritten on every frame.
     */
    val paint = Paint()
    val backgroundPaint = Paint()
    val bounds = Rect()

    init {
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#d7d9e1")
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = Color.parseColor("#d7d9e1")
    }

    fun slideOutBackground() {
        findViewById<View>(ViewIds.option_bg).startAnimation(
            TranslateAnimation(
                -ScreenInfo.getInstance().widthPx.toFloat(),
                0f,
                0f,
                0f,
            ).apply {
                duration = 500
                fillAfter = true
            })
    }

    private fun drawSelectAnimation(canvas: Canvas) {
        val duration = System.currentTimeMillis() - startTime
        // Kotlin's indexed-set operator here calls Rect.set(0, 0, width, height), so the overlay
        // covers the whole canvas.
        bounds[0, 0, canvas.getWidth()] = canvas.getHeight()
        // Alpha rises and falls in a triangle: 0 at 0 ms, 250/7 = 35 at 250 ms, peak 500/7 = 71 at
        // 500 ms, and back to 0 at 1000 ms.
        val animOffset = (500 - abs(duration - 500).toInt()) / 7
        backgroundPaint.setAlpha(animOffset)
        paint.setAlpha(animOffset)
        // Past 1000 ms nothing is drawn and the flag is cleared. The invalidate that dispatchDraw
        // already queued gives one last frame without the overlay.
        if (duration > 1000) {
            isAnimating = false
        } else {
            canvas.drawRect(bounds, backgroundPaint)
            canvas.drawCircle(
                canvas.getWidth().toFloat() / 2f,
                canvas.getHeight().toFloat() / 2f,
                (duration / 2000f) * canvas.getWidth(),
                paint
            )
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (isAnimating) {
            drawSelectAnimation(canvas)
            // Invalidating from inside the draw pass schedules the next frame and keeps the
            // animation running without a timer.
            invalidate()
        }
    }
}
