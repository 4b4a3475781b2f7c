/*
 * A ScrollView that caps its own height at a pixel limit and, while its content can scroll, asks
 * its parent not to take over touch gestures. The limit comes from layout attributes once, during
 * construction. Assigning maxHeight in code takes effect only on a later measure pass.
 */
package com.renvadex.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import com.renvadex.StyleableAttributes
import kotlin.jvm.JvmOverloads

class MaxHeightScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {
    var maxHeight = 0

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.MaxHeightScrollView)
        try {
            // A missing attribute falls back to 0, which onMeasure treats as no cap.
            maxHeight = typedArray.getDimensionPixelSize(
                StyleableAttributes.MaxHeightScrollView_mhs_maxHeight, 0
            )
        } finally {
            // Recycling sits in finally, so the TypedArray is returned even if reading the
            // dimension throws.
            typedArray.recycle()
        }
    }

    // keep the parent from intercepting touches while this view can scroll
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (parent != null && ev != null) {
            when (ev.action) {
                // The parent is blocked only when content can move up or down; a view whose
                // content fits entirely lets the parent handle the gesture.
                MotionEvent.ACTION_DOWN -> if (canScrollVertically(-1) || canScrollVertically(1)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                // The block is lifted only on ACTION_UP.
                MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    // limit the height to maxHeight when it is set
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        val h = maxHeight
        if (h > 0) {
            // The parent's height spec is replaced entirely, and AT_MOST lets shorter content stay
            // short. For example, with maxHeight 300 and a parent offering exactly 500, the view
            // measures at most 300.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
