/*
 * Runs a ViewPager that can loop, treating the adapter's first and last pages as copies, and that
 * can advance itself on a timer. Styled attributes set looping, auto-scroll, interval and size
 * ratios. A page listener turns adapter positions into real positions for the callbacks, jumps
 * from an edge copy to its matching real page when scrolling settles, and schedules the next
 * advance. A Handler runnable moves one page per interval while the pager is judged visible, and
 * the chain continues through onPageSelected. autoScroll allows advancing, while autoScrolling
 * says whether the runnable is being scheduled.
 */
package com.renvadex.view.pager

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.StyleableAttributes
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.util.Logger

open class LoopViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private val logTag = "LoopViewPager"
    /**
     * Looping mode treats the adapter as the real pages plus one copy before and one after them;
     * the styled attribute, which defaults to false, replaces this initial value.
     */
    private var infinite = true
    private var autoScroll = false
    private var interval = 5000
    var wrapContent = false
    var aspectRatio = 0f
    var itemAspectRatio = 0F
    /**
     * True while the runnable chain is scheduled; set by startAutoScroll and cleared by
     * stopAutoScroll.
     */
    private var autoScrolling = false
    private val handler = Handler()
    /**
     * Adapter position last selected or advanced to, used by the timer and by
     * getCurrentRealPagePosition.
     */
    private var currentPosition = 0
    private var lastPosition = 0
    private var scrollState = 0
    var onIndicatorProgress: ((Int, Float) -> Unit)? = null // Real position and progress
    var onPageSelected: ((Int) -> Unit)? = null // Real Position
    var onItemSelected: ((Int) -> Unit)? = null // Real Position

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableAttributes.LoopViewPager, 0, 0)
        try {
            infinite = typedArray.getBoolean(StyleableAttributes.LoopViewPager_isInfinite, false)
            autoScroll = typedArray.getBoolean(StyleableAttributes.LoopViewPager_autoScroll, false)
            wrapContent = typedArray.getBoolean(StyleableAttributes.LoopViewPager_wrap_content, true)
            interval = typedArray.getInt(StyleableAttributes.LoopViewPager_scrollInterval, 5000)
            aspectRatio = typedArray.getFloat(StyleableAttributes.LoopViewPager_viewpagerAspectRatio, 0f)
            itemAspectRatio = typedArray.getFloat(StyleableAttributes.LoopViewPager_itemAspectRatio, 0f)

            // The timer loop starts out scheduled only when auto-scroll is enabled in the
            // attributes.
            autoScrolling = autoScroll
        } finally {
            typedArray.recycle()
        }
        setupPageListener()
    }

    private val autoScrollRunnable = Runnable { advanceAutoScroll() }

    private fun advanceAutoScroll() {
        try {
            // Returns without rescheduling, which ends the chain until startAutoScroll or
            // restartAutoScroll runs.
            if (adapter == null || !autoScroll || (adapter?.count ?: 0) < 2) return

            val globalRect = Rect()
            val visible = isPageVisible

            // While the pager is off screen or hidden behind other content, the page stays put but
            // the next attempt is still scheduled.
            if (!getGlobalVisibleRect(globalRect) || !visible) {
                scheduleNextScroll()
                return
            }

            // Looping mode just moves forward and relies on the edge jump in
            // onPageScrollStateChanged; otherwise the last page wraps to 0.
            currentPosition = if (infinite) currentPosition + 1
            else if ((adapter?.count ?: 0) - 1 == currentPosition) 0
            else currentPosition + 1

            setCurrentItem(currentPosition, true)
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    /**
     * With count 5 (three real pages plus two copies), positions 0 to 4 map to 2, 0, 1, 2, 0;
     * without looping or without an adapter, the position is returned unchanged.
     */
    private fun toRealPosition(position: Int) =
            if (!infinite || adapter == null) position
            else if (position == 0) adapter!!.count - 3
            else if (position > adapter!!.count - 2) 0
            else position - 1

    fun getLogTag() = logTag

    fun scheduleNextScroll() {
        // Does nothing once stopAutoScroll has cleared autoScrolling; removing the pending run
        // first keeps a single run queued.
        if (autoScrolling) {
            handler.removeCallbacks(autoScrollRunnable)
            handler.postDelayed(autoScrollRunnable, interval.toLong())
        }
    }

    fun setupPageListener() {
        addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                onIndicatorProgress?.invoke(toRealPosition(position), positionOffset)
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                onItemSelected?.invoke(toRealPosition(position))
                this@LoopViewPager.onPageSelected?.invoke(toRealPosition(position))
                // Each selection, including one made by the timer, restarts the interval.
                scheduleNextScroll()
            }

            override fun onPageScrollStateChanged(state: Int) {
                lastPosition = currentPosition
                scrollState = state
                // Edge jumps happen only after the scroll settles, so the instant move does not
                // cut into an animation.
                if (state != SCROLL_STATE_IDLE || !isInfinite()) return

                adapter?.let {
                    val realCount = it.count
                    if (realCount < 2) return
                    val currentPos = currentItem
                    // Landing on the leading copy jumps to the last real page at count - 2, and
                    // landing on the trailing copy jumps to the first real page at 1, both without
                    // animation.
                    if (currentPos == 0) {
                        setCurrentItem(realCount - 2, false)
                    } else if (currentPos == realCount - 1) {
                        setCurrentItem(1, false)
                    }
                }
            }
        })
    }

    /**
     * An IndicatorPagerAdapter supplies itemSize instead of count; with no adapter the result is
     * 0.
     */
    val indicatorCount: Int
        get() = when(val currentAdapter = adapter) {
            is IndicatorPagerAdapter -> currentAdapter.itemSize()
            null -> 0
            else -> currentAdapter.count
        }

    fun updateAutoScroll(isAutoScroll: Boolean) {
        autoScroll = isAutoScroll
        restartAutoScroll()
    }

    /**
     * Exceptions fall through to true, so a failing check does not halt auto-scroll.
     */
    val isPageVisible: Boolean
        get() {
            try {
                val historyItem = HbComponentManager.getInstance().currentHistoryItem
                val webView = HbComponentManager.getInstance().currentWebView
                val mainFragment = Intro.instance.currentFragment

                // On these named analytics screens the pager counts as hidden.
                if ((AnalyticsTracker.getCurrentScreen() == "포인트플러스>대기화면")
                        || (AnalyticsTracker.getCurrentScreen() == "포인트플러스>충전소")
                        || (AnalyticsTracker.getCurrentScreen()?.contains("검색입력>기본") ?: false)) {
                    return false
                }
                if (historyItem != null) {
                    // With a history item open, the pager is visible only when it sits inside that
                    // item's fragment view; a missing fragment counts as visible.
                    return historyItem.fragment?.let { isAncestorView(it.view) } ?: true
                }
                // Otherwise, an open web view hides the pager.
                if (webView != null) {
                    return false
                }
                return mainFragment?.let { isAncestorView(it.view) } ?: true
            } catch (e: Exception) {
                Logger.logException(logTag, e)
            }
            return true
        }

    fun isInfinite(): Boolean = infinite

    fun setInfinite(infinite: Boolean) {
        this.infinite = infinite
    }

    /**
     * Only sets the flag; unlike updateAutoScroll it leaves the schedule alone, so the next run
     * reads the new value.
     */
    fun setAutoScroll(autoScroll: Boolean) {
        this.autoScroll = autoScroll
    }

    /**
     * Walks up this pager's ViewGroup parents; returns true when view is one of them, and false
     * for null or when the chain ends.
     */
    fun isAncestorView(view: View?): Boolean {
        try {
            var parent: ViewParent = parent
            while (parent is ViewGroup) {
                if (view == parent) {
                    return true
                }
                parent = parent.parent
            }
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
        return false
    }

    fun stopAutoScroll() {
        autoScrolling = false
        handler.removeCallbacks(autoScrollRunnable)
    }

    override fun onAttachedToWindow() {
        try {
            super.onAttachedToWindow()
            startAutoScroll()
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    override fun onDetachedFromWindow() {
        try {
            // Separate try blocks, so super.onDetachedFromWindow still runs if stopping fails.
            stopAutoScroll()
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
        try {
            super.onDetachedFromWindow()
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    /**
     * In looping mode position 1 is the first real page, because 0 is the leading copy.
     */
    fun resetPosition() {
        currentPosition = 0
        if (infinite) {
            currentPosition = 1
            setCurrentItem(currentPosition, false)
        } else {
            setCurrentItem(currentPosition, false)
        }
    }

    fun restartAutoScroll() {
        stopAutoScroll()
        startAutoScroll()
    }

    public override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // Looping mode opens on position 1, the first real page; the other branch reposts the
        // runnable so the interval counts from the new adapter.
        if (infinite) {
            // 초기 포지션 설정
            setCurrentItem(1, false)
        } else if (autoScrolling) {
            handler.removeCallbacks(autoScrollRunnable)
            handler.postDelayed(autoScrollRunnable, interval.toLong())
        }
    }

    fun getCurrentRealPagePosition() = toRealPosition(currentPosition)

    /**
     * Restarts the chain so the new interval applies to the next advance at once.
     */
    fun setInterval(interval: Int) {
        this.interval = interval
        restartAutoScroll()
    }

    /**
     * Marks the chain active and schedules the first advance one interval later, replacing any
     * pending run.
     */
    fun startAutoScroll() {
        autoScrolling = true
        handler.removeCallbacks(autoScrollRunnable)
        handler.postDelayed(autoScrollRunnable, interval.toLong())
    }
}
