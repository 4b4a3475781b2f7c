/*
 * Runs a ViewPager that pages through a looping adapter and drives a shared video player. A
 * CountDownTimer advances one page each time it finishes, and selecting a page schedules playback
 * of the video whose pager position matches the shown page. The page listener ties these together:
 * dragging cancels the countdown, while settling to idle or selecting a page starts it again.
 * Selection also posts showSharePlayer after playDelay milliseconds, unless the screen state says
 * playback should stay off. startAutoPlay must be called to create the timer; until then, page
 * changes only trigger playback. A reflected Scroller replaces the pager's own, so every page
 * scroll uses one configurable duration.
 */
package com.renvadex.view.pager

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.data.DataManager
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.fragment.PageFragment
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.popupbrowser.PopupBrowserManager
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.util.Logger
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import java.lang.reflect.Field

class InfinitePlayerViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private val logTag = "VideoViewPager"
    /**
     * Raw adapter position of the selected page, not reduced by the real count; AutoPlayTimer adds
     * one to it to find the next page.
     */
    private var selectedPage = 0
    /**
     * Null until startAutoPlay runs, so the listener's timer calls are skipped before that.
     */
    private var playTimer: CountDownTimer? = null
    /**
     * When true, settling to idle does not restart the countdown.
     */
    private var scrollLocked = false
    /**
     * Milliseconds between a page selection and the call to showSharePlayer.
     */
    var playDelay = 200L
    private var scroller: DurationScroller? = null

    /**
     * Page id given to startAutoPlay; onPageSelected compares it with the page id argument of the
     * MainNativeFragment on screen.
     */
    var currentPageId: String? = null

    private val pageChangeListener = object : OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager.SCROLL_STATE_IDLE -> try {
                    // Restarts the countdown once a scroll settles, so the next automatic advance
                    // is timed from the idle state.
                    if (!scrollLocked && playTimer != null) {
                        playTimer!!.start()
                    }
                } catch (e: java.lang.Exception) {
                    Logger.logException(logTag, e)
                }

                ViewPager.SCROLL_STATE_DRAGGING -> try {
                    // A user drag stops the countdown, so the pager does not advance while being
                    // moved by hand.
                    scrollLocked = false
                    if (playTimer != null) {
                        playTimer!!.cancel()
                    }
                } catch (e: java.lang.Exception) {
                    Logger.logException(logTag, e)
                }

            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            try {
                selectedPage = position
                scrollLocked = false

                // Cancel then start resets the countdown to its full length, so the advance is
                // timed from this selection.
                if (playTimer != null) {
                    playTimer!!.cancel()
                    playTimer!!.start()
                }

                val currentFragment = Intro.instance.getCurrentFragment()
                // Stops here when the MainNativeFragment on screen belongs to another page id, so
                // this pager does not start playback for a page other than the one startAutoPlay
                // was given.
                if (currentFragment is MainNativeFragment && currentFragment.arguments?.getString(PageFragment.ARG_PAGE_ID) != currentPageId) {
                    return
                }

                // Any of these states keeps playback off for this selection: the settings flag, a
                // paused app, an open web view or history item, a visible popup browser, or a busy
                // picture-in-picture.
                if (DataManager.AppSettings.getInstance().isSettingFlag() ||
                        Intro.instance.wasPaused ||
                        HbComponentManager.getInstance().getCurrentWebView() != null ||
                        HbComponentManager.getInstance().getCurrentHistoryItem() != null ||
                        PopupBrowserManager.getInstance().isTopVisible() ||
                        Live11Manager.isPipBusy()) {
                    return
                }

                ShareExoPlayerUtil.pauseAfterDelay(context)

                // The delay lets the page settle before a video is chosen; showSharePlayer checks
                // the screen state again because it may change during the wait.
                postDelayed({
                    showSharePlayer(context)
                }, playDelay)
            } catch (e : Exception){
                Logger.logException(logTag, e)
            }
        }
    }

    init {
        addOnPageChangeListener(pageChangeListener)
        try {
            // 스크롤 시간을 조절하기 위해 ViewPager 내부 Scroller 를 교체
            val scrollerFld: Field = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerFld.isAccessible = true

            scroller = DurationScroller(context, DecelerateInterpolator())
            // If the private field is missing or not writable, the exception is logged, scroller
            // stays null, and setScrollDuration has no effect.
            scrollerFld.set(this, scroller)
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }

    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // Starts in the middle of a long run of positions so the user can page backward too; with
        // a real count of 4 the pager opens at raw page 400. The one-argument setCurrentItem below
        // jumps there without animation.
        setCurrentItem(getOffsetAmount())
        // Kept in step with the raw start page, so the first timer advance goes to 401 in that
        // example.
        selectedPage = getOffsetAmount()
    }

    override fun setCurrentItem(item: Int) {
        // Only the one-argument form is redirected; calls that pass a smooth flag go straight to
        // ViewPager.
        setCurrentItem(item, false)
    }

    /**
     * Ticks every 100 ms but ignores the ticks; only onFinish matters. CountDownTimer.start()
     * counts again from the full millisInFuture, which is what lets the listener restart it.
     */
    class AutoPlayTimer constructor(millisInFuture: Long, private val playerViewPager: InfinitePlayerViewPager) : CountDownTimer(millisInFuture, 100) {

        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            try {
                playerViewPager.scrollLocked = false
                // Does not advance when another fragment is on screen or the pager is detached;
                // the timer is not restarted here, so advancing resumes only after another start
                // call.
                if (Intro.instance.getCurrentFragment() !is MainNativeFragment || !playerViewPager.isAttachedToWindow) return
                val nextPage = playerViewPager.selectedPage + 1
                // Moves to the next raw page with animation and without real-position mapping; the
                // resulting onPageSelected restarts the timer, which keeps the auto-advance going.
                playerViewPager.moveToPage(nextPage, true, false)
            } catch (e: java.lang.Exception) {
                Logger.logException(playerViewPager.logTag, e)
            }

        }

    }

    fun startAutoPlay(playTime: Long, pageName: String?) {
        try {
            currentPageId = pageName
            // Uses ViewPager's raw position rather than the overridden getCurrentItem, because the
            // timer adds one to a raw page.
            selectedPage = super.getCurrentItem()
            // Cancels any earlier timer so only one countdown drives the pager.
            playTimer?.cancel()
            playTimer = AutoPlayTimer(playTime, this)
            playTimer!!.start()
        } catch (e: java.lang.Exception) {
            Logger.logException(logTag, e)
        }
    }

    /**
     * Zero for adapters other than LoopPagerAdapter, so positions then map one to one.
     */
    private fun getOffsetAmount(): Int {
        return if (adapter is LoopPagerAdapter) {
            (adapter as LoopPagerAdapter).getRealCount() * 100
        } else
            0
    }

    fun moveToPage(page: Int, smoothScroll: Boolean, getRealPosition: Boolean) {
        var checksPage = page
        if (getRealPosition) {
            val offsetAmount = getOffsetAmount()
            // Maps a page onto the run that starts at the offset: with count 5 and a real count of
            // 3, page 7 becomes 7 % 5 + 300 = 302.
            checksPage = page % adapter!!.count + offsetAmount
        }
        setCurrentItem(checksPage, smoothScroll)
    }


    /**
     * Returns the page within one loop; a raw position of 403 with a real count of 4 reports 3,
     * while selectedPage keeps the raw value.
     */
    override fun getCurrentItem(): Int {
        val adapter = adapter
        val position: Int = if (adapter is LoopPagerAdapter) {
            val totalPage = adapter.getRealCount()
            super.getCurrentItem() % totalPage
        } else
            super.getCurrentItem()

        return position
    }

    fun showSharePlayer(context: Context) {
        try {
            // Repeats the onPageSelected checks and also requires a MainNativeFragment on screen
            // and an attached view, since this runs after a delay.
            if (Intro.instance.wasPaused
                    || (HbComponentManager.getInstance().getCurrentWebView() != null)
                    || (HbComponentManager.getInstance().getCurrentHistoryItem() != null)
                    || (PopupBrowserManager.getInstance().isTopVisible())
                    || Live11Manager.isPipBusy()
                    || Intro.instance.getCurrentFragment() !is MainNativeFragment
                    || !isAttachedToWindow
            ) {
                return
            }

            val playableVideoItems = ShareExoPlayerUtil.findPlayableVideos(this)

            // Plays the first video whose pager position equals the shown page and then stops; if
            // none matches, nothing plays.
            for (playableVideoItem in playableVideoItems) {
                val shouldPlay: Boolean

                if (adapter is LoopPagerAdapter) {
                    val totalPage = (adapter as LoopPagerAdapter).getRealCount()
                    // Compares loop positions, so copies of the same page in different loop runs
                    // all match.
                    val loopPosition = currentItem % totalPage
                    shouldPlay = playableVideoItem.pagerPosition == loopPosition
                } else {
                    shouldPlay = playableVideoItem.pagerPosition == currentItem
                }

                if (shouldPlay) {
                    // In looping mode a GONE player layout is made visible before playback is
                    // requested.
                    if (adapter is LoopPagerAdapter && playableVideoItem.baseSharePlayerLayout.visibility == View.GONE) {
                        playableVideoItem.baseSharePlayerLayout.visibility = View.VISIBLE
                    }
                    ShareExoPlayerUtil.requestVideoPlay(context, playableVideoItem)
                    break
                }
            }
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    /**
     * Sets the duration, in milliseconds, used by every later page scroll.
     */
    fun setScrollDuration(duration: Int) {
        scroller?.apply {
            setDuration(duration)
        }
    }

    /**
     * Scroller that ignores the duration ViewPager asks for and always uses its own, which is 500
     * ms until setDuration changes it.
     */
    private class DurationScroller @JvmOverloads constructor(
            context: Context?, interpolator: Interpolator? = null,
            flywheel: Boolean = true) : Scroller(context, interpolator, flywheel) {
        private var duration = 500
        fun setDuration(duration: Int) {
            this.duration = duration
        }

        override fun startScroll(
                startX: Int,
                startY: Int,
                dx: Int,
                dy: Int,
                duration: Int
        ) {
            super.startScroll(startX, startY, dx, dy, this.duration)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, duration)
        }
    }

}
