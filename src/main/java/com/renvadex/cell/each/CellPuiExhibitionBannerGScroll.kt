/*
 * Builds and binds a scrolling exhibition banner cell from JSON: a colored title bar above a
 * RecyclerView of product cards. createListCell inflates the layout and gives the list a height
 * callback. updateListCell then binds one cell's JSON, installing a fresh BannerAdapter and a
 * single scroll listener. One trackerList per bind is shared by three users: the cell's
 * TrackingData, every BannerViewHolder (each appends a snapshot when bound) and trackVisibleItems
 * (which clears and refills it once scrolling stops). Card clicks go through handleClick to
 * openLink, while title clicks go through trackAndOpenLink.
 */
package com.renvadex.cell.each

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.ExhibitionBannerScrollBinding
import com.renvadex.databinding.ProductCardBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.measureTextWidthDp
import com.renvadex.util.optNonEmptyString
import com.renvadex.view.standard.BenefitsView
import com.renvadex.view.standard.optionsView.OptionsBinder
import org.json.JSONArray
import org.json.JSONObject

/**
 * Abstract with no instance members, so all behavior lives in the companion functions and the
 * nested adapter.
 */
abstract class CellPuiExhibitionBannerGScroll {
    companion object {

        @JvmStatic
        fun createListCell(context: Context, cell: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {

            val fmtSpec = ExhibitionBannerScrollBinding.inflate(LayoutInflater.from(context))

            // Registers measureBiggestHeight, which maps an items array to the tallest card
            // height, as the list's measure callback.
            fmtSpec.listView.setMeasureCallback(2, ::measureBiggestHeight)

            return fmtSpec.root
        }

        @JvmStatic
        fun updateListCell(context: Context, cell: JSONObject, cellView: View, position: Int) {

            try {
                val fmtSpec = ExhibitionBannerScrollBinding.bind(cellView)
                // A new list on every bind, so snapshots from an earlier bind of a recycled view
                // are not reported again for this cell.
                val trackerList = ArrayList<TrackingData.Snapshot>()

                PuiUtil.bindLayoutMargins(context, cellView, cell)
                TrackingData.ofJson(cell, cell.optJSONObject("logData"))
                    .setShown(true)
                    .setSubItems(trackerList)
                    .attachTo(cellView)

                fmtSpec.title1.text = cell.optString("title1")
                fmtSpec.title2.text = cell.optString("title2")
                fmtSpec.titleLayout.setBackgroundColor(cell.getColorOrParsedDefault("bgColor", "#4e99d0"))
                fmtSpec.titleLayout.setOnClickListener { trackAndOpenLink(cell, it) }

                // The arrow shows only when linkUrl1 has non-whitespace text.
                fmtSpec.moreArrow.visibility = if (cell.optString("linkUrl1").isBlank()) View.GONE else View.VISIBLE

                val recyclerView = fmtSpec.listView
                val dataArray = cell.optJSONArray("items")
                // Without an items array the list is hidden and binding stops here, so any scroll
                // listener from an earlier bind stays attached.
                if (dataArray == null) {
                    recyclerView.visibility = View.GONE
                    return
                }
                recyclerView.visibility = View.VISIBLE

                // The cast assumes the root's tag is a CellCreator.CellTag; any other tag throws
                // and is caught below, leaving the cell partly bound.
                val pageIndex = (fmtSpec.root.tag as CellCreator.CellTag).data.optInt("PL2")
                // A new adapter per bind, so cards never show items left over from the previous
                // JSON bound to this view.
                recyclerView.adapter = BannerAdapter(trackerList, ::openLink)
                .apply { setData(pageIndex, dataArray) }
                // Resets the list to its first card, then passes the new items to the list's
                // measure step.
                recyclerView.smoothScrollToPosition(0)
                recyclerView.updateMeasures(dataArray)

                class ScrollListener() : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        when (newState) {
                            // Tracking is deferred 300 ms after scrolling stops; this try only
                            // guards the posting, since trackVisibleItems catches its own
                            // failures.
                            RecyclerView.SCROLL_STATE_IDLE -> try {
                                recyclerView.postDelayed({
                                    trackVisibleItems(trackerList, cellView, recyclerView, pageIndex, dataArray)
                                }, 300L)
                            } catch (oops: Exception) {
                                AppLog.logger.logException("CellPuiExhibitionBannerGScroll", oops)
                            }
                        }
                    }
                }

                // Clearing first keeps rebinds of a recycled cell from stacking listeners that
                // would each report the visible items.
                recyclerView.clearOnScrollListeners()
                recyclerView.addOnScrollListener(ScrollListener())

            } catch (oops: Exception) {
                AppLog.logger.logException("CellPuiExhibitionBannerGScroll", oops)
            }

        }

