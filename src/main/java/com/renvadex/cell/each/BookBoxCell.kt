/*
 * Builds and binds a list cell that pages through product items four at a time in a ViewPager,
 * with up to five page dots below it. The companion entry points forward to BookBoxHelper:
 * createListCell inflates an empty layout, and updateListCell fills it from cellData each time the
 * row is bound. Binding builds a BookBoxPagerAdapter over the item array, whose instantiateItem
 * calls bindBookBoxItems for one page's slice, and wraps it in LoopPagerAdapter. The selected page
 * is kept in the row's CellTag data under selectedPos, written by BookBoxPageListener and read
 * back on rebind, and each page change updates the dots and sends impressions for that page's
 * items.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductBookBoxBinding
import com.renvadex.databinding.ProductBenefitBinding
import com.renvadex.databinding.ProductListBookBoxBinding
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.TextStyler
import com.renvadex.util.optNonEmptyString
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject

abstract class BookBoxCell {
    companion object {
        /**
         * JvmStatic exposes these forwarders as static methods to Java callers; the work itself is
         * done in BookBoxHelper.
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, cellData: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            return BookBoxHelper.createListCell(context, cellData, cellClickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, convertView: View, parentPosition: Int) {
            BookBoxHelper.updateListCell(context, cellData, convertView, parentPosition)
        }
    }

    object BookBoxHelper {
        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            // Inflates without a parent; all content is filled in later by updateListCell on the
            // same view.
            return ProductListBookBoxBinding.inflate(LayoutInflater.from(context)).root
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, convertView: View, parentPosition: Int) {
            // bind expects convertView to be the root produced by createListCell.
            val v = ProductListBookBoxBinding.bind(convertView)
            // Any exception here, including a missing PL1 or PL2 (getInt throws) or a tag that is
            // not a CellTag, is logged by the catch below and ends the rest of the binding.
            try {
                PuiUtil.bindLayoutMargins(context, convertView, cellData)

                TrackingData.create(cellData, cellData.optJSONObject("logData")).attachTo(convertView)

                val list = cellData.optJSONArray("list")
                // Integer division hides the cell unless it has at least four items: 3 items gives
                // 3 / 4 = 0 and the row is gone, while 5 items shows two pages, the second holding
                // one item.
                if (list == null || list.length() / 4 == 0) {
                    convertView.visibility = View.GONE
                    return
                } else {
                    // Set explicitly because a recycled view may have been hidden by an earlier
                    // bind.
                    convertView.visibility = View.VISIBLE
                }

                val pagerAdapter = BookBoxPagerAdapter(list, context)
                val cellTag = convertView.tag as CellCreator.CellTag
                val pl1 = cellData.getInt("PL1")
                val pl2 = cellData.getInt("PL2")

                v.viewPager.apply {
                    if (list.length() > 1) {
                        // The looping adapter wraps the plain one, while the listener gets the
                        // inner adapter so its count is the real page count.
                        adapter = LoopPagerAdapter(pagerAdapter).apply {
                            setLoopEnabled(true)
                        }
                        setOnPageChangeListener(BookBoxPageListener(pagerAdapter, v, cellTag, list, pl1, pl2))
                    } else {
                        adapter = pagerAdapter
                    }
                }

                // ViewPager does not size itself to its pages, so the height is taken from a
                // separately measured page layout.
                sizePagerToContent(context, v.viewPager)

                // optInt yields 0 when nothing is stored yet, so a first bind starts on page 0;
                // later binds restore the page BookBoxPageListener saved.
                val selectedPos = cellTag.data.optInt("selectedPos")
                v.viewPager.setCurrentItem(selectedPos)

                // Uses pagerAdapter.count, the real page count, not the looping adapter's count.
                updatePageDots(v, cellTag.data.optInt("selectedPos"), pagerAdapter.count)
                sendImpressions(list, selectedPos, pl1, pl2)
            } catch (e: Exception) {
                AppLog.logger.e(e)
            }
        }

        // Logs an impression for each item of the given page, once per item
        fun sendImpressions(list: JSONArray, page: Int, PL1: Int, PL2: Int) {
            // E.g. page 2 of a 10-item list: startPos 8, endPos 12 clipped to 10, so items 8 and 9
            // are logged.
            val startPos = page * 4
            val endPos = startPos + 4
            val realEndPos = if (endPos > list.length()) list.length() else endPos

            for (i in startPos until realEndPos) {
                val indexData = list.optJSONObject(i)!!
                val logData = indexData.optJSONObject("logData")
                // The GAIMPRESSED flag is written into the item's own logData object, so it
                // persists across rebinds and page changes while the same list is used; items
                // without logData carry no flag and are logged on every call.
                if ("Y" == logData?.optString("GAIMPRESSED", "N")) continue
                logData?.put("GAIMPRESSED", "Y")
                // PL1 and PL2 are copied into the item itself because the TrackingLog is built
                // from that object.
                indexData.put("PL1", PL1)
                indexData.put("PL2", PL2)
                // i already includes startPos; e.g. page 1, i = 4 gives PL3 = 5.
                indexData.put("PL3", i + 1)
                val trackingLogSimple = TrackingLog("impression." + logData?.optString("area") + "." + logData?.optString("label"), indexData)
                Log20Tracker.trackCellSimple(trackingLogSimple)
            }
        }

        fun updatePageDots(v: ProductListBookBoxBinding, page: Int, pageCount: Int) {
            // Only five dot views exist, so pages past the fifth get no dot.
            val dots = listOf<ImageView>(v.dot01, v.dot02, v.dot03, v.dot04, v.dot05)

            v.apply {
                // A single page hides the whole dot row.
                if (pageCount <= 1) {
                    dotContainer.visibility = View.GONE
                    return
                }

                dotContainer.visibility = View.VISIBLE
                // E.g. pageCount 3 and page 1: dot02 shows page_on, dot01 and dot03 page_off,
                // dot04 and dot05 are gone.
                dots.forEachIndexed { index, imageView ->
                    if (index < pageCount) {
                        imageView.setImageResource(if (page == index) DrawableIds.page_on else DrawableIds.page_off)
                        imageView.visibility = View.VISIBLE
                    } else {
                        imageView.visibility = View.GONE
                    }
                }
            }
        }

        // Sets the pager height to the measured height of one page layout
        @SuppressLint("InflateParams")
        fun sizePagerToContent(context: Context, pager: ViewPager) {
            // Inflated with no parent and no data bound, only to be measured; it is never attached
            // to the pager.
            val pageView = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_product_list_book_box_page, null)
            pageView?.let {
                val params = pager.layoutParams
                it.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                // Changes the pager's existing LayoutParams in place; requestLayout makes the new
                // height take effect.
                params.height = it.measuredHeight
                pager.requestLayout()
            }
        }

        /**
         * from is inclusive and to exclusive, covering at most four items; instantiateItem clips
         * to to the list length.
         */
        fun bindBookBoxItems(list: JSONArray, v: ProductBookBoxBinding, from: Int, to: Int) {
            val items = listOf<ProductBenefitBinding>(v.item1, v.item2, v.item3, v.item4)
            val dividers = listOf<View>(v.divide1, v.divide2, v.divide3)

            // Slots and dividers follow the item count: with 2 items, item1, item2 and divide1
            // show and the rest are gone.
            for (i in 0 until 4) {
                items[i].root.visibility = if (i < to - from) View.VISIBLE else View.GONE
            }
            for (i in 0 until 3) {
                dividers[i].visibility = if (i < to - from - 1) View.VISIBLE else View.GONE
            }

            for (index in 0 until (to - from)) {
                // Each item is bound in its own try, so one bad entry leaves the other slots
                // filled.
                try {
                    val cellData = list.optJSONObject(index + from)

                    items[index].root.visibility = View.VISIBLE
                    // The listener captures this item's JSON object, so a click sees the
                    // adultProduct value written below.
                    items[index].root.setOnClickListener { view ->
                        handleItemClick(cellData!!, view)
                    }

                    val logoInfo: JSONObject? = cellData!!.optJSONObject("logo")
                    val countryInfo: JSONObject? = cellData.optJSONObject("country")
                    // With neither logo nor country the no-argument setOriginInfo is used;
                    // otherwise a missing one is passed as null.
                    if (logoInfo == null && countryInfo == null) {
                        items[index].shipping.setOriginInfo()
                    } else {
                        items[index].shipping.setOriginInfo(logoInfo?.optNonEmptyString("imageUrl"), TextStyler.formatText(countryInfo?.optNonEmptyString("text"), countryInfo?.optNonEmptyString("color")))
                    }

                    val rankInfo: JSONObject? = cellData.optJSONObject("rankInfo")
                    if (rankInfo != null) {
                        val rank = rankInfo.optString("rank")
                        items[index].rank.text = rank
                        // Shown only for a non-blank rank; optString returns an empty string for a
                        // missing key.
                        items[index].rankLayout.visibility = if (rank.isNotBlank()) View.VISIBLE else View.GONE
                    } else {
                        items[index].rankLayout.visibility = View.GONE
                    }

                    val promotionsLayout = items[index].promotions

                    // Cleared first and shown only by child count, so a missing or empty
                    // promotionFlags array hides the row.
                    promotionsLayout.removeAllViews()
                    if (cellData.has("promotionFlags")) {
                        CellUtil.renderTagsSimple(promotionsLayout, cellData.optJSONArray("promotionFlags"))
                    }
                    promotionsLayout.visibility = if (promotionsLayout.childCount > 0) View.VISIBLE else View.GONE

                    val reviewInfo: JSONObject? = cellData.optJSONObject("review")
                    if (reviewInfo != null) {
                        val isAmazon = reviewInfo.optBoolean("isAmazon")
                        val reviewScore = reviewInfo.optString("point")
                        val reviewCount = reviewInfo.optString("count")
                        items[index].rating.updateReview(reviewScore, reviewCount, isAmazon)
                        items[index].rating.visibility = View.VISIBLE
                    } else {
                        items[index].rating.visibility = View.GONE
                    }

                    items[index].title.text = cellData.optString("prdNm")
                    items[index].price.text = cellData.optString("finalDscPrice")
                    var discountRate = cellData.optString("discountRate")
                    val discountLabel = items[index].discountRate
                    // E.g. "15" becomes "15%", "15%" is kept, and a blank value becomes empty and
                    // hides the label.
                    discountRate = if (discountRate.isBlank()) "" else if (discountRate.last() != '%') "$discountRate%" else discountRate
                    discountLabel.visibility = if (discountRate.isNotBlank()) View.VISIBLE else View.GONE
                    discountLabel.text = discountRate
                    items[index].priceUnit.text = cellData.optString("unitText")
                    items[index].priceUnitOpt.text = cellData.optString("optPrcText")

                    // Written into the item data before bindData, which receives this object.
                    if (cellData.optBoolean("isRestrictedRated")) {
                        cellData.put("adultProduct", "Y")
                    } else {
                        cellData.put("adultProduct", "N")
                    }

                    val imageUrl = cellData.optString("imageUrl")
                    // The image is bound only for a non-blank URL; optString gives an empty string
                    // when the key is absent.
                    if (!imageUrl.isNullOrBlank()) {
                        items[index].image.bindData(imageUrl, cellData)
                    }

                    val review = cellData.optJSONObject("review")
                    if (review != null) {
                        items[index].rating.updateReview(
                            review.optNonEmptyString("point"),
                            review.optNonEmptyString("count"),
                            review.optBoolean("isAmazon", false)
                        )
                    } else {
                        items[index].rating.updateReview()
                    }

                    items[index].benefitView.renderDeliveryItems(cellData.optJSONArray("deliveryInfos"))
                } catch (e: Exception) {
                    AppLog.logger.logError("CellPuiProductListBookBox", e)
                }
            }
        }
        private class BookBoxPageListener(private val adapter: PagerAdapter, private val binding: ProductListBookBoxBinding, private val cellTag: CellCreator.CellTag, private val list: JSONArray, private val PL1: Int, private val PL2: Int) : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                try {
                    // The inner adapter's count is at least 1 here, since the listener is set only
                    // after the four-item check; e.g. with 3 pages, position 4 maps to page 1.
                    val normalizedPosition = position % adapter.count

                    updatePageDots(binding, normalizedPosition, adapter.count)

                    // Saved in the row's tag data so updateListCell can restore this page when the
                    // row is rebound.
                    cellTag.data.put("selectedPos", normalizedPosition)

                    sendImpressions(list, normalizedPosition, PL1, PL2)
                } catch (e: Exception) {
                    AppLog.logger.logError("CellPuiProductListBookBox", e)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }

        private class BookBoxPagerAdapter(private val list: JSONArray, private val context: Context) : PagerAdapter() {
            // Four items per page
            private val pageCount: Int = if (list.length() % 4 > 0) list.length() / 4 + 1 else list.length() / 4

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                try {
                    (container as ViewPager).removeView(`object` as View)
                } catch (e: Exception) {
                    AppLog.logger.logError("CellPuiProductListBookBox", e)
                }
            }

            override fun getCount(): Int {
                return pageCount
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Inflated with attachToParent false and added explicitly below, so each page view
                // is added to the pager once.
                val b = ProductBookBoxBinding.inflate(LayoutInflater.from(context), container, false)

                val startPos = position * 4
                val endPos = startPos + 4
                try {
                    val realEndPos = if (endPos > list.length()) list.length() else endPos
                    bindBookBoxItems(list, b, startPos, realEndPos)
                    container.addView(b.root)
                } catch (e: Exception) {
                    AppLog.logger.logError("CellPuiProductListBookBox", e)
                }

                // The root view serves as the key object, matched by identity in isViewFromObject
                // and removed in destroyItem.
                return b.root
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }
        }

        private fun handleItemClick(cellData: JSONObject, v: View) {
            val linkUrl = cellData.optString("linkUrl")
            // A blank or missing linkUrl makes the click a no-op, with no navigation and no click
            // log.
            if (linkUrl.isNotBlank()) {
                HbComponentManager.getInstance().openAppLink(linkUrl)
                ClickTracker.trackClick(v, TrackingLog(cellData))
            }
        }
    }
}
