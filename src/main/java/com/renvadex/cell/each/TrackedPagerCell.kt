/*
 * Shows product cards in a looping ViewPager2, grouped six per page by splitIntoPages. It also
 * logs page views and impressions. createListCell creates the ProductCardAdapter and registers
 * PagerPageChangeCallback. updateListCell loads the pages, sizes the pager, jumps to the loop
 * start position and logs impressions for page 0 through trackImpressions. Later page changes go
 * through the callback to trackPage, which builds the same parent and sub-item tracking data and
 * reports it with the page index.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.Mobile11stApplication
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.adapter.ProductCardAdapter
import com.renvadex.databinding.ProductGridSwipeBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.setLayoutHeight
import org.json.JSONArray
import org.json.JSONObject

object TrackedPagerCell {

    @Suppress("DEPRECATION")
    private class PagerPageChangeCallback(
        private val adapter: ProductCardAdapter,
        private val binding: ProductGridSwipeBinding
    ) : ViewPager2.OnPageChangeCallback() {
        /**
         * Reduces the looped position modulo the real page count. For example, 4 pages at position
         * 9 give page 1. Any exception is logged quietly so a tracking failure does not escape the
         * callback.
         */
        override fun onPageSelected(position: Int) {
            try {
                val count = adapter.getRealItemCount()
                if (count == 0) return

                val position1 = position % count
                binding.indicator.position = position1

                // loopcount에 의해 중간에 있을 경우는 로그 기록하지 않음
                val recyclerAdapter = binding.list.adapter
                val cardAdapter = if (recyclerAdapter is ProductCardAdapter) recyclerAdapter else null
                // The position equal to getLoopItemCount is where updateListCell places the pager
                // on bind. Skipping it keeps that jump from being logged as a page view, since
                // trackImpressions already covered page 0. If the list adapter is not a
                // ProductCardAdapter, every page is tracked.
                if (cardAdapter == null || position != cardAdapter.getLoopItemCount()) {
                    val obj = adapter.getItemAt(position1) ?: return
                    callTrackPage(obj, binding.root, position1)
                }
            } catch (e: Exception) {
                AppLog.logger.logExceptionQuietly(e)
            }
        }
    }

    private fun callTrackPage(
        array: JSONArray,
        view: View,
        position: Int
    ) {
        trackPage(array, view, position)
    }

    /**
     * The first card's data becomes the parent tracking record. Each later card becomes a sub-item
     * snapshot added to the list handed to setSubItems. Every card with "adInfo", the first
     * included, also gets an ad impression. The parent snapshot and page index go to
     * ClickTracker.trackPage.
     */
    private fun trackPage(
        array: JSONArray,
        view: View,
        position: Int
    ) {
        val json = array.optJSONObject(0) ?: return
        val snapshots = mutableListOf<TrackingData.Snapshot>()
        val trackingData =
            TrackingData.factory.create(json, json.optJSONObject("logData"))
        val impression = trackingData.setSubItems(snapshots).newSnapshot()
        val size = array.length()
        for (i in 0 until size) {
            val cardData = array.optJSONObject(i) ?: continue
            if (i > 0) {
                val subItem = TrackingData.factory.create(
                    cardData,
                    cardData.optJSONObject("logData")
                )
                snapshots.add(subItem.newSnapshot())
            }
            val adInfo = cardData.optJSONObject("adInfo")
            if (adInfo != null) {
                AccessLogger.getInstance().trackImpression(
                    view.context,
                    adInfo
                )
            }
        }
        ClickTracker.trackPage(view.tag as CellTag, position, impression)
    }

    /**
     * Follows the same parent and sub-item structure as trackPage. It attaches the tracking data
     * to the view and builds sub-items with toSnapshot, and makes no trackPage call.
     */
    private fun trackImpressions(array: JSONArray, view: View) {
        val json = array.optJSONObject(0) ?: return
        val snapshots = mutableListOf<TrackingData.Snapshot>()
        val trackingData =
            TrackingData.factory.create(json, json.optJSONObject("logData"))
        trackingData.setSubItems(snapshots).attachTo(view)
        val size = array.length()
        for (i in 0 until size) {
            val cardData = array.optJSONObject(i) ?: continue
            if (i > 0) {
                val subItem = TrackingData.factory.create(
                    cardData,
                    cardData.optJSONObject("logData")
                )
                snapshots.add(subItem.toSnapshot())
            }
            val adInfo = cardData.optJSONObject("adInfo")
            if (adInfo != null) {
                AccessLogger.getInstance().trackImpression(
                    view.context,
                    adInfo
                )
            }
        }
    }

    @JvmStatic
    fun createListCell(
        context: Context,
        json: JSONObject,
        clickListener: CellClickListener?
    ): View {
        val binding = ProductGridSwipeBinding.inflate(LayoutInflater.from(context))
        val adapter = ProductCardAdapter()
        binding.list.adapter = adapter
        binding.list.registerOnPageChangeCallback(
            PagerPageChangeCallback(
                adapter,
                binding
            )
        )
        return binding.root
    }

    @JvmStatic
    fun updateListCell(
        context: Context,
        json: JSONObject,
        view: View,
        position: Int
    ) {
        PuiUtil.bindLayoutMargins(context, view, json)
        val binding = ProductGridSwipeBinding.bind(view)
        val recyclerAdapter = binding.list.adapter
        val adapter = if (recyclerAdapter is ProductCardAdapter) recyclerAdapter else null
        if(adapter != null) {
            // Card width is a third of the screen minus dp16, and the pager height doubles the
            // card width plus 92 dp, then adds dp2. For a 1080 px screen with dp16 at 48 px,
            // imgWidth is 312.
            val imgWidth = (ScreenInfo.shared().widthPx / 3) - Mobile11stApplication.dp16
            val pagerHeight =
                (imgWidth + PuiUtil.dpToPx(92)) * 2 + Mobile11stApplication.dp2
            adapter.setItems(splitIntoPages(json.optJSONArray("list")))
            adapter.setScreenWidth(imgWidth)
            adapter.notifyDataSetChanged()

            val count = adapter.getRealItemCount()
            if (count > 1) {
                binding.list.setLayoutHeight(pagerHeight)
                // Starts at the loop item count position without animation. That is the position
                // the page callback skips when logging.
                binding.list.setCurrentItem(adapter.getLoopItemCount(), false)
                binding.indicator.setCount(count)
                binding.indicator.visibility = View.VISIBLE
            } else {
                // A single page or no page hides the indicator and uses dp4 of extra height
                // instead.
                binding.list.setLayoutHeight(pagerHeight + Mobile11stApplication.dp4)
                binding.indicator.visibility = View.GONE
            }

            // 임프레션 로그 기록
            val obj = adapter.getItemAt(0)
            if(obj != null) {
                trackImpressions(obj, view)
            }
        }
    }

    /**
     * Groups the objects into pages of six and writes each object's 1-based array index into
     * "PL2", changing the input objects. Entries that are not objects are skipped but still
     * advance the index. Only complete pages are returned: 14 objects give 2 pages, and fewer than
     * 6 give an empty list.
     */
    fun splitIntoPages(array: JSONArray?): List<JSONArray> {
        val arrayList = mutableListOf<JSONArray>()
        var pageList = JSONArray()
        if (array != null) {
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                obj.put("PL2", i + 1)
                pageList.put(obj)
                if ((i + 1) % 6 == 0) {
                    arrayList.add(pageList)
                    pageList = JSONArray()
                }
            }
        }
        return arrayList.toList()
    }
}
