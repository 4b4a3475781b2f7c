/*
 * A WebView that does not handle ACTION_SCROLL generic motion events and, while
 * overScrollChangeHeight is true, pins its layout height to the height it had at the last
 * over-scroll at the top.
 */
package com.renvadex.subfragment.product.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebView

/**
 * MouseScrollEnable 처리
 */
open class MouseScrollEnableWebView : WebView {

    /**
     * Stays zero until an over-scroll at scrollY 0 records a height; while it is zero no pinning
     * happens.
     */
    var fixedHeight = 0
    var overScrollChangeHeight = true // over 스크롤의 layout 변경 여부

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_SCROLL) {
            // mouse scroll disabled
            return false
        }

        return super.onGenericMotionEvent(event)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // 최상단일 때의 height로 layout 고정
        if (overScrollChangeHeight) {
            // Example: an over-scroll at the top with height 1200 sets fixedHeight to 1200, and a
            // later over-scroll at scrollY 300 keeps the layout at 1200.
            if (scrollY == 0) fixedHeight = height
            if (fixedHeight > 0) {
                layoutParams?.let {
                    it.height = fixedHeight
                    layoutParams = it
                }
            }
        }

        // clampedY is always passed to the superclass as false.
        super.onOverScrolled(scrollX, scrollY, clampedX, false)
    }

    override fun performClick(): Boolean = super.performClick()
}
