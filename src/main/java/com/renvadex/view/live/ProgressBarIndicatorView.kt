/*
 * A row of progress-bar indicators, one per page, that follows a ViewPager2. The current page's
 * bar is wide and animates its progress from 0 to 1000, while the others stay narrow. setViewPager
 * registers a page-change callback and builds the bars from availableWidth, so that width must be
 * set first. Scrolling shifts width between the current bar and the next one in proportion to the
 * scroll offset, and selecting a page zeroes every bar. For a BannerContentsAdapter, getDataSize
 * is the page count and adapter positions are wrapped modulo it.
 */
package com.renvadex.view.live

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.databinding.ProgressBarIndicatorBinding
import com.renvadex.subfragment.review.ui.view.ReviewProgressBar
import com.renvadex.util.AppLog
import com.renvadex.view.live.adapter.BannerContentsAdapter
import kotlin.math.floor

class ProgressBarIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ProgressBarIndicatorBinding.inflate(LayoutInflater.from(context), this, true)
    var availableWidth = 0
    var progressDuration = 0L
    /**
     * activeWidth and inactiveWidth are computed once in layoutIndicators and reused by
     * updateWidths and updateScrollWidths.
     */
    private var activeWidth = 0
    private var inactiveWidth = 0
    private var animator: ObjectAnimator? = null
    var viewPager2: ViewPager2? = null
    var listener: ViewPager2.OnPageChangeCallback? = null
    /**
     * The real position seen by the last onPageScrolled call; -1 means no scroll since attach,
     * which suppresses the width snap to updateWidths.
     */
    private var lastPosition = -1

    private fun layoutIndicators() {
        try {
            binding.progressBarContainer.removeAllViews()
            val pager = viewPager2 ?: return
            val adapter = pager.adapter ?: return
            val pageCount = getPageCount(adapter)
            // itemCount is the number of inactive bars, one less than the page count.
            val itemCount = pageCount - 1

            // For example, with 4 pages and availableWidth 300, the active bar gets 150 and each
            // of the 3 inactive bars gets (150 - 3 * dp3) / 3. The dp3 term pays for the left
            // margin each inactive bar carries.
            if (itemCount > 1) {
                activeWidth = availableWidth / 2
                inactiveWidth = (availableWidth - activeWidth - (itemCount * Mobile11stApplication.dp3)) / itemCount
            } else if (itemCount == 1) {
                activeWidth = (availableWidth - Mobile11stApplication.dp3) / 2
                inactiveWidth = activeWidth
            } else {
                activeWidth = availableWidth
                inactiveWidth = 0
            }

            for (i in 0  until pageCount) {
                // The first bar starts active, and only inactive bars get the left margin, so the
                // gaps add up to itemCount * dp3.
                val isActive = (i == 0)
                val indicatorView = LayoutInflater.from(context).inflate(LayoutIds.view_progress_bar, binding.progressBarContainer, false)

                val params = indicatorView.layoutParams
                if (!isActive && params is ViewGroup.MarginLayoutParams) {
                    params.leftMargin = Mobile11stApplication.dp3
                }

                val width = if (isActive) activeWidth else inactiveWidth
                indicatorView.layoutParams.width = width
                binding.progressBarContainer.addView(indicatorView)
            }
        } catch (e: Exception) {
            AppLog.logger.logThrowable(e)
        }
    }

    fun animateProgress(position: Int) {
        try {
            // An out-of-range position yields a null child, so the cast throws and the exception
            // is logged. The running animator is cancelled first so that only one bar animates at
            // a time.
            val progressBar = binding.progressBarContainer.getChildAt(position) as ReviewProgressBar
            animator?.cancel()

            // Progress runs from 0 to 1000 over progressDuration, driven through the bar's
            // progress property setter.
            animator = ObjectAnimator.ofInt(progressBar, "progress", 0, 1000).apply {
                duration = progressDuration
                start()
            }
        } catch (e: Exception) {
            AppLog.logger.logThrowable(e)
        }
    }

    fun getPageCount(adapter: RecyclerView.Adapter<*>): Int {
        return if (adapter is BannerContentsAdapter) adapter.getDataSize() else adapter.itemCount
    }

    private fun computeRealPosition(adapter: RecyclerView.Adapter<*>, position: Int): Int {
        // The position is wrapped into the data range; for example, position 7 with a data size of
        // 3 gives 1.
        return if (adapter is BannerContentsAdapter) position % adapter.getDataSize() else position
    }

    fun pauseAnimation() {
        try {
            animator?.pause()
        } catch (e: Exception) {
            AppLog.logger.logThrowable(e)
        }
    }

    /**
     * Zeroes every bar's progress, cancelling the animator first unless shouldAnimatorCancel is
     * false.
     */
    fun resetProgress(shouldAnimatorCancel: Boolean = true) {
        try {
            val pager = viewPager2 ?: return
            val adapter = pager.adapter ?: return
            val pageCount = getPageCount(adapter)

            if (shouldAnimatorCancel) animator?.cancel()

            for (i in 0 until pageCount) {
                val progressBar = binding.progressBarContainer.getChildAt(i) as ReviewProgressBar
                progressBar.clearAnimation()
                progressBar.setProgress(0)
            }
        } catch (e: Exception) {
            AppLog.logger.logThrowable(e)
        }
    }

    fun updateWidths(currentPosition: Int) {
        try {
            val pager = viewPager2 ?: return
            val adapter = pager.adapter ?: return
            val pageCount = getPageCount(adapter)

            for (i in 0 until pageCount) {
                val progressBar = binding.progressBarContainer.getChildAt(i) as ReviewProgressBar
                // Snaps the widths to their resting state: the given position is active and every
                // other bar is inactive.
                progressBar.layoutParams.width = if (i == currentPosition) activeWidth else inactiveWidth
                progressBar.requestLayout()
            }
        } catch (e: Exception) {
            AppLog.logger.logThrowable(e)
        }
    }

    fun resumeAnimation() {
        try {
            animator?.resume()
        } catch (e: Exception) {
            AppLog.logger.logThrowable(e)
        }
    }

    fun updateScrollWidths(currentPos: Int, nextPos: Int, positionPercent: Int, isGoRight: Boolean) {
        try {
            val current = binding.progressBarContainer.getChildAt(currentPos)
            val next = binding.progressBarContainer.getChildAt(nextPos)

            // positionPercent is in thousandths. For example, with activeWidth 150, inactiveWidth
            // 40 and a value of 500, delta is 55, so going right the current bar shrinks to 95 and
            // the next grows to 95.
            val delta = ((activeWidth - inactiveWidth) * positionPercent) / 1000
            if (isGoRight) {
                current.layoutParams.width = activeWidth - delta
                next.layoutParams.width = inactiveWidth + delta
            } else {
                current.layoutParams.width = inactiveWidth + delta
                next.layoutParams.width = activeWidth - delta
            }

            current.requestLayout()
            next.requestLayout()
        } catch (e: Exception) {
            AppLog.logger.logThrowable(e)
        }
    }

    override fun onDetachedFromWindow() {
        // The callback is unregistered and the pager reference dropped so the pager no longer
        // calls into this view. lastPosition is reset so the first scroll after reattaching does
        // not snap widths from old state.
        listener?.let { viewPager2?.unregisterOnPageChangeCallback(it) }
        animator?.cancel()

        viewPager2 = null
        lastPosition = -1
        super.onDetachedFromWindow()
    }

    fun setViewPager(viewPager: ViewPager2) {
        // A callback on the previous pager is removed first, so only one pager drives these bars.
        listener?.let { viewPager2?.unregisterOnPageChangeCallback(it) }
        viewPager2 = viewPager
        // With no adapter yet, the pager is stored but no callback is registered and no bars are
        // built.
        val adapter = viewPager.adapter ?: return
        // pageCount is captured once here, and the callback keeps using it even if the adapter's
        // size changes later.
        val pageCount = getPageCount(adapter)

        listener = object : ViewPager2.OnPageChangeCallback() {
            // The previous position plus offset, used to tell the scroll direction; -1 makes the
            // next call only record a baseline.
            private var lastScrollPosition = -1f

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                try {
                    val currentPos = computeRealPosition(adapter, position)

                    if (lastScrollPosition == -1f) {
                        lastScrollPosition = currentPos + positionOffset
                        return
                    }

                    val count = pageCount
                    // The next bar wraps to the first after the last; for example, with 3 pages,
                    // page 2 is followed by page 0.
                    val nextPos = if (currentPos + 1 == count) 0 else currentPos + 1
                    val positionPercent = floor(1000 * positionOffset)

                    // Direction comes from comparing the combined position with the previous one;
                    // for example, 1.2 after 1.1 counts as moving right.
                    val isGoRight = currentPos + positionOffset > lastScrollPosition

                    if (isGoRight) {
                        if (nextPos < count) {
                            updateScrollWidths(currentPos, nextPos, positionPercent.toInt(), true)
                        }
                    } else {
                        if (currentPos > -1) {
                            updateScrollWidths(currentPos, nextPos, 1000 - positionPercent.toInt(), false)
                        }
                    }

                    // When the real position differs from the previous call, all widths snap to
                    // the new page, overriding the interpolated widths just set.
                    if (lastPosition != -1 && (currentPos > lastPosition || currentPos < lastPosition)) {
                        updateWidths(currentPos)
                    }

                    lastScrollPosition = currentPos + positionOffset
                    lastPosition = currentPos
                } catch (e: Exception) {
                    AppLog.logger.logThrowable(e)
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Clearing the baseline makes the next scroll call only record a position;
                // resetProgress also cancels the running animation.
                lastScrollPosition = -1f
                resetProgress()
            }
        }

        viewPager2?.registerOnPageChangeCallback(listener!!)
        // The bars are built after registration, using the current availableWidth.
        layoutIndicators()
    }
}
