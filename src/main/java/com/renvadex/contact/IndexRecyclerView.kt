/*
 * RecyclerView that carries a SectionIndexBar overlay, drawing it over its rows and forwarding
 * size changes, the adapter and styling setters to it. On every touch the overlay gets first
 * claim: touches inside its bounds are intercepted from child rows and, once consumed, never reach
 * normal scrolling. The init block reads text size, width, margins and colors from XML attributes
 * into the m-fields and only then builds the overlay, so those values are set when the overlay is
 * given this view. Each setter does nothing while the overlay is null.
 */
package com.renvadex.contact

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.StyleableAttributes
import com.renvadex.cell.PuiUtil
import com.renvadex.intro.Intro
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog

class IndexRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    private val tag = "IndexRecyclerView"
    var mTextSize = 11
    var mWidth = PuiUtil.dpToPx(12).toFloat()
    var mMarginRight = PuiUtil.dpToPx(11).toFloat()
    var mMarginVertical = PuiUtil.dpToPx(10).toFloat()
    var mBackgroundColor = Color.BLACK
    var mTextColor = Color.WHITE
    private var overlay: SectionIndexBar? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            // touchEnabled gates both overlay touch paths; it starts true and this class never
            // changes it.
            if (touchEnabled) {
                // An event the overlay consumes stops here, so the list does not scroll under a
                // drag on the index.
                if (overlay?.onTouchEvent(event) == true) {
                    return true
                }
                // The detector is created lazily on first unconsumed touch and only logs flings;
                // scrolling itself is left to the superclass.
                if (gestureDetector == null) {
                    gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                            AppLog.logDebug(tag, "onFling")
                            return super.onFling(e1, e2, velocityX, velocityY)
                        }
                    })
                }
                gestureDetector?.onTouchEvent(event)
            }
        } catch (e: Exception) {
            AppLog.logException(tag, e)
        }
        // Reached even after an exception, so ordinary scrolling keeps working if the overlay or
        // detector throws.
        return super.onTouchEvent(event)
    }

    private var touchEnabled = true
    private var gestureDetector: GestureDetector? = null

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (touchEnabled) {
            overlay?.let {
                // Taking the gesture when it starts over the overlay keeps child rows from
                // claiming it, which routes it to onTouchEvent and the overlay.
                if (it.isPointInBounds(e.x, e.y)) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Drawn after the rows so the index sits on top of them.
        overlay?.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        overlay?.layoutBounds(w, h, oldw, oldh)
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        overlay?.setAdapter(adapter)
    }

    fun setClickLog(log: TrackingLog?) {
        overlay?.trackingLog = log
    }

    fun setColor(color: Int) {
        // The argument is a color resource id, resolved through Intro.instance rather than this
        // view's context.
        overlay?.setBackgroundColor(ContextCompat.getColor(Intro.instance, color))
    }

    fun setMarginRight(marginRight: Float) {
        overlay?.setMarginRight(marginRight)
    }

    fun setMarginVertical(marginVertical: Float) {
        overlay?.setMarginVertical(marginVertical)
    }

    fun setTextColor(color: Int) {
        overlay?.setTextColor(ContextCompat.getColor(Intro.instance, color))
    }

    fun setWidth(width: Float) {
        overlay?.setWidth(width)
    }

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, StyleableAttributes.IndexRecyclerView, 0, 0)
            try {
                // Width and margins are read as plain floats, not dimensions, so an attribute
                // value is used as given while the defaults are dp already converted to pixels.
                mTextSize = array.getInt(StyleableAttributes.IndexRecyclerView_setTextSize, mTextSize)
                mWidth = array.getFloat(StyleableAttributes.IndexRecyclerView_setWidth, mWidth)
                mMarginRight = array.getFloat(StyleableAttributes.IndexRecyclerView_setMarginRight, mMarginRight)
                mMarginVertical = array.getFloat(StyleableAttributes.IndexRecyclerView_setMarginVertical, mMarginVertical)
                // Colors change only when the attribute is present, otherwise the black and white
                // defaults stay.
                if (array.hasValue(StyleableAttributes.IndexRecyclerView_setColor)) {
                    mBackgroundColor = array.getColor(StyleableAttributes.IndexRecyclerView_setColor, Color.BLACK)
                }
                if (array.hasValue(StyleableAttributes.IndexRecyclerView_setTextColor)) {
                    mTextColor = array.getColor(StyleableAttributes.IndexRecyclerView_setTextColor, Color.WHITE)
                }
            } catch (e: Exception) {
                AppLog.logException(tag, e)
            } finally {
                // Recycled in finally so the typed array is released even when reading an
                // attribute throws.
                array.recycle()
            }
        }
        overlay = SectionIndexBar(context, this)
    }
}
