/*
 * Pages a ViewPager forward one step at a time on a timer, and pauses while the user touches it or
 * while it is off screen. A main-looper SlideHandler owns the timer. Each tick checks visibility,
 * calls setCurrentItem(1, true) and re-posts itself through scheduleSlide, which keeps at most one
 * pending message 0. setCurrentItem is relative here: it adds its argument to currentPage, and the
 * page listener writes the shown position back into currentPage so the next step starts from it.
 * Attaching to a window starts the loop when shouldAutoSlide is set, and detaching stops it.
 */
package com.renvadex.view.pager

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.viewpager.widget.ViewPager
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.util.AppLog
import com.renvadex.view.DurationScaledScroller
import java.lang.ref.WeakReference
import kotlin.jvm.JvmOverloads

/**
 * 자동 슬라이딩이 지원되는 ViewPager. 다음 액션을 수행할 수 있다.
 *
 * - 첫 번째 아이템 위치로 이동 [resetPosition]
 * - 자동 슬라이딩 스케줄링 [scheduleSlide]
 * - 자동 슬라이딩 시작 [startAutoSlide]
 * - 자동 슬라이딩 중지 [stopAutoSlide]
 */
open class AutoSlideViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : InfiniteViewPager(context, attrs) {

    /**
     * Base for the relative steps in setCurrentItem; onPageSelected resets it to the shown
     * position, and it wraps to 0 when it reaches 2000.
     */
    private var currentPage = 0
    private var handler: SlideHandler? = null
    /**
     * Milliseconds between slides, also used to push back the next tick after each touch;
     * setScrollTime keeps it in step with the handler's own delay.
     */
    private var scrollTime = 3000
    /**
     * Duration scale applied to the reflected scroller before programmatic moves; 0 leaves the
     * scroller's current scale unchanged.
     */
    private var scrollFactor = 0
    /**
     * Number of ACTION_MOVE events since the last ACTION_DOWN, compared against 4 on ACTION_UP.
     */
    private var swipeCount = 0
    /**
     * True from a DOWN or MOVE until the next other action; while it is set, setCurrentItem
     * ignores every call, including the timer's.
     */
    private var touching = false
    private var swipeOutListener: SwipeOutListener? = null
    private var scroller: DurationScaledScroller? = null
    private var shouldAutoSlide = true
    /**
     * When false, handleMessage skips canAutoSlide's screen checks and relies only on on-screen
     * geometry and page count.
     */
    private var parentVisibleCheck = true

    /**
     * The initial true is written to the backing field without running the setter, so this line
     * posts no tick at construction. Setting true posts a tick after scrollTime, and setting false
     * drops every pending message of the handler.
     */
    var autoScrolling: Boolean = true
        set(value) {
            field = value
            if (value) {
                startAutoSlide(scrollTime)
            } else {
                handler?.removeCallbacksAndMessages(null)
            }
        }

    private var pageChangeCallback: PageSelectedCallback? = null

    private var scrolling = false


    /**
     * Because setCurrentItem adds to currentPage, zeroing it first makes this a jump to item 0
     * without animation; the call is ignored while touching.
     */
    fun resetPosition() {
        currentPage = 0
        setCurrentItem(currentPage, false)
    }

    /**
     * 자동 슬로이딩을 하도록 실행시키는 함수. delayTimeInMills 밀리초 이후에 [SlideHandler] 를 이용해 [setCurrentItem] 을 호출함.
     */
    private fun scheduleSlide(delayTimeInMills: Long) {
        // A looping adapter with a single real page never gets a tick, so the loop does not start.
        if (adapter is LoopPagerAdapter && (adapter as LoopPagerAdapter).getRealCount() == 1) {
            return
        }
        handler?.let {
            // Removing first keeps a single pending tick, so repeated calls postpone the slide
            // instead of stacking slides.
            it.removeMessages(0)
            it.sendEmptyMessageDelayed(0, delayTimeInMills)
        }
    }

    fun startAutoSlide(delayTimeInMills: Int) {
        scheduleSlide(delayTimeInMills.toLong())
    }

    fun stopAutoSlide() {
        autoScrolling = false
    }

    /**
     * Both values must change: scrollTime drives startAutoSlide and the touch postponement, while
     * the handler's delay drives rescheduling from handleMessage.
     */
    fun setScrollTime(delay: Int) {
        scrollTime = delay
        handler?.setDelay(delay)
    }

    override fun onAttachedToWindow() {
        try {
            super.onAttachedToWindow()
            // Re-enabling through the setter posts the first tick again after detach turned auto
            // scrolling off.
            if (shouldAutoSlide)
                autoScrolling = true
        } catch (e: Exception) {
            AppLog.logger.logError(TAG, e)
        }
    }

