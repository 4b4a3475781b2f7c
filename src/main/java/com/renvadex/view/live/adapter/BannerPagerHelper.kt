package com.renvadex.view.live.adapter

import androidx.viewpager2.widget.ViewPager2

/**
 * Helper of the banner-contents pager's auto advance (BannerContentsAdapter).
 */
object BannerPagerHelper {
    /**
     * Once an animated scroll of [durationMs] is over, ends a fake drag that is still open, so the
     * pager settles on its page and takes touches again.
     */
    fun resetAfterScroll(viewPager: ViewPager2, durationMs: Long) {
        viewPager.postDelayed({
            if (viewPager.isFakeDragging) {
                viewPager.endFakeDrag()
            }
        }, durationMs)
    }
}
