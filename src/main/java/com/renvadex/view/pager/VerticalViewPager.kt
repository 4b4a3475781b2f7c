package com.renvadex.view.pager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.renvadex.util.AppLog

/**
 * 터치 좌표의 축을 바꿔 세로 방향으로 페이지를 넘기는 ViewPager
 *
 */
open class VerticalViewPager : InfiniteViewPager {

    val TAG = "VerticalViewPager"

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        //PageTransformer 세팅
        setupPageTransform()
    }

    constructor(context: Context) : this(context, null)

    /**
     * PageTransform 세팅
     */
    private fun setupPageTransform() {
        setPageTransformer(true, VerticalPageTransformer())
        // ViewPager would draw the over-scroll effect along its horizontal edges, which do not
        // match vertical paging.
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * Maps y proportionally onto the width and x onto the height, mutating ev in place. On
     * 1080x1920, (0, 480) becomes (270, 0). Applying it twice restores the original point.
     */
    fun swapAxes(ev: MotionEvent): MotionEvent {
        val width = width.toFloat()
        val height = height.toFloat()
        val swappedX = ev.y / height * width
        val swappedY = ev.x / width * height
        ev.setLocation(swappedX, swappedY)
        return ev
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            // Swapping axes while intercepting
            val intercepted: Boolean = super.onInterceptTouchEvent(swapAxes(ev))
            // Swapping axes back to normal prior to ACTION_UP completion
            swapAxes(ev)
            return intercepted
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
        // Any exception leaves the event un-intercepted.
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        try {
            // Swapping axes while dispatching current touch event
            val dispatched: Boolean = super.onTouchEvent(swapAxes(ev))
            // Swapping axes back to normal prior to ACTION_UP completion
            swapAxes(ev)
            return dispatched
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
        return false
    }

    /**
     * VerticalViewPager에서 사용하는 PageTransformer class
     */
    inner class VerticalPageTransformer : PageTransformer {
        /**
         * translationX cancels ViewPager's horizontal offset and translationY moves the page by
         * position * height. At position 0.5 with height 800, the page sits 400px down.
         */
        override fun transformPage(view: View, position: Float) {
            val width = view.width
            val height = view.height


            // Pages more than one page away are hidden through alpha only.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.alpha = 0F
            } else if (position <= 1) { // [-1,1]
                // Cancel the default horizontal slide and move the page vertically instead
                view.alpha = 1F
                view.translationX = width * -position
                val yPosition = position * height
                view.translationY = yPosition
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0F
            }
        }
    }
}
