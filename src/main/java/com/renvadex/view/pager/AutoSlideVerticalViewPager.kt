/*
 * Shows a vertical pager that moves one page forward on a timer, but only while it lies fully on
 * screen and belongs to the screen currently in front. A SlideHandler on the main looper receives
 * a delayed message and checks the pager's position, page count and the current screen. It then
 * steps one page through the overridden setCurrentItem and posts the next message. Touches push
 * that message back, and attach, detach and setAutoScrolling start or stop the cycle. A
 * SpeedScroller set in by reflection fixes how long every page scroll takes.
 */
package com.renvadex.view.pager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.util.AppLog
import java.lang.ref.WeakReference

class AutoSlideVerticalViewPager @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : VerticalViewPager(context, attributeSet) {

    /**
     * Set when a drag begins and cleared on idle or after a selection, so the callback can tell
     * drag-driven page changes from programmatic ones.
     */
    private var pageSettling = false
    private var onPageChangeCb: OnPageChangeCallback? = null
    private var autoScrolling = true
    /**
     * Lets onAttachedToWindow restart the timer even after a detach has turned autoScrolling off.
     */
    private var shouldAutoSlide = false
    private var swipeEnabled = true
    private var speedScroller: SpeedScroller? = null

    /**
     * Both startScroll overloads use scrollDuration and ignore any duration passed in, so every
     * scroll ViewPager starts, including drag settling, takes the same time (500 ms until
     * changed).
     */
    internal inner class SpeedScroller(
        context: Context,
        interpolator: Interpolator
    ) : Scroller(context, interpolator) {

        private var scrollDuration = 500


        fun setScrollDuration2(duration: Int) {
            scrollDuration = duration
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, scrollDuration)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, scrollDuration)
        }
    }

    private var slideHandler: SlideHandler? = null

    /**
     * Holds the pager strongly and the context weakly; once the context is gone, the next message
     * stops the auto slide instead of scrolling.
     */
    internal class SlideHandler constructor(private val owner: AutoSlideVerticalViewPager?, context: Context) : Handler(Looper.getMainLooper()) {
        private val appRef = WeakReference(context)

        override fun handleMessage(message: Message) {
            try {
                val context = appRef.get()
                val viewpager = owner
                if (context == null) {
                    if (viewpager == null) {
                        return
                    } else {
                        viewpager.stopAutoSlide()
                        return
                    }
                } else {
                    if (viewpager != null) {
                        // slide only while the pager lies fully on screen and has more than one page
                        val location = intArrayOf(-1, -1)
                        viewpager.getLocationInWindow(location)
                        var canSlide = false
                        val x = location[0]
                        // Allows the pager to stick out by up to 10 px on each side. For example,
                        // on a 1080 px wide screen, x = -8 with width 1090 passes, since -8 + 10
                        // >= 0 and -8 + 1090 - 10 <= 1080.
                        if (x + 10 >= 0 && x + viewpager.width - 10 <= ScreenInfo.shared().widthPx) {
                            val y = location[1]
                            if (y + 10 >= 0 && y + viewpager.height - 10 <= ScreenInfo.shared().heightPx) {
                                // A LoopPagerAdapter counts its real pages; any other adapter its
                                // own pages.
                                val adapter = viewpager.adapter
                                if ((if (adapter is LoopPagerAdapter) adapter.getRealCount() else adapter?.count ?: 0) > 1) {
                                    canSlide = true
                                }
                            }
                        }
                        if (canSlide) {
                            canSlide = canAutoSlide()
                        }
                        // Checks that fail only skip this step and keep the timer running. Passing
                        // 1 advances one page, because setCurrentItem adds its argument to
                        // autoCount. Only a cleared autoScrolling flag ends the cycle.
                        if (viewpager.isAutoScrolling()) {
                            if (canSlide && !Intro.instance.wasPaused) {
                                viewpager.setCurrentItem(1, true)
                            }
                            viewpager.scheduleNextSlide(scrollTime.toLong())
                        } else {
                            viewpager.stopAutoSlide()
                        }
                    }
                }
            } catch (exception: Exception) {
                AppLog.logger.logError("VerticalAutoSlideVP", exception)
            }
        }

        /**
         * Returns false on the two named screens and on any screen whose name contains the
         * search-input text. Otherwise, with a current history item, it returns true when that
         * item has no fragment, or whether the pager sits inside that fragment's view. With no
         * history item but a current web view, it returns false. With neither, it returns true
         * unless the current fragment is a MainNativeFragment, in which case the pager must sit
         * inside that fragment's view.
         */
        fun canAutoSlide(): Boolean {
            val commWebSlot = HbComponentManager.getInstance().getCurrentHistoryItem()
            val webView = HbComponentManager.getInstance().getCurrentWebView()
            val mainFragment = Intro.instance.getCurrentFragment()
            var mainNativeFragment: MainNativeFragment? = null
            if (mainFragment is MainNativeFragment) {
                mainNativeFragment = mainFragment
            }

            return if ("포인트플러스>대기화면" != AnalyticsTracker.getCurrentScreen() && "포인트플러스>충전소" != AnalyticsTracker.getCurrentScreen() && !AnalyticsTracker.getCurrentScreen().contains("검색입력>기본")) {
                if (commWebSlot != null) {
                    val commWebFrag: Fragment? = commWebSlot.fragment
                    return if (commWebFrag == null) true else isInParentChain(commWebFrag.getView())
                }
                if (webView != null) {
                    return false
                }
                if (mainNativeFragment == null) {
                    return true
                }
                isInParentChain(mainNativeFragment.getView())
            } else {
                false
            }
        }

        /**
         * Compares from the immediate parent upward.
         */
        fun isInParentChain(expected: View?): Boolean {
            // A null expected view never matches, so it yields false.
            var parent: ViewParent? = owner?.getParent()
            while (parent is ViewGroup) {
                if (expected === parent) {
                    return true
                }
                parent = parent.getParent()
            }
            return false
        }
    }

    /**
     * The argument is a step, not a page index. With autoCount 5, setCurrentItem(1, true) scrolls
     * to page 6. A count of exactly 2000 first resets to 0, so the next step lands on page 1.
     * Calls made while a finger is down are dropped.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        if (!touchActive) {
            if (autoCount == 2000) {
                autoCount = 0
            }
            autoCount += item
            super.setCurrentItem(autoCount, smoothScroll)
        }
    }

    /**
     * Kept equal to the selected page by onPageSelected, so swipes and timed steps share one
     * counter.
     */
    var autoCount = 0
    private var touchActive = false
    private var moveCount = 0

    companion object {
        /**
         * Held in the companion object, so setScrollTime changes the delay for every instance.
         */
        private var scrollTime = 2000
    }

    init {
        try {
            if (slideHandler == null) {
                slideHandler = SlideHandler(this, context)
            }
            pageSettling = false
            clearOnPageChangeListeners()
            // Clears listeners added earlier so this one, which tracks pageSettling and autoCount,
            // is the only one in place at construction time.
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        ViewPager.SCROLL_STATE_IDLE -> pageSettling = false
                        ViewPager.SCROLL_STATE_DRAGGING -> pageSettling = true
                    }
                }

                override fun onPageSelected(position: Int) {
                    autoCount = position
                    if (onPageChangeCb != null) {
                        // Reports the pager's current item, not a real banner index, along with
                        // whether a drag led to this selection.
                        onPageChangeCb!!.onPageChanged(
                            this@AutoSlideVerticalViewPager.currentItem,
                            pageSettling
                        )
                    }
                    pageSettling = false
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
            })
            if (adapter != null) {
                val adp = adapter
                // A LoopPagerAdapter is judged by its real count, so one looped page turns auto
                // scrolling off.
                if ((if (adp is LoopPagerAdapter) adp.getRealCount() else if (adp != null) adp.getCount() else 0) <= 1) {
                    autoScrolling = false
                }
            }
            // replace ViewPager's scroller so the scroll duration can be controlled
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")

            mScroller.setAccessible(true)
            speedScroller = SpeedScroller(
                context,
                DecelerateInterpolator()
            )
            mScroller.set(this, speedScroller)
            // autoScrolling defaults to true, so the timer normally starts on the first attach.
        } catch (exception: Exception) {
            AppLog.logger.logError(TAG, exception)
        }
    }

    override fun onAttachedToWindow() {
        try {
            super.onAttachedToWindow()
            // Restarts on attach after setShouldAutoSlide(true), or starts while auto scrolling is still on.
            if (shouldAutoSlide || autoScrolling) {
                autoScrolling = true
                scheduleNextSlide(scrollTime.toLong())
            }
        } catch (exception: Exception) {
            AppLog.logger.logError(TAG, exception)
        }
    }

    override fun onDetachedFromWindow() {
        try {
            // stopAutoSlide also clears autoScrolling, so after a detach the timer restarts on the
            // next attach only if setShouldAutoSlide(true) was called.
            stopAutoSlide()
            super.onDetachedFromWindow()
        } catch (exception: Exception) {
            AppLog.logger.logError(TAG, exception)
        }
    }

    fun setScrollTime(delay: Int) {
        scrollTime = delay
    }

    fun setShouldAutoSlide(isAutoScroll: Boolean) {
        shouldAutoSlide = isAutoScroll
    }

    fun setSwipeEnabled(swipeEnabled: Boolean) {
        this.swipeEnabled = swipeEnabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Swipes are never intercepted for a single looped page or while swiping is disabled.
        return if (adapter is LoopPagerAdapter && (adapter as LoopPagerAdapter?)!!.getRealCount() == 1) {
            false
        } else if (!swipeEnabled) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        try {
            if (adapter is LoopPagerAdapter && (adapter as LoopPagerAdapter?)!!.getRealCount() == 1) {
                return false
            }
            when (ev.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    // Each down or move event pushes the next timed step a full scrollTime away,
                    // so the pager does not jump while being dragged.
                    touchActive = true
                    if (autoScrolling) {
                        slideHandler?.removeMessages(0)
                        slideHandler?.sendEmptyMessageDelayed(0, scrollTime.toLong())
                    }
                }

                else -> {
                    // Up, cancel and any other action release the touch lock that setCurrentItem
                    // checks.
                    touchActive = false
                }
            }
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> moveCount = 0
                MotionEvent.ACTION_UP -> {
                    val lastMoveCount = moveCount
                }

                MotionEvent.ACTION_MOVE -> moveCount++
            }
        } catch (exception: Exception) {
            AppLog.logger.logException(exception)
        }
        return super.onTouchEvent(ev)
    }

    fun isAutoScrolling(): Boolean {
        return autoScrolling
    }

    fun setAutoScrolling(isAutoScrolling: Boolean) {
        autoScrolling = isAutoScrolling
        if (!autoScrolling) {
            stopAutoSlide()
            return
        }
        startAutoSlide(scrollTime)
    }

    fun startAutoSlide(delayedTimeInMills: Int) {
        autoScrolling = true
        scheduleNextSlide(delayedTimeInMills.toLong())
    }

    /**
     * Clears every pending message, so no step that is already queued runs afterwards.
     */
    fun stopAutoSlide() {
        if (slideHandler != null) {
            autoScrolling = false
            slideHandler!!.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Applies to scrolls started afterwards; a scroll already running keeps its duration.
     */
    fun setScrollDuration(intMs: Int) {
        if (this.speedScroller != null) {
            this.speedScroller!!.setScrollDuration2(intMs)
        }
    }

    private fun scheduleNextSlide(delayedTimeInMills: Long) {
        // Removes any pending message first, so at most one step is queued at a time. It does not
        // check autoScrolling; handleMessage does that.
        if (adapter is LoopPagerAdapter && (adapter as LoopPagerAdapter?)!!.getRealCount() == 1) {
            return
        }
        slideHandler?.removeMessages(0)
        slideHandler?.sendEmptyMessageDelayed(0, delayedTimeInMills)
    }

    fun setOnPageChangeCb(onPageChangeCb: OnPageChangeCallback?) {
        this.onPageChangeCb = onPageChangeCb
    }

    fun setVerticalAutoSlidePageTransformer(pageTransformer: ViewPager.PageTransformer?) {
        setPageTransformer(true, pageTransformer)
    }

    /**
     * Callback to be executed when page changes
     */
    interface OnPageChangeCallback {
        /**
         * isPageSettling is true when a user drag led to the change.
         */
        fun onPageChanged(position: Int, isPageSettling: Boolean)
    }
}
