/*
 * Passes each page call to realAdapter with the position taken modulo the real count. While
 * looping, getCount reports Int.MAX_VALUE, so pager positions can keep growing. Changes in
 * realAdapter reach the pager through the observer registered in init, and setLoopEnabled switches
 * between the looped count and the real count.
 */
package com.renvadex.view.pager

import android.database.DataSetObserver
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Wraps a PagerAdapter so that the pager can scroll endlessly: while looping is on and the real
 * adapter has pages, the count is effectively unbounded and every position is reduced modulo the
 * real count before it reaches the real adapter.
 */
open class LoopPagerAdapter(val realAdapter: PagerAdapter) : PagerAdapter() {

    private var loopEnabled = true

    fun setLoopEnabled(enabled: Boolean) {
        loopEnabled = enabled
        notifyDataSetChanged()
    }

    init {
        // This forwarding is what makes a change in the real pages reach the pager.
        realAdapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }
        })
    }

    fun getRealCount(): Int = realAdapter.count

    private fun toRealPosition(position: Int): Int {
        val realCount = getRealCount()
        // Example: with 3 real pages, position 7 becomes page 1; with no pages, 0 is passed on.
        return if (realCount == 0) 0 else position % realCount
    }

    /**
     * An empty real adapter gives 0 even with looping on, so the pager shows nothing.
     */
    override fun getCount(): Int = if (loopEnabled && getRealCount() > 0) Int.MAX_VALUE else getRealCount()

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        realAdapter.instantiateItem(container, toRealPosition(position))

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        realAdapter.destroyItem(container, toRealPosition(position), `object`)
    }

    override fun isViewFromObject(view: android.view.View, `object`: Any): Boolean = realAdapter.isViewFromObject(view, `object`)

    override fun startUpdate(container: ViewGroup) = realAdapter.startUpdate(container)

    override fun finishUpdate(container: ViewGroup) = realAdapter.finishUpdate(container)

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        realAdapter.setPrimaryItem(container, toRealPosition(position), `object`)
    }

    override fun getItemPosition(`object`: Any): Int = realAdapter.getItemPosition(`object`)

    override fun getPageTitle(position: Int): CharSequence? = realAdapter.getPageTitle(toRealPosition(position))

    override fun getPageWidth(position: Int): Float = realAdapter.getPageWidth(toRealPosition(position))
}
