/*
 * ViewPager whose swiping can be turned off: after disableSwipe it neither intercepts nor handles
 * touch events, and nothing here turns swiping back on.
 */
package com.renvadex.view.pager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.renvadex.util.AppLog
import kotlin.jvm.JvmOverloads

/**
 * 스크롤을 막을 수 있는 ViewPager
 */
class CustomSlideViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var swipeEnabled = true

    fun disableSwipe() {
        swipeEnabled = false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) {
            super.onInterceptTouchEvent(event)
        } else false
    }

    /**
     * Exceptions from the base touch handling are logged, and the event is reported as not
     * consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            if(swipeEnabled) {
                return super.onTouchEvent(event)
            }
        } catch (e: Exception){
            AppLog.logger.logException(e)
        }
        return false
    }
}
