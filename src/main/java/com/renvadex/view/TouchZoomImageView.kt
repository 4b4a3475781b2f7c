/*
 * zoomMatrix holds the user's zoom and pan, and scale holds the zoom level. applyZoom rebuilds the
 * image matrix as the fit-center matrix followed by zoomMatrix, then shifts zoomMatrix so that the
 * image stays centered or covers the view. Gestures, a new drawable and a size change all end in
 * applyZoom.
 */
package com.renvadex.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that fits its image and lets the user zoom it (pinch, or a double tap between fit and
 * 2.5x, at most 4x) and pan it while zoomed. A single tap tells the OnCloseListener.
 */
open class TouchZoomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    interface OnCloseListener {
        fun onClose()
    }

    private var closeListener: OnCloseListener? = null
    private val zoomMatrix = Matrix()
    /**
     * Zoom level over the fitted image, kept within 1 to 4 by zoomBy; at 1 there is no zoom and no
     * panning.
     */
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            closeListener?.onClose()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Any zoom above fit goes back to fit; otherwise the image zooms 2.5x around the
            // tapped point.
            if (scale > 1f) resetZoom() else zoomBy(2.5f, e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // At fit zoom the image cannot pan, and returning false leaves the drag unused.
            if (scale <= 1f) return false
            // distanceX and distanceY are the previous position minus the current one, so they are
            // negated to move the image with the finger.
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            applyZoom()
            return true
        }
    })

    fun setListener(listener: OnCloseListener?) {
        closeListener = listener
    }

    /** Back to the fitted image. */
    fun resetZoom() {
        scale = 1f
        zoomMatrix.reset()
        applyZoom()
    }

    private fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        // The level is clamped to 1 to 4 and only the part of the factor that fits is applied: at
        // 3x a factor of 2 gives target 4 and applied 4/3.
        val target = (scale * factor).coerceIn(1f, 4f)
        val applied = target / scale
        scale = target
        zoomMatrix.postScale(applied, applied, focusX, focusY)
        applyZoom()
    }

    /** Fits the image in the view, applies the zoom on top and keeps the image over the view. */
    private fun applyZoom() {
        val d = drawable ?: return
        // With no drawable size or before layout there is nothing to fit; onSizeChanged or a new
        // drawable applies the zoom later.
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0 || width == 0 || height == 0) return
        val fit = Matrix()
        val imageRect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        fit.setRectToRect(imageRect, RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        // At fit zoom any earlier pan is dropped, so the image returns to the center.
        if (scale <= 1f) zoomMatrix.reset()
        val m = Matrix(fit)
        m.postConcat(zoomMatrix)
        val shown = RectF(imageRect)
        m.mapRect(shown)
        // Narrower than the view, the image is centered; wider, it moves only as far as needed to
        // leave no gap at either edge. Example: view 400 wide, image spanning 50 to 950 gives
        // min(0, -50) = -50, at least 400 - 950 = -550, so -50, which moves the left edge to 0.
        val dx = if (shown.width() <= width) (width - shown.width()) / 2 - shown.left
            else minOf(0f, -shown.left).coerceAtLeast(width - shown.right)
        val dy = if (shown.height() <= height) (height - shown.height()) / 2 - shown.top
            else minOf(0f, -shown.top).coerceAtLeast(height - shown.bottom)
        // The correction also goes into zoomMatrix, so the next gesture starts from the corrected
        // position.
        zoomMatrix.postTranslate(dx, dy)
        m.postTranslate(dx, dy)
        // The image matrix takes effect only with ScaleType.MATRIX.
        scaleType = ScaleType.MATRIX
        imageMatrix = m
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        // The fields are not set yet while the super constructor runs.
        @Suppress("SENSELESS_COMPARISON")
        if (zoomMatrix != null) resetZoom()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new size changes the fit, so the matrix is worked out again.
        applyZoom()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // While zoomed, the parent may not intercept, so drags pan the image.
        if (scale > 1f) parent?.requestDisallowInterceptTouchEvent(true)
        // Always consumes the touch so that both detectors see every event of the gesture.
        return true
    }
}
