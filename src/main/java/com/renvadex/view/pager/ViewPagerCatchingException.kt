/*
 * ViewPager that logs an IllegalArgumentException thrown while deciding touch interception,
 * instead of letting it propagate.
 */
package com.renvadex.view.pager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.renvadex.util.AppLog

class ViewPagerCatchingException(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    // 터치 처리 중 발생하는 IllegalArgumentException 은 로그만 남기고 무시한다
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            AppLog.logErrorWithThrowable(ViewPagerCatchingException::class.java.simpleName, "onInterceptTouchEvent() failed", ex)
            // Not intercepting leaves the event to the child views.
            false
        }
    }
}