        /**
         * Records the click before opening linkUrl1; if trackClick throws, the link is not opened.
         */
        private fun trackAndOpenLink(cell: JSONObject, view: View) {
            try {
                ClickTracker.trackClick(view, TrackingLog(cell, "logData"))
                HbComponentManager.getInstance().openAppLink(cell.optString("linkUrl1"))
            } catch (oops: Exception) {
                AppLog.logger.logException("CellPuiExhibitionBannerGScroll", oops)
            }
        }

        /**
         * Used as the adapter's card callback; an empty linkUrl1 does nothing.
         */
        private fun openLink(cell: JSONObject) {
            val linkUrl = cell.optString("linkUrl1")
            if (linkUrl.isNotEmpty()) {
                HbComponentManager.getInstance().openAppLink(linkUrl)
            }
        }

        /**
         * Estimates each card's height and returns the largest, with 346 as the fallback on any
         * exception. For each card: the base is 239 with a timer or promotionFlags, else 215. Then
         * add 14 per title line (the measureTextWidthDp result, capped at 2) plus 6, 25 for a
         * review, BenefitsView.calculateWidth for deliveryInfos, and 44 for a selectBox. Example:
         * a card with a timer, a title measuring 2, a review and a selectBox gives 239 + 34 + 25 +
         * 44 = 342.
         */
        private fun measureBiggestHeight(items: JSONArray): Int {

            try {
                val itemWidth = PuiUtil.dpToPx(118)
                var biggestHeight = 0
                for (i in 0 until items.length()) {
                    // Entries that are not JSON objects add nothing to the result.
                    val item = items.optJSONObject(i) ?: continue

                    var height = if (item.has("timer") || item.has("promotionFlags")) 239 else 215
                    val title = item.optString("title1")
                    height += measureTextWidthDp(title, title.length, itemWidth).coerceAtMost(2) * 14 + 6
                    if (item.has("review")) {
                        height += 25
                    }
                    item.optJSONArray("deliveryInfos")?.let {
                        height += BenefitsView.calculateWidth(it, 2)
                    }
                    if (item.has("selectBox")) {
                        height += 44
                    }
                    if (biggestHeight <= height) {
                        biggestHeight = height
                    }
                }
                // An empty items array yields 0.
                return biggestHeight

            } catch (oops: Exception) {
                AppLog.logger.logException("CellPuiExhibitionBannerGScroll", oops)
            }

            // Reached only after an exception in the loop above.
            return 346
        }

