/*
 * Defines a sticker that can be dragged, resized, rotated and deleted over a photo. It is a
 * FrameLayout that holds the sticker image, a white border, a resize/rotate handle in the
 * bottom-end corner and a delete handle in the top-start corner. One touch listener serves the
 * frame and both handles and picks its action from the touched view's tag. Drag moves the frame by
 * the change in raw screen coordinates. The resize handle records a centre on press, and each
 * later move grows, shrinks and turns the frame around that centre. Every touch first reports
 * viewIndex to the item-select listener.
 */
package com.renvadex.review.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.renvadex.photoreviewlibrary.DrawableIds
import com.renvadex.review.ReviewLogger
import com.renvadex.review.util.PhotoReviewUtils
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

@SuppressLint("ViewConstructor")
class StickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, internal var viewIndex: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Built lazily by getMainView during init and used by every image setter and getter; stays
     * null only if that build fails.
     */
    private var imageView: ImageView? = null
    private lateinit var ivBorder: BorderView
    private lateinit var ivScale: ImageView
    private lateinit var ivDelete: ImageView
    private var itemSelectListener: OnItemSelectedListener? = null
    /**
     * The last raw screen point of the resize handle; resizeAndRotate compares each new point with
     * it and then updates it.
     */
    private var scaleLastX = -1f
    private var scaleLastY = -1f
    /**
     * The last raw screen point of a drag; each move shifts the frame by the difference and then
     * stores the new point.
     */
    private var dragLastX = -1f
    private var dragLastY = -1f
    /**
     * The raw point where a press on the delete handle began, checked on release to tell a tap
     * from a slide.
     */
    private var deleteDownX = -1f
    private var deleteDownY = -1f
    /**
     * The sticker's centre in raw screen coordinates, set when the resize handle is pressed and
     * used as the pivot for resizing and rotation.
     */
    private var centerX = -1.0
    private var centerY = -1.0

    /**
     * Installed on the frame and both handles, so view.tag tells which one is being touched.
     * Exceptions are reported, not thrown, and every event is consumed.
     */
    private val touchListener = object : OnTouchListener {
        @SuppressLint("ClickableViewAccessibility") override fun onTouch(view: View, event: MotionEvent): Boolean {
            try {
                // Fires on every event of every gesture, including moves, so the listener learns
                // which sticker is active before any action runs.
                itemSelectListener?.onItemSelected(viewIndex)
                when (view.tag) {
                    "DraggableViewGroup" -> when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            dragLastX = event.rawX
                            dragLastY = event.rawY
                        }

                        MotionEvent.ACTION_MOVE -> {
                            val offsetX = event.rawX - dragLastX
                            val offsetY = event.rawY - dragLastY

                            // Raw coordinates are used because the frame itself moves; coordinates
                            // relative to the view would shift under the finger.
                            x += offsetX
                            y += offsetY

                            dragLastX = event.rawX
                            dragLastY = event.rawY
                        }
                    }

                    "ivScale" -> when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            scaleLastX = event.rawX
                            scaleLastY = event.rawY
                            // Adds the parent's own offset and half the width to get the centre in
                            // screen space, matching event.rawX.
                            centerX = (this@StickerView.x + (this@StickerView.parent as View).x + width / 2f).toDouble()
                            val resourceId =
                                resources.getIdentifier("status_bar_height", "dimen", "android")
                            val statusBarHeight: Int
                            if (resourceId > 0) {
                                statusBarHeight = resources.getDimensionPixelSize(resourceId)
                            } else {
                                statusBarHeight = 0
                            }
                            // The status bar height is added because rawY is measured from the top
                            // of the screen. It is looked up by resource name and counts as 0 when
                            // the resource is not found.
                            centerY =
                                (this@StickerView.y + (this@StickerView.parent as View).y + statusBarHeight + height / 2f).toDouble()
                        }

                        MotionEvent.ACTION_MOVE -> {
                            resizeAndRotate(event)
                        }
                    }

                    "ivDelete" -> when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            deleteDownX = event.rawX
                            deleteDownY = event.rawY
                        }

                        MotionEvent.ACTION_UP -> {
                            // The sticker is removed only if the finger lifts within 100dp of
                            // where it went down on each axis; a longer slide cancels the delete.
                            if (abs(event.rawX - deleteDownX) < PhotoReviewUtils.dpToPx(
                                    context, 100f
                                ) && abs(event.rawY - deleteDownY) < PhotoReviewUtils.dpToPx(
                                    context, 100f
                                )
                            ) {
                                if (parent != null) {
                                    (parent as ViewGroup).removeView(this@StickerView)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                ReviewLogger.helper.report("StickerView", e)
            }
            // Returning true keeps the rest of the gesture coming to this listener, even when an
            // exception was caught.
            return true
        }

        private fun distance(x0: Double, y0: Double, x1: Double, y1: Double): Double {
            return sqrt(((y1 - y0).pow(2.0) + (x1 - x0).pow(2.0)))
        }

        @SuppressLint("ClickableViewAccessibility") private fun resizeAndRotate(event: MotionEvent) {
            try {
                // Angle between the finger's movement and the line from the centre to the last
                // point. Values near 0° or 180° mean the finger moved along that line, away from
                // or toward the centre.
                val angleLast = abs(
                    atan2((event.rawY - scaleLastY).toDouble(), (event.rawX - scaleLastX).toDouble()) - atan2(this@StickerView.scaleLastY - this@StickerView.centerY, this@StickerView.scaleLastX - this@StickerView.centerX)
                )
                val degree = angleLast * 180 / Math.PI
                val lengthLast = distance(this@StickerView.centerX, this@StickerView.centerY, this@StickerView.scaleLastX.toDouble(), this@StickerView.scaleLastY.toDouble())
                val length = distance(this@StickerView.centerX, this@StickerView.centerY, event.rawX.toDouble(), event.rawY.toDouble())
                val miniSize = PhotoReviewUtils.dpToPx(context, 100f)

                // The size changes only when the movement is within 25° of that line. Growing
                // distance from the centre enlarges the sticker and shrinking distance reduces it;
                // sideways motion only rotates.
                if (length > lengthLast && (degree < 25 || abs(degree - 180) < 25)) { // resize ++
                    // Uses the larger axis step and adds it to width and height alike, so a square
                    // stays square. For example, a move of dx 8 and dy 3 turns 300×300 into
                    // 308×308.
                    val resize = maxOf(
                        abs(event.rawX - scaleLastX), abs(event.rawY - scaleLastY)
                    ).roundToInt()
                    layoutParams.width += resize
                    layoutParams.height += resize
                    onResized()
                } else if (length < lengthLast && (degree < 25 || abs(degree - 180) < 25)) { // resize --
                    // Shrinking stops once either side is at or below half of 100dp, so the
                    // sticker cannot collapse.
                    if (layoutParams.width > miniSize / 2
                        && layoutParams.height > miniSize / 2
                    ) {
                        val resize = maxOf(
                            abs(event.rawX - scaleLastX), abs(event.rawY - scaleLastY)
                        ).roundToInt()
                        layoutParams.width -= resize
                        layoutParams.height -= resize
                        onResized()
                    }
                }

                val angle = atan2(event.rawY - centerY, event.rawX - centerX)
                val degree2 = angle * 180 / Math.PI
                // The handle sits in the bottom-end corner, which is at 45° from the centre on
                // screen, where y grows downward. Subtracting 45 keeps the handle under the
                // finger; a finger straight to the right of the centre gives rotation −45.
                setRotation(degree2.toFloat() - 45)
                onRotated()

                // Updated only after both the resize and the rotation steps have used the previous
                // point.
                scaleLastX = event.rawX
                scaleLastY = event.rawY

                postInvalidate()
                requestLayout()
            } catch (e: Exception) {
                ReviewLogger.helper.report("StickerView", e)
            }
        }
    }

    init {
        try {
            ivBorder = BorderView(context)
            ivScale = ImageView(context)
            ivDelete = ImageView(context)

            ivScale.setImageResource(DrawableIds.ic_sticker_resize)
            ivDelete.setImageResource(DrawableIds.ic_sticker_close)

            this.tag = "DraggableViewGroup"
            ivBorder.tag = "ivBorder"
            ivScale.tag = "ivScale"
            ivDelete.tag = "ivDelete"

            // The inset is half the 30dp handle size, so each handle's centre sits on a corner of
            // the image and the border.
            val margin = PhotoReviewUtils.dpToPx(this.context, 30f) / 2
            val size = PhotoReviewUtils.dpToPx(this.context, 100f)

            val paramsBaseView = LayoutParams(size, size).apply { gravity = Gravity.CENTER }

            val layoutParams1 =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                    setMargins(margin, margin, margin, margin)
                }
            val layoutParams2 =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                    setMargins(margin, margin, margin, margin)
                }

            val layoutParamsScale =
                LayoutParams(PhotoReviewUtils.dpToPx(this.context, 30f), PhotoReviewUtils.dpToPx(this.context, 30f)).apply {
                    gravity = Gravity.END or Gravity.BOTTOM
                }

            val layoutParamsDelete =
                LayoutParams(PhotoReviewUtils.dpToPx(this.context, 30f), PhotoReviewUtils.dpToPx(this.context, 30f)).apply {
                    gravity = Gravity.START or Gravity.TOP
                }

            // Each new sticker starts as a 100dp square centred in its parent, including the
            // handle insets.
            this.layoutParams = paramsBaseView
            // The order of addView sets the drawing order: image, then border, then the two
            // handles on top.
            addView(getMainView(), layoutParams1)
            addView(ivBorder, layoutParams2)
            addView(ivScale, layoutParamsScale)
            addView(ivDelete, layoutParamsDelete)

            this.setOnTouchListener(touchListener)
            ivScale.setOnTouchListener(touchListener)
            ivDelete.setOnTouchListener(touchListener)
        } catch (e: Exception) {
            ReviewLogger.helper.report("StickerView", e)
        }
    }

    private fun getMainView(): View? {
        try {
            if (imageView == null) {
                imageView = ImageView(context).apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                }
            }

        } catch (e: Exception) {
            ReviewLogger.helper.report("StickerView", e)
        }

        return imageView
    }

    fun getImageBitmap(): Bitmap {
        // Needs the image to be a BitmapDrawable; any other drawable, or none, makes the cast
        // throw.
        return (this.imageView?.drawable as BitmapDrawable).bitmap
    }
    fun setImageBitmap(bmp: Bitmap?) {
        try {
            this.imageView?.setImageBitmap(bmp)
        } catch (e: Exception) {
            ReviewLogger.helper.report("StickerView", e)
        }
    }

    fun setControlItemsHidden(isHidden: Boolean) {
        try {
            // INVISIBLE keeps the space each control takes, so hiding or showing them never moves
            // or resizes the image.
            if (isHidden) {
                (ivBorder).visibility = View.INVISIBLE
                (ivScale).visibility = View.INVISIBLE
                (ivDelete).visibility = View.INVISIBLE
            } else {
                (ivBorder).visibility = View.VISIBLE
                (ivScale).visibility = View.VISIBLE
                (ivDelete).visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            ReviewLogger.helper.report("StickerView", e)
        }
    }

    private fun onRotated() {}

    private fun onResized() {}

    fun setImageDrawable(drawable: Drawable?) {
        imageView?.setImageDrawable(drawable)
    }

    fun setImageResource(resId: Int) {
        imageView?.setImageResource(resId)
    }

    fun setItemSelectListener(listener: OnItemSelectedListener) {
        itemSelectListener = listener
    }

    private inner class BorderView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : View(context, attrs, defStyleAttr) {
        private val bounds = Rect()
        private val paint = Paint()

        /**
         * Turns the view's own position in its parent back into local coordinates. left equals
         * leftMargin, so bounds.left is 0, and right minus rightMargin equals the view's width, so
         * the rectangle matches the border view's own area.
         */
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            try {
                val params = layoutParams as FrameLayout.LayoutParams
                bounds.left = left - params.leftMargin
                bounds.top = top - params.topMargin
                bounds.right = right - params.rightMargin
                bounds.bottom = bottom - params.bottomMargin
                paint.strokeWidth = 6f
                paint.color = Color.WHITE
                paint.style = Paint.Style.STROKE
                canvas.drawRect(bounds, paint)
            } catch (e: Exception) {
                ReviewLogger.helper.report("StickerView", e)
            }
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(viewIndex: Int)
    }

    /**
     * Requires the sticker to have a parent; unlike the delete gesture, it has no null check.
     */
    fun removeFromParent() {
        (parent as ViewGroup).removeView(this)
    }

    companion object
}
