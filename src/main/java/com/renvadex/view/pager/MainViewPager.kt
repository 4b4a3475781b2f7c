/*
 * ViewPager whose paging can be switched off and whose touch interception can be paused for a
 * while. restartInterceptTimer blocks interception and posts runnable. The runnable turns
 * interception back on once no finger is down, and re-posts itself every 500 ms while a gesture is
 * still in progress. onInterceptTouchEvent keeps moving up to date for that check.
 */
package com.renvadex.view.pager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.renvadex.intro.Intro
import com.renvadex.util.AppLog
import com.renvadex.view.CustomWebView

/**
 * CustomWebView 가 아닌 경우에만 페이징 설정에 따라 스크롤하는 ViewPager
 */
class MainViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    var moving = false
    var interceptable = true
    var pagingEnabled = true

    /**
     * Catches its own exceptions, so a failure only logs and ends the re-posting.
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            try {
                if (!moving) {
                    interceptable = true
                    Intro.instance.noopHook()
                } else {
                    postDelayed(this, 500)
                }
            } catch (e: Exception) {
                AppLog.logException("MainViewPager", e)
            }
        }
    }

    fun restartInterceptTimer() {
        interceptable = false
        removeCallbacks(runnable)
        postDelayed(runnable, 500)
    }

    // CustomWebView 는 항상 스크롤 가능한 것으로 보아 ViewPager 가 터치를 가로채지 않도록 한다
    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        return v is CustomWebView || pagingEnabled && super.canScroll(v, checkV, dx, x, y)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                moving = true
            } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
                moving = false
            }
            // Because of short-circuiting, super never sees events while interception is paused or
            // paging is off.
            interceptable && pagingEnabled && super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            AppLog.logException("MainViewPager", e)
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            pagingEnabled && super.onTouchEvent(ev)
        } catch (e: Exception) {
            AppLog.logException("MainViewPager", e)
            // Returning true consumes the event even though handling failed.
            true
        }
    }

    companion object
}
