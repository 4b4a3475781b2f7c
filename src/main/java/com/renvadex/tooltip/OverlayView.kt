/*
 * Dims the whole view with translucent black and cuts a clear rectangle or oval around an anchor
 * view, widened by padding on every side. The layer is drawn into a cached bitmap and reused on
 * each draw. dispatchDraw rebuilds it through updateOverlay when the dirty flag is set or the
 * bitmap is missing or recycled, and a completed rebuild clears the flag.
 */
package com.renvadex.tooltip

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import com.renvadex.IntegerResources

class OverlayView(
    context: Context, private var anchor: View, private val shape: Int,
    private val padding: Float
) : View(context) {
    private var overlayBitmap: Bitmap? = null
    /**
     * Set on every layout and anchor change so the bitmap is rebuilt on the next draw.
     */
    private var dirty = true

    fun getAnchorView(): View {
        return anchor
    }

    fun setAnchorView(anchor: View) {
        this.anchor = anchor
        dirty = true
        // Invalidating forces a redraw, which rebuilds the bitmap for the new anchor.
        this.invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        dirty = true
    }

    protected override fun dispatchDraw(canvas: Canvas) {
        if (dirty || overlayBitmap == null || overlayBitmap!!.isRecycled) {
            updateOverlay()
        }

        if (overlayBitmap != null && !overlayBitmap!!.isRecycled) {
            canvas.drawBitmap(overlayBitmap!!, 0f, 0f, null)
        }
    }

    fun updateOverlay() {
        val width = this.measuredWidth
        val height = this.measuredHeight

        // An unmeasured view has nothing to draw. Because dirty stays true, the next draw tries
        // again.
        if (width <= 0 || height <= 0) {
            return
        }

        if (overlayBitmap != null && !overlayBitmap!!.isRecycled) {
            overlayBitmap!!.recycle()
        }

        val bitmap: Bitmap? = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        if (bitmap == null) {
            return
        }

        overlayBitmap = bitmap

        val canvas = Canvas(overlayBitmap!!)

        val viewSize = RectF(0f, 0f, width.toFloat(), height.toFloat())

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.BLACK
        paint.isAntiAlias = true
        paint.alpha = this.resources.getInteger(IntegerResources.simpletooltip_overlay_alpha)

        canvas.drawRect(viewSize, paint)

        paint.color = Color.TRANSPARENT
        // SRC_OUT with a transparent source clears the layer wherever the shape is drawn, punching
        // the hole.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)

        val anchorRect = ViewUtils.getRectInWindow(anchor)
        val overlayRect = ViewUtils.getRectInWindow(this)

        // Converts the anchor's window position into this view's coordinates. For example, an
        // anchor at (100,200) that is 80 by 40, an overlay at (0,50) and padding 8 give a hole
        // from (92,142) to (188,198).
        val x = anchorRect.left - overlayRect.left
        val y = anchorRect.top - overlayRect.top

        val anchorRectInWindow = RectF(
            x - this.padding, y - this.padding,
            x + anchor.measuredWidth + this.padding,
            y + anchor.measuredHeight + this.padding
        )

        // shape 1 cuts out a rectangle, anything else an oval
        if (shape == 1) {
            canvas.drawRect(anchorRectInWindow, paint)
        } else {
            canvas.drawOval(anchorRectInWindow, paint)
        }

        dirty = false
    }

    override fun isInEditMode(): Boolean {
        return true
    }
}