        /**
         * Logs an impression for the cards currently on screen. The first visible card becomes the
         * main snapshot, and the following visible cards replace the contents of trackerList as
         * its sub items.
         */
        private fun trackVisibleItems(trackerList: ArrayList<TrackingData.Snapshot>, cellView: View, recyclerView: RecyclerView, pageIndex: Int, dataArray: JSONArray) {

            try {
                // A null layout manager means nothing is tracked.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                layoutManager?.let {
                    val first = it.findFirstVisibleItemPosition()
                    val last = it.findLastVisibleItemPosition()

                    // With nothing visible, the positions are -1, optJSONObject returns null and
                    // nothing is logged.
                    val first_item = dataArray.optJSONObject(first)
                    first_item?.let { item ->
                        val snapshot = TrackingData.ofJson(item, item.optJSONObject("logData"))
                            .setSortOrder(pageIndex)
                            .setModuleIndex(1 + first)
                            .setSubItems(trackerList)
                            .newSnapshot()
                        // Discards the snapshots added by holder binds, so trackerList ends up
                        // holding only the visible cards after the first.
                        trackerList.clear()
                        // The range is empty when only one card is visible.
                        for (i in first+1..last) {
                            dataArray.optJSONObject(i)?.let { extra ->
                                val snapshot2 = TrackingData.ofJson(extra, extra.optJSONObject("logData"))
                                    .setSortOrder(pageIndex)
                                    .setModuleIndex(1 + i)
                                    .newSnapshot()
                                trackerList.add(snapshot2)
                            }
                        }
                        // Positions index dataArray directly. They match adapter positions only
                        // when every entry of items is an object, because setData drops entries
                        // that are not.
                        ClickTracker.trackItems(cellView.tag as CellCreator.CellTag, 0, snapshot)
                    }
                }
            } catch (oops: Exception) {
                AppLog.logger.logException("CellPuiExhibitionBannerGScroll", oops)
            }
        }
    }

    /**
     * Renders the card list. The tracker list and click callback come from updateListCell and are
     * handed to every holder it creates.
     */
    class BannerAdapter(val trackerList: ArrayList<TrackingData.Snapshot>, val onItemClick: (JSONObject) -> Unit) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

        private var pageIndex = 0
        val items = ArrayList<JSONObject>()
        /**
         * A read-only view of the same list as items, so changes made through items show up here.
         */
        private val itemList: List<JSONObject> = items

        override fun getItemCount(): Int {
            return itemList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val fmtSpec = ProductCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BannerViewHolder(trackerList, fmtSpec)
        }

        override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
            // position+1 gives the holder the 1-based index used for tracking and click logs.
            holder.bind(itemList[position], pageIndex, position+1, onItemClick)
        }

        fun setData(pageIndex: Int, dataArray: JSONArray) {

            try {
                this.pageIndex = pageIndex
                // Built in a local list first, so a failure while reading dataArray leaves the
                // current items untouched.
                val items = ArrayList<JSONObject>()
                for (i in 0 until dataArray.length()) {
                    dataArray.optJSONObject(i)?.let { items.add(it) }
                }

                this.items.clear()
                this.items.addAll(items)
                // A full refresh, because the whole list is replaced.
                notifyDataSetChanged()

            } catch (oops: Exception) {
                AppLog.logger.logException("CellPuiExhibitionBannerGScroll", oops)
            }
        }

        class BannerViewHolder(
            val trackerList: ArrayList<TrackingData.Snapshot>,
            val fmtSpec: ProductCardBinding
        ): RecyclerView.ViewHolder(fmtSpec.root) {

            init {
                // Price text auto-sizes between 13 and 16 dip in steps of 1.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(fmtSpec.tvPrice, 13, 16, 1, TypedValue.COMPLEX_UNIT_DIP)
            }

            fun bind(item: JSONObject, pageIndex: Int, data2: Int, onItemClick: (JSONObject) -> Unit) {

                var review: JSONObject? = null
                // A failure in this block returns early, skipping the rating, benefits, options
                // and tracking below.
                try {
                    PuiUtil.bindProductImage(fmtSpec.root.context, fmtSpec.root, item)
                    fmtSpec.root.setOnClickListener { handleClick(item, onItemClick, pageIndex, data2, it) }
                    fmtSpec.title.text = item.optString("title1")

                    val promos = fmtSpec.promotions
                    // Cleared first because holders are recycled and would otherwise keep a
                    // previous card's timer and tags.
                    promos.removeAllViews()
                    item.optJSONObject("timer")?.let { timeObj ->
                        promos.addTimer(timeObj)
                    }
                    if (item.has("promotionFlags")) {
                        CellUtil.renderTagsSimple(promos, item.optJSONArray("promotionFlags"), false)
                    }
                    // Hidden when the card has neither a timer nor promotion tags.
                    promos.visibility = if (promos.childCount > 0) View.VISIBLE else View.GONE

                    val discountRate = item.optString("discountRate")
                    val finalDscPrice = item.optString("finalDscPrice")
                    val unitText = item.optString("unitText")
                    val altPriceText = item.optString("optPrcText")
                    fmtSpec.tvPrice.text = CellUtil.getSimplePriceSpannable(discountRate, finalDscPrice, unitText, altPriceText)

                    review = item.optJSONObject("review")

                } catch (oops: Exception) {
                    AppLog.logger.logException("CellPuiExhibitionBannerGScroll", oops)
                    return
                }

                // Failures here are only logged; the content bound above stays.
                try {
                    // Both branches call updateReview, so a recycled card is always rebound, with
                    // or without review data.
                    if (review != null) {
                        fmtSpec.rating.updateReview(review.optNonEmptyString("point"), review.optNonEmptyString("count"), review.optBoolean("isAmazon", false))
                    } else {
                        fmtSpec.rating.updateReview()
                    }
                    fmtSpec.benefits.renderDeliveryRows(item.optJSONArray("deliveryInfos"), 2)

                    val optionView = fmtSpec.optionView
                    optionView.setItemInfo()
                    // Cards without a selectBox object get setSelectBoxLayout instead of option
                    // binding.
                    if (item.optJSONObject("selectBox") != null) {
                        OptionsBinder.bindOptions(optionView, item)
                    } else {
                        optionView.setSelectBoxLayout()
                    }

                    fmtSpec.root.tag = item

                    val snapshot = TrackingData.ofJson(item, item.optJSONObject("logData"))
                        .setSortOrder(pageIndex)
                        .setModuleIndex(data2)
                        .snapshot()
                    // Each bind appends to the shared list, so it grows while the user scrolls
                    // until trackVisibleItems clears it.
                    trackerList.add(snapshot)

                } catch (oops: Exception) {
                    AppLog.logger.logException("CellPuiExhibitionBannerGScroll", oops)
                }
            }

            companion object {
                /**
                 * Logs the click with pageIndex as the L2 position and the 1-based card index as
                 * the L3 position, then calls onItemClick. If tracking throws, the callback is
                 * skipped.
                 */
                private fun handleClick(item: JSONObject, onItemClick: (JSONObject) -> Unit, pageIndex: Int, data2: Int, view: View) {
                    try {
                        val trackingLog = TrackingLog(item, "logData")
                        trackingLog.putIntField(Log20BodyField.POSITION_L2, pageIndex)
                        trackingLog.putIntField(Log20BodyField.POSITION_L3, data2)
                        ClickTracker.trackClick(view, trackingLog)
                        onItemClick(item)
                    } catch (oops: Exception) {
                        AppLog.logger.logException("CellPuiExhibitionBannerGScroll", oops)
                    }
                }
            }
        }
    }
}
