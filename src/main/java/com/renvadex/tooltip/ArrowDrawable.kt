/*
 * Draws a filled triangular arrow pointing in one of four directions. The constructor fixes the
 * direction code and puts the fill color in a shared anti-aliased Paint. updatePath traces the
 * triangle from the bounds, and draw paints the background color before filling that path. Color,
 * alpha and color-filter calls all change the same Paint, which getOpacity reads.
 */
package com.renvadex.tooltip

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable

internal class ArrowDrawable : ColorDrawable {
    private val paint: Paint
    private var path: Path? = null
    /**
     * Takes one of the codes 0 to 3 handled in updatePath; any other value leaves the path empty,
     * so draw fills nothing.
     */
    private val direction: Int
    var backgroundColor: Int = Color.TRANSPARENT

    constructor(color: Int, direction: Int) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        this.direction = direction
    }

    /**
     * Uses only the bounds' width and height, not their left and top, so the triangle starts at
     * the canvas origin. For 20 by 10 bounds pointing up, the points are (0,10), (10,0) and
     * (20,10).
     */
    fun updatePath(bounds: Rect) {
        path = Path()

        when (direction) {
            0 -> {
                // pointing left
                path!!.moveTo(bounds.width().toFloat(), bounds.height().toFloat())
                path!!.lineTo(0f, bounds.height() / 2.toFloat())
                path!!.lineTo(bounds.width().toFloat(), 0f)
                path!!.lineTo(bounds.width().toFloat(), bounds.height().toFloat())
            }
            1 -> {
                // pointing up
                path!!.moveTo(0f, bounds.height().toFloat())
                path!!.lineTo(bounds.width() / 2.toFloat(), 0f)
                path!!.lineTo(bounds.width().toFloat(), bounds.height().toFloat())
                path!!.lineTo(0f, bounds.height().toFloat())
            }
            2 -> {
                // pointing right
                path!!.moveTo(0f, 0f)
                path!!.lineTo(bounds.width().toFloat(), bounds.height() / 2.toFloat())
                path!!.lineTo(0f, bounds.height().toFloat())
                path!!.lineTo(0f, 0f)
            }
            3 -> {
                // pointing down
                path!!.moveTo(0f, 0f)
                path!!.lineTo(bounds.width() / 2.toFloat(), bounds.height().toFloat())
                path!!.lineTo(bounds.width().toFloat(), 0f)
                path!!.lineTo(0f, 0f)
            }
        }

        path!!.close()
    }

    override fun draw(canvas: Canvas) {
        canvas.drawColor(backgroundColor)

        // Builds the path lazily if the bounds never changed before the first draw.
        if (path == null) {
            updatePath(bounds)
        }

        if (path != null) {
            canvas.drawPath(path!!, paint)
        }
    }

    override fun getOpacity(): Int {
        if (paint.colorFilter != null) {
            return PixelFormat.TRANSLUCENT
        }

        // Shifting the ARGB color right by 24 leaves only the alpha byte, so fully opaque or fully
        // clear colors report those formats and anything in between reports translucent.
        when (paint.color ushr 24) {
            255 -> return PixelFormat.OPAQUE
            0 -> return PixelFormat.TRANSPARENT
        }

        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        updatePath(bounds)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColor(color: Int) {
        paint.color = color
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }
}
