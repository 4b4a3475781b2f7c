/*
 * A ViewPager that reacts to each page selection. It asks ShareExoPlayerUtil to pause after a
 * delay and then starts the video belonging to the new current page. The nested listener is
 * registered once in init and forwards onPageSelected to playItemForPage, logging any exception;
 * scroll callbacks do nothing. playItemForPage starts at most one video: the first playable one
 * whose pagerPosition matches the current page.
 */
package com.renvadex.video.shareplayer.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.AppLog
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import com.renvadex.view.pager.LoopPagerAdapter

class ShareExoPlayerViewPager(
    context: Context,
    attrs: AttributeSet?
) : ViewPager(context, attrs) {
    private val pageChangeListener: PageChangeListener

    class PageChangeListener(
        private val context: Context,
        private val pager: ShareExoPlayerViewPager
    ) : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }
        override fun onPageSelected(position: Int) {
            try {
                ShareExoPlayerUtil.pauseAfterDelay(context)
                pager.playItemForPage(context)
            } catch (e: Exception) {
                AppLog.logger.logException("VideoViewPager", e)
            }
        }
        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    init {

        pageChangeListener = PageChangeListener(context, this)
        addOnPageChangeListener(pageChangeListener)
    }

    /**
     * Proceeds only while a product list or product detail is shown and the pager is attached;
     * otherwise playback is not touched.
     */
    fun playItemForPage(context: Context) {
        val shouldProceed = (HbComponentManager.getInstance().isProductListShown() ||
                HbComponentManager.getInstance().isProductDetailShown()) && isAttachedToWindow

        if (!shouldProceed) return

        val playableVideos = ShareExoPlayerUtil.findPlayableVideos(this)
        for (videoInfo in playableVideos) {
            val adapter = adapter
            // Looping adapters report a virtual position, so map it back to the real one
            val isPositionMatch = if (adapter is LoopPagerAdapter) {
                // Example: with 3 real pages, currentItem 7 maps to 7 % 3 = 1. A real count of 0
                // throws ArithmeticException, which the listener catches and logs.
                val realPosition = currentItem % adapter.getRealCount()
                videoInfo.pagerPosition == realPosition
            } else {
                videoInfo.pagerPosition == currentItem
            }

            if (isPositionMatch) {
                ShareExoPlayerUtil.requestVideoPlay(context, videoInfo)
                // Stops at the first match, so no further video is requested for the same page.
                break
            }
        }
    }
}