    override fun onDetachedFromWindow() {
        try {
            // Clearing the handler before the base detach leaves no tick pending for a pager that
            // is leaving the window.
            stopAutoSlide()
            super.onDetachedFromWindow()
        } catch (e: Exception) {
            AppLog.logger.logError(TAG, e)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            return if (adapter is LoopPagerAdapter &&
                (adapter as LoopPagerAdapter).getRealCount() == 1) {
                // With one real page the pager never claims a gesture.
                false
            } else super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            AppLog.logger.logError(TAG, e)
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            // User drags animate at normal speed; setCurrentItem reapplies scrollFactor for timed
            // moves.
            scroller?.durationScale = 1
            if (adapter is LoopPagerAdapter &&
                (adapter as LoopPagerAdapter).getRealCount() == 1) return false
            if (ev.action == MotionEvent.ACTION_DOWN ||
                ev.action == MotionEvent.ACTION_MOVE) {
                touching = true
                // Each DOWN or MOVE pushes the next tick a full scrollTime away, so no slide fires
                // during a touch or right after it.
                if (autoScrolling) {
                    handler?.removeMessages(0)
                    handler?.sendEmptyMessageDelayed(0, scrollTime.toLong())
                }
            } else touching = false

            // A gesture with more than 4 moves, for example DOWN, 5 MOVEs, UP, reports onSwipeOut
            // when it ends; ACTION_CANCEL neither resets the count nor reports.
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> swipeCount = 0
                MotionEvent.ACTION_MOVE -> swipeCount++
                MotionEvent.ACTION_UP -> if (swipeCount > 4) swipeOutListener?.onSwipeOut()
            }
            return super.onTouchEvent(ev)
        } catch (e: Exception) {
            AppLog.logger.logError(TAG, e)
            false
        }
    }

    /**
     * Treats item as a step from currentPage, not as an absolute index: with currentPage 7,
     * setCurrentItem(1, true) moves to 8. At 2000 the base resets, so the next call with 1 goes to
     * 1.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        if (touching) return
        if (currentPage == 2000) currentPage = 0
        currentPage += item
        if (scrollFactor != 0 && scroller != null) {
            scroller?.durationScale = scrollFactor
        }
        super.setCurrentItem(currentPage, smoothScroll)
    }

    fun setOnPageChangeCb(cb: PageSelectedCallback?) {
        pageChangeCallback = cb
    }


    fun setOnSwipeOutListener(onSwipeOutListener: SwipeOutListener) {
        swipeOutListener = onSwipeOutListener
    }

    fun setParentVisibleCheck(check: Boolean) {
        parentVisibleCheck = check
    }

    /**
     * Swaps ViewPager's private mScroller for a DurationScaledScroller built with ViewPager's
     * static sInterpolator, which is read with a null receiver. If reflection throws, the error is
     * logged and the factor is still stored, but setCurrentItem applies it only when a scroller is
     * set.
     */
    fun setScrollDurationFactor(scrollFactor: Int) {
        try {
            val viewpager = ViewPager::class.java
            val scroller = viewpager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            val interpolator = viewpager.getDeclaredField("sInterpolator")
            interpolator.isAccessible = true
            this.scroller = DurationScaledScroller(
                context,
                interpolator[null] as Interpolator
            )
            scroller[this] = this.scroller
        } catch (e: Exception) {
            AppLog.logger.logError(TAG, e)
        }
        this.scrollFactor = scrollFactor
    }

    fun setShouldAutoSlide(isAutoScroll: Boolean) {
        shouldAutoSlide = isAutoScroll
    }


    /**
     * Runs the slide loop on the main looper and holds the pager and context only weakly, so a
     * pending message keeps neither alive; once the pager is collected, the loop ends without
     * rescheduling.
     */
    class SlideHandler(
            pager: AutoSlideViewPager?,
            context: Context?
    ) : Handler(Looper.getMainLooper()) {
        private val pagerRef: WeakReference<AutoSlideViewPager?> = WeakReference(pager)
        private val contextRef: WeakReference<Context?> = WeakReference(context)
        /**
         * Interval used when rescheduling from handleMessage; init copies scrollTime into it.
         */
        private var delay = 3000
        /**
         * Set by a tick that found the pager hidden or the intro paused; the next good tick then
         * waits two thirds of delay instead of sliding.
         */
        private var halfDelayed = false

        /**
         * The search starts at the pager's direct parent and walks up through ViewGroups.
         */
        fun isAncestorView(view: View?): Boolean {
            try {
                var parent = pagerRef.get()?.parent
                while (parent is ViewGroup) {
                    if (view == parent) return true
                    parent = parent.parent
                }
            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
            }
            return false
        }

        /**
         * Decides from app-wide state whether the pager belongs to the screen in front. The two
         * named screens give false, and so does any screen name containing the search-input text.
         * Otherwise the current history item's fragment is checked first, then a current web view
         * (false), then the intro fragment, and the pager must sit inside the chosen fragment's
         * view. With none of these, sliding is allowed, and any exception gives false.
         */
        fun canAutoSlide(): Boolean {
            return try {
                val item = HbComponentManager.getInstance()
                        .currentHistoryItem
                val itemWebView = HbComponentManager.getInstance()
                        .currentWebView
                val introFragment = Intro.instance.currentFragment
                val tabName = AnalyticsTracker.getCurrentScreen()
                var canAutoSlide = false
                if (tabName != "포인트플러스>대기화면"
                        && tabName != "포인트플러스>충전소") {
                    if (tabName.contains("검색입력>기본")) return false
                    if (item?.fragment != null) {
                        return isAncestorView(item.fragment.view)
                    } else if (itemWebView != null) {
                        return false
                    } else if (introFragment != null) {
                        return isAncestorView(introFragment.view)
                    } else
                        canAutoSlide = true
                }
                canAutoSlide
            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
                false
            }
        }

        fun setDelay(delay: Int) {
            this.delay = delay
        }

        override fun handleMessage(message: Message) {
            try {
                val pager = pagerRef.get()
                // A cleared context ends the loop: stopAutoSlide drops pending ticks and turns
                // autoScrolling off.
                if (contextRef.get() == null) {
                    pager?.stopAutoSlide()
                    return
                }
                // Without a pager there is nothing to slide, and nothing is rescheduled.
                if (pager == null) return
                val parentRect = Rect()
                pager.getLocalVisibleRect(parentRect)
                val location = IntArray(2)
                pager.getLocationInWindow(location)
                // Horizontal test with 10 px of slack: on a 1080 px screen, a 1080 px pager at x =
                // -8 passes (-8 + 10 >= 0, -8 + 1070 <= 1080), while at x = -20 it fails.
                var visible = location[0] + 10 >= 0 &&
                        location[0] + pager.width - 10 <= ScreenInfo.getInstance().widthPx

                // Less than a fifth of the height on screen counts as hidden: a 500 px pager
                // showing 90 px fails (90 < 100).
                if ((parentRect.bottom - parentRect.top).toFloat() < pager.height * 0.2f) {
                    visible = false
                }
                val adapter = pager.adapter
                if (visible && adapter != null) {
                    // A LoopPagerAdapter counts its real pages; any other adapter its own pages.
                    visible = (if (adapter is LoopPagerAdapter) adapter.getRealCount() else adapter.count) > 1
                }
                // Screen checks run only for an otherwise visible pager, and only when
                // parentVisibleCheck is on.
                if (visible && pager.parentVisibleCheck) visible = canAutoSlide()
                if (pager.autoScrolling) {
                    if (!(!visible || Intro.instance.wasPaused)) {
                        if (halfDelayed) {
                            halfDelayed = false
                            // With delay 3000, the first good tick after a hidden one waits
                            // another 2000 ms without sliding, and the return skips the full-delay
                            // reschedule below.
                            pager.scheduleSlide(delay * 2L / 3L)
                            return
                        } else {
                            // Steps one page forward, because setCurrentItem is relative; it does
                            // nothing while a touch is active.
                            pager.setCurrentItem(1, true)
                        }
                    } else {
                        halfDelayed = true
                    }
                    // Both a slide and a hidden tick reschedule at the full delay, so the loop
                    // keeps polling while hidden.
                    pager.scheduleSlide(delay.toLong())
                } else {
                    // With autoScrolling off, the loop ends here without posting again.
                    pager.stopAutoSlide()
                }
            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
            }
        }
    }

    /**
     * Registered through setOnPageChangeCb; wasSwiped is true when the selection came from a drag.
     */
    fun interface PageSelectedCallback {
        /**
         * 페이지가 변경되었을 때 호출되는 콜백. 변경된 페이지의 포지션과 함께 호출된다.
         */
        fun onPageSelected2(position: Int, wasSwiped: Boolean)
    }

    /**
     * Fired on ACTION_UP after more than 4 move events in one gesture.
     */
    fun interface SwipeOutListener {
        fun onSwipeOut()
    }

    init {
        try {
            // Creates the handler once and copies scrollTime into its delay, so both start at 3000
            // ms.
            if (handler == null) {
                handler = SlideHandler(this, context).apply {
                    setDelay(scrollTime)
                }
            }
            scrolling = false
            addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    try {
                        // Records the position shown, so later relative steps
                        // start from the page actually shown.
                        currentPage = position
                        if (pageChangeCallback != null) {
                            // scrolling is still true from SCROLL_STATE_DRAGGING, so it is passed
                            // as wasSwiped and then cleared; timed moves therefore report false.
                            pageChangeCallback?.onPageSelected2(currentItem, scrolling)
                        }
                        scrolling = false
                    } catch (e: Exception) {
                        AppLog.logger.logError(TAG, e)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        // Only DRAGGING sets the flag and SETTLING leaves it alone, so a drag that
                        // settles onto a page still reports as swiped.
                        SCROLL_STATE_DRAGGING -> scrolling = true
                        SCROLL_STATE_IDLE -> scrolling = false
                    }
                }
            })

            // With one page or none, auto scrolling is turned off through the setter, which drops
            // pending ticks; otherwise the first tick is posted.
            adapter?.let { adapter ->
                val count = if (adapter is LoopPagerAdapter) {
                    adapter.getRealCount()
                } else {
                    adapter.count
                }
                if (count <= 1) {
                    autoScrolling = false
                } else if (autoScrolling) {
                    startAutoSlide(scrollTime)
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logError(TAG, e)
        }
    }

    companion object {
        private const val TAG = "AutoSlideViewPager"
    }
}
