/*
 * Keeps a ViewPager on a band of raw positions shifted by ten times the adapter's real count, so a
 * LoopPagerAdapter can be paged in both directions while callers work with loop positions.
 * setCurrentItem adds the shift and getCurrentItem removes it; setRawCurrentItem skips it.
 */
package com.renvadex.view.pager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * 어댑터의 실제 페이지 수를 기준으로 오프셋을 두어 반복 스크롤되는 ViewPager
 */
open class InfiniteViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        val offsetAmount = getOffsetAmount()
        // Items are first taken modulo 3000; with a real count of 4, item 2 becomes raw page 42.
        super.setCurrentItem(offsetAmount + (item % 3000), smoothScroll)
    }

    override fun setCurrentItem(item: Int) {
        setCurrentItem(item, false)
    }

    override fun getCurrentItem(): Int {

        val adapter = adapter
        val position: Int = if (adapter is com.renvadex.view.pager.LoopPagerAdapter) {
            val totalPage = adapter.getRealCount()
            // Undoes the shift: raw page 42 with a real count of 4 reports 2.
            super.getCurrentItem() % totalPage
        } else
            super.getCurrentItem()

        return position
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // Goes through the overriding setCurrentItem, so a new adapter opens at raw page
        // offsetAmount.
        setCurrentItem(0)
    }

    fun getOffsetAmount(): Int {
        return if (adapter is com.renvadex.view.pager.LoopPagerAdapter) {
            (adapter as com.renvadex.view.pager.LoopPagerAdapter).getRealCount() * 10
        } else
            0
    }

    fun setRawCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }
}
