/*
 * An image view with a square crop window, as wide as the view, that the user drags up and down.
 * Each draw rebuilds three rectangles from cropTop: it dims the areas above and below the window
 * and outlines the window. A position out of range is rejected by restoring the value from before
 * the last move. getCropPosition reports cropTop scaled against the height captured on the first
 * draw.
 */
package com.renvadex.review.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.jvm.JvmOverloads
import com.renvadex.util.Logger as ErrorLogger

/**
 * Custom crop ImageView — draggable crop window
 */
class CustomCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var topRect: Rect? = null
    private var bottomRect: Rect? = null
    private var cropRect: Rect? = null

    private var dragStartY = 0
    private var cropTop = 0
    /**
     * Holds cropTop from before the latest move, so setRect can fall back to it when a move
     * overshoots.
     */
    private var lastCropTop = 0
    private var minMargin = 0

    private var dragging = false
    private var viewHeight = 0
    private var paint: Paint? = null

    private fun init() {
        try {
            topRect = Rect()
            bottomRect = Rect()
            cropRect = Rect()
        } catch (e: Exception) {
            ErrorLogger.logError("CustomCropImageView", e)
        }
    }

    private fun setRect(canvas: Canvas) {
        try {
            // The range keeps the square inside the canvas. With a 400x1000 canvas and minMargin
            // 0, cropTop may be 0..600. At 650 it reverts to lastCropTop, and the rectangles keep
            // their previous bounds.
            if (cropTop >= minMargin && cropTop <= canvas.height - canvas.width - minMargin) {
                topRect?.set(0, 0, canvas.width, cropTop)
                cropRect?.set(0, cropTop, canvas.width, cropTop + canvas.width)
                bottomRect?.set(0, cropTop + canvas.width, canvas.width, canvas.height)
            } else {
                cropTop = lastCropTop
            }
        } catch (e: Exception) {
            ErrorLogger.logError("CustomCropImageView", e)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        try {
            if (dragging) {
                // While a drag is active, each dispatch requests another frame.
                invalidate()
            }
        } catch (e: Exception) {
            ErrorLogger.logError("CustomCropImageView", e)
        }
    }

    fun getCropPosition(): Int {
        // Scales cropTop proportionally, using integer division. For example, viewHeight 960 and
        // cropTop 240 give 120.
        return cropTop * 480 / viewHeight
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            // Runs only on the first draw: it creates the rectangles, captures the height used by
            // getCropPosition and starts the window at the top.
            if (topRect == null) {
                init()
                viewHeight = height
                minMargin = 0
                cropTop = 0
                setRect(canvas)
                invalidate()
            }

            if (paint == null) {
                paint = Paint()
            }

            // Runs on every draw so the rectangles follow moves made since the last frame.
            setRect(canvas)
            val p = paint!!

            // Dimmed areas
            p.color = Color.argb(76, 0, 0, 0)
            // Alpha 76 of 255 is roughly 30% black. The shared paint is reconfigured for each
            // shape on every draw.
            p.style = Paint.Style.FILL
            topRect?.let { canvas.drawRect(it, p) }
            bottomRect?.let { canvas.drawRect(it, p) }

            // Crop frame border
            p.color = Color.argb(255, 0, 0, 0)
            p.style = Paint.Style.STROKE
            p.strokeWidth = 2f
            cropRect?.let { canvas.drawRect(it, p) }
        } catch (e: Exception) {
            ErrorLogger.logError("CustomCropImageView", e)
        }
    }

    @Suppress("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        try {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    val cr = cropRect!!
                    // Only a press inside the window starts a drag and consumes the event. Any
                    // other press falls through to the default handling.
                    if (cr.contains(ev.x.toInt(), ev.y.toInt())) {
                        dragging = true
                        dragStartY = ev.y.toInt()
                        return true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val currentY = ev.y.toInt()
                    lastCropTop = cropTop
                    // Adds only the change since the previous event. With dragStartY at 100, a
                    // move to 130 shifts the window down 30px, then 130 becomes the new reference.
                    cropTop += (currentY - dragStartY)
                    dragStartY = currentY
                    invalidate()
                }
                MotionEvent.ACTION_UP -> {
                    dragging = false
                    return true
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError("CustomCropImageView", e)
        }
        return super.onTouchEvent(ev)
    }

    companion object

}
