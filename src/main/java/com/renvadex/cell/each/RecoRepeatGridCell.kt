/*
 * Builds a repurchase recommendation cell made of a title, an optional help tooltip, and a pager
 * of repeat-purchase groups, each holding a header product and up to three related products.
 * updateListCell reads repurchaseItems. When there is more than one group it wraps
 * RepeatPagerAdapter in LoopPagerAdapter, draws one page dot per group and installs a new
 * page-change listener that moves the highlighted dot and tracks the selected group. The first
 * group is tracked at sort order 1 on every bind. The companion's map is shared by all cells and
 * keyed by pager view, which lets each bind remove the listener it added on an earlier bind.
 * RepeatPagerAdapter builds each page from its group's JSON and handles header and related-item
 * taps by logging positions and opening app links.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.data.AppSettings
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideSoldOutAdultImageView
import com.renvadex.view.pager.LoopPagerAdapter
import com.renvadex.view.pager.WrapContentViewPager
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.WeakHashMap

abstract class RecoRepeatGridCell {

    companion object {
        // The page-change listener last added to each pager, so a rebind can remove it.
        private val pageChangeListeners = WeakHashMap<View, WeakReference<ViewPager.OnPageChangeListener>>()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, jsonData: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            val inflater = LayoutInflater.from(context)
            // Inflated with no parent, as the suppressed lint warning notes; the caller attaches
            // the returned view.
            val cell = inflater.inflate(LayoutIds.cell_pui_productgrid_reco_repeat, null, false)
            try {
                val title1 = cell.findViewById<TextView?>(ViewIds.title1)
                // Text wrapping on title1 is set up once at creation and is not repeated in
                // updateListCell.
                if (title1 != null) {
                    DisplayUtil.wrapText(title1)
                }
            } catch (e: Exception) {
                // A failure here is only logged, and the inflated cell is still returned.
                AppLog.logException("CellPuiProductGrid_Reco_Repeat", e)
            }
            return cell
        }

        @JvmStatic
        fun updateListCell(context: Context, jsonData: JSONObject, cell: View, position: Int) {
            try {
                // Tracking data is attached to the cell on every bind, so a reused cell carries
                // the current JSON's logData.
                TrackingData.factory.create(jsonData, jsonData.optJSONObject("logData")).attachTo(cell)
                PuiUtil.bindLayoutMargins(context, cell, jsonData)

                val title1 = cell.findViewById<TextView?>(ViewIds.title1)
                val title1TxtVal = jsonData.optString("title1")
                if (StringUtil.isNotEmpty(title1TxtVal)) {
                    title1?.apply {
                        visibility = View.VISIBLE
                        text = title1TxtVal
                    }
                } else {
                    title1?.visibility = View.GONE
                }

                // findViewById results are used without null checks, so the layout must contain
                // these ids; otherwise the exception is caught by the outer handler and the rest
                // of the bind is skipped.
                val tooltipLayer = cell.findViewById<View>(ViewIds.tooltip_layer)
                val btnTooltip = cell.findViewById<View>(ViewIds.icInfo)
                val infoText = jsonData.optString("infoText")
                if (StringUtil.isNotEmpty(infoText)) {
                    btnTooltip.visibility = View.VISIBLE
                    // The tooltip starts hidden on every bind, even if it was open when the view
                    // was last used.
                    tooltipLayer.visibility = View.GONE
                    val tvInfo = tooltipLayer.findViewById<TextView>(ViewIds.tooltip_info_text)
                    tvInfo.text = infoText
                    // setOnClickListener replaces any earlier listener, so rebinding does not
                    // stack handlers on these buttons.
                    tooltipLayer.findViewById<View>(ViewIds.tooltip_info_close).setOnClickListener {
                        closeReorderInfo(tooltipLayer, it)
                    }
                    btnTooltip.setOnClickListener {
                        toggleReorderInfo(tooltipLayer, it)
                    }
                } else {
                    // Without infoText, both the help button and its layer are hidden.
                    tooltipLayer.visibility = View.GONE
                    btnTooltip.visibility = View.GONE
                }



                // When repurchaseItems is missing, the pager, dots and listener are left exactly
                // as a previous bind set them.
                val items = jsonData.optJSONArray("repurchaseItems")
                if (items != null) {
                    val pagerAdapter = RepeatPagerAdapter(items, jsonData.optString("PL1"))
                    val viewPager = cell.findViewById<WrapContentViewPager>(ViewIds.item_container)

                    // One group needs no looping or dots. Zero groups also take the else branch,
                    // and nothing is tracked because optJSONObject(0) is then null.
                    if (items.length() > 1) {
                        viewPager.adapter = LoopPagerAdapter(pagerAdapter)
                        val dotContainer = cell.findViewById<LinearLayout>(ViewIds.dot_container)
                        // Clearing first keeps dots from piling up when a reused cell is bound
                        // again.
                        dotContainer.removeAllViews()
                        dotContainer.visibility = View.VISIBLE
                        for (i in 0 until items.length()) {
                            val dot = View(context)
                            // Each dot is an 8dp square with 3dp on both sides, so adjacent dots
                            // sit 6dp apart.
                            val lp = ViewGroup.MarginLayoutParams(PuiUtil.dpToPx(8), PuiUtil.dpToPx(8))
                            lp.setMargins(PuiUtil.dpToPx(3), 0, PuiUtil.dpToPx(3), 0)
                            dot.layoutParams = lp
                            // The first dot starts highlighted to match the first group, which the
                            // first-group tracking below also assumes.
                            if (i == 0)
                                dot.setBackgroundResource(DrawableIds.ic_page_on)
                            else
                                dot.setBackgroundResource(DrawableIds.ic_page_off)
                            dotContainer.addView(dot)
                        }

                        // Removes the listener that an earlier bind added to this same pager.
                        // Otherwise it would keep updating dots and tracking with stale items and
                        // a stale cell position.
                        pageChangeListeners[viewPager]?.get()?.let { viewPager.removeOnPageChangeListener(it) }
                        // Captured separately because onPageSelected's own position parameter
                        // shadows the outer position.
                        val cellPosition = position
                        val pageChangeListener = object : ViewPager.OnPageChangeListener{
                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                            ) { }

                            // Page positions from the looping adapter can exceed the item count,
                            // so each use reduces them modulo items.length().
                            override fun onPageSelected(position: Int) {
                                try {
                                    for (i in 0 until dotContainer.childCount) {
                                        val dot = dotContainer.getChildAt(i)
                                        // With 3 groups, page 7 gives index 7 % 3 = 1, so the
                                        // second dot is highlighted.
                                        if (i == position % items.length())
                                            dot.setBackgroundResource(DrawableIds.ic_page_on)
                                        else
                                            dot.setBackgroundResource(DrawableIds.ic_page_off)
                                    }


                                    // The same index selects the group to track. For page 7 with 3
                                    // groups it is index 1, tracked with sort order 2.
                                    val repeatedItemData = items.optJSONObject(position % items.length())
                                    if (repeatedItemData != null) {
                                        val item = repeatedItemData.optJSONObject("item")
                                        // This list is passed to setSubItems before it is filled
                                        // in by the loop below.
                                        val relatedSnapshots: MutableList<TrackingData.Snapshot> = ArrayList()
                                        val snapshot =
                                            TrackingData.factory.create(item, item.optJSONObject("logData"))
                                                .setSortOrder(position % items.length() + 1)
                                                .setSubItems(relatedSnapshots)
                                                .newSnapshot()

                                        val relatedItems = repeatedItemData.optJSONArray("relatedItems")
                                        // A missing relatedItems array makes the range empty, so
                                        // only the header snapshot is tracked.
                                        for (j in 0 until (relatedItems?.length() ?: 0)) {
                                            val relatedItem = relatedItems.optJSONObject(j)
                                            if (relatedItem != null) {
                                                val relatedSnapshot = TrackingData.factory
                                                    .create(relatedItem, relatedItem.optJSONObject("logData"))
                                                    .setSortOrder(position % items.length() + 1)
                                                    .setModuleIndex(j + 1)
                                                    .newSnapshot()
                                                relatedSnapshots.add(relatedSnapshot)
                                            }
                                        }
                                        // cellPosition is the cell's list position. The cell's tag
                                        // must be a CellTag, or the cast throws and only a log
                                        // entry results.
                                        ClickTracker.trackCell(cell.getTag() as CellCreator.CellTag, cellPosition, snapshot)
                                    }
                                } catch (e: Exception) {
                                    AppLog.logException("CellPuiProductGrid_Reco_Repeat", e)
                                }
                            }

                            override fun onPageScrollStateChanged(state: Int) { }
                        }
                        viewPager.addOnPageChangeListener(pageChangeListener)
                        // The map holds only weak references to the pager and the listener; the
                        // pager's own listener list is what keeps the listener alive.
                        pageChangeListeners[viewPager] = WeakReference(pageChangeListener)
                    } else {
                        // A single group uses the plain adapter with no wrapping.
                        viewPager.adapter = pagerAdapter
                        cell.findViewById<LinearLayout>(ViewIds.dot_container).visibility = View.GONE
                    }


                    // Runs on every bind regardless of the pager listener, tracking the first
                    // group at sort order 1 with the cell's list position.
                    val repeatedItemData = items.optJSONObject(0)
                    if (repeatedItemData != null) {
                        val item = repeatedItemData.optJSONObject("item")
                        val relatedSnapshots: MutableList<TrackingData.Snapshot> = ArrayList()
                        val snapshot =
                            TrackingData.factory.create(item, item.optJSONObject("logData"))
                                .setSortOrder(1)
                                .setSubItems(relatedSnapshots)
                                .newSnapshot()

                        val relatedItems = repeatedItemData.optJSONArray("relatedItems")
                        // Builds the related snapshots the same way as onPageSelected, with sort
                        // order fixed at 1.
                        for (j in 0 until (relatedItems?.length() ?: 0)) {
                            val relatedItem = relatedItems.optJSONObject(j)
                            if (relatedItem != null) {
                                val relatedSnapshot = TrackingData.factory
                                    .create(relatedItem, relatedItem.optJSONObject("logData"))
                                    .setSortOrder(1)
                                    .setModuleIndex(j + 1)
                                    .newSnapshot()
                                relatedSnapshots.add(relatedSnapshot)
                            }
                        }
                        // Like the listener, this cast requires the cell's tag to be a CellTag;
                        // otherwise the outer catch logs the failure.
                        ClickTracker.trackCell(cell.getTag() as CellCreator.CellTag, position, snapshot)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductGrid_Reco_Repeat", e)
            }
        }

        /**
         * Chooses the open or close tracking event from the layer's visibility before changing it,
         * so each log matches the action the tap performs.
         */
        private fun toggleReorderInfo(tooltipLayer: View, trackView: View) {
            try {
                if (tooltipLayer.visibility == View.GONE) {
                    ClickTracker.track(
                        trackView, TrackingLog(
                            "click.reorder.info",
                            Log20BodyField.BTN_NAME,
                            "다시구매>도움말클릭"
                        )
                    )
                    tooltipLayer.visibility = View.VISIBLE
                } else {
                    ClickTracker.track(
                        trackView, TrackingLog(
                            "click.reorder.close",
                            Log20BodyField.BTN_NAME,
                            "다시구매>도움말닫기"
                        )
                    )
                    tooltipLayer.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Always logs the close event and hides the layer, even if it is already hidden.
         */
        private fun closeReorderInfo(tooltipLayer: View, trackView: View) {
            try {
                ClickTracker.track(
                    trackView, TrackingLog(
                        "click.reorder.close",
                        Log20BodyField.BTN_NAME,
                        "다시구매>도움말닫기"
                    )
                )
                tooltipLayer.visibility = View.GONE
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

    }

    /**
     * Pages one repeat-purchase group per position from items, with pl1 added to every tap log as
     * the first position field.
     */
    class RepeatPagerAdapter(val items: JSONArray, val pl1: String) : PagerAdapter() {

        companion object {
            /**
             * Reads the header's JSON from its tag, set in instantiateItem, and logs the 1-based
             * group index. For example, position 5 with 3 groups logs 5 % 3 + 1 = 3. The link
             * opens only when linkUrl1 is non-empty.
             */
            private fun onHeaderClick(headerItem: View, adapter: RepeatPagerAdapter, position: Int, v: View) {
                try {
                    val itemData = headerItem.getTag() as JSONObject
                    val log = TrackingLog(itemData, "logData")
                    log.putStringField(Log20BodyField.POSITION_L1, adapter.pl1)
                    log.putIntField(Log20BodyField.POSITION_L2, position % adapter.items.length() + 1)
                    ClickTracker.track(headerItem, log)
                    val linkUrl1 = itemData.optString("linkUrl1")
                    if (StringUtil.isNotEmpty(linkUrl1)) {
                        HbComponentManager.getInstance().openAppLink(linkUrl1)
                    }
                } catch (e: Exception) {
                    AppLog.logException("CellPuiProductGrid_Reco_Repeat", e)
                }
            }

            /**
             * Logs like onHeaderClick and adds idx, the related slot index from 0 to 2 as passed
             * from instantiateItem, as the third position field.
             */
            private fun onRelatedClick(relatedItem: View, adapter: RepeatPagerAdapter, position: Int, idx: Int, v: View) {
                try {
                    val itemData = relatedItem.getTag() as JSONObject
                    val log = TrackingLog(itemData, "logData")
                    log.putStringField(Log20BodyField.POSITION_L1, adapter.pl1)
                    log.putIntField(Log20BodyField.POSITION_L2, position % adapter.items.length() + 1)
                    log.putIntField(Log20BodyField.POSITION_L3, idx)
                    ClickTracker.track(relatedItem, log)
                    val linkUrl1 = itemData.optString("linkUrl1")
                    if (StringUtil.isNotEmpty(linkUrl1)) {
                        HbComponentManager.getInstance().openAppLink(linkUrl1)
                    }
                } catch (e: Exception) {
                    AppLog.logException("CellPuiProductGrid_Reco_Repeat", e)
                }
            }
        }

        /**
         * Three fixed slots for related products, so any related items beyond the third are never
         * shown.
         */
        private val itemIds = intArrayOf(ViewIds.item_0, ViewIds.item_1, ViewIds.item_2)

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Pages are their own key objects because instantiateItem returns the view, so the
            // object can be removed directly.
            container.removeView(obj as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Identity comparison matches the view-as-key scheme used by instantiateItem and
            // destroyItem.
            return view === obj
        }

        override fun getCount(): Int {
            // The number of groups; any looping comes only from the wrapping adapter.
            return items.length()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = container.getContext()
            val inflater = LayoutInflater.from(context)
            // Inflated without a parent; it is added to the container further down only when the
            // group's JSON is present.
            val itemView = inflater.inflate(LayoutIds.cell_pui_productgrid_reco_repeat_item, null)
            try {
                // The modulo keeps any position in range, for example position 5 with 3 groups
                // reads index 2.
                val repeatedItemData = items.optJSONObject(position % items.length())
                if (repeatedItemData != null) {
                    // Three equal square sizes across the screen width minus fixed dp margins. For
                    // example, with a 1080px width, dpToPx(64) = 192 and dpToPx(24) = 72, each
                    // image is (1080 - 192 - 72) / 3 = 272px. It is applied only on tablets.
                    val size = (ScreenInfo.shared().widthPx - PuiUtil.dpToPx(64) - PuiUtil.dpToPx(24)) / 3

                    val item = repeatedItemData.optJSONObject("item")
                    if (item != null) {
                        // header item
                        val img = itemView.findViewById<GlideSoldOutAdultImageView>(ViewIds.img)
                        if (Mobile11stApplication.isTablet) {
                            img.getLayoutParams().width = size
                            img.getLayoutParams().height = size
                        }
                        img.bindData(
                            AppSettings.getInstance().resolveImageUrl(item.optString("imageUrl1")),
                            item
                        )
                        itemView.findViewById<TextView>(ViewIds.title1).text = item.optString("title1")
                        val title2 = itemView.findViewById<TextView>(ViewIds.title2)
                        // Highlight text and colour fall back to title1ColorText and title1Color
                        // when the newer keys are absent. The highlighted text is the group's own
                        // title1, not the item's.
                        val highlightText: String = repeatedItemData.optString("highlightText", repeatedItemData.optString("title1ColorText"))
                        val highlightColor: String = repeatedItemData.optString("highlightColor", repeatedItemData.optString("title1Color"))
                        title2.text = SpannableTextManager.applyColorSpanByHex(repeatedItemData.optString("title1"), highlightText, highlightColor)
                        val price = itemView.findViewById<TextView>(ViewIds.price)
                        price.text = CellCreator.addThousandsSeparators(item.optString("finalDscPrice"))
                        itemView.findViewById<TextView>(ViewIds.unitText).text = item.optString("unitTxt")
                        itemView.findViewById<TextView>(ViewIds.last_date).text = item.optString("purchaseDate")

                        val discountRate = itemView.findViewById<TextView>(ViewIds.discount_rate)
                        // Hidden when discountRate is empty or exactly "0". The text is still set,
                        // so for "15" the view shows "15%".
                        discountRate.visibility = if (StringUtil.isNotEmpty(item.optString("discountRate"))
                            && "0" != item.optString("discountRate")
                        ) View.VISIBLE else View.GONE
                        discountRate.text = item.optString("discountRate") + "%"

                        val headerItem = itemView.findViewById<View>(ViewIds.header_item)
                        // The click handler captures this page's position, so the logged group
                        // index is fixed when the page is built.
                        headerItem.setOnClickListener { v: View ->
                            onHeaderClick(headerItem, this, position, v)
                        }
                        headerItem.setTag(item)
                    }

                    // related items
                    val relatedItems = repeatedItemData.optJSONArray("relatedItems")
                    if (relatedItems != null) {
                        // Always checks all three slots. A missing related item, or a short array,
                        // makes its slot INVISIBLE, which keeps its space in the row.
                        for (idx in 0..2) {
                            val relatedItem = relatedItems.optJSONObject(idx)
                            if (relatedItem != null) {
                                val liRelatedItem = itemView.findViewById<View>(itemIds[idx])
                                // Each shown slot and its child views are set VISIBLE explicitly,
                                // since the layout may start them hidden.
                                liRelatedItem.visibility = View.VISIBLE

                                val img = liRelatedItem.findViewById<GlideSoldOutAdultImageView>(ViewIds.image)
                                img.visibility = View.VISIBLE
                                if (Mobile11stApplication.isTablet) {
                                    img.getLayoutParams().width = size
                                    img.getLayoutParams().height = size
                                }
                                img.bindData(
                                    AppSettings.getInstance().resolveImageUrl(relatedItem.optString("imageUrl1")),
                                    relatedItem
                                )

                                val title = liRelatedItem.findViewById<TextView>(ViewIds.title)
                                title.visibility = View.VISIBLE
                                title.text = relatedItem.optString("title1")

                                val price = liRelatedItem.findViewById<TextView>(ViewIds.price)
                                price.visibility = View.VISIBLE
                                price.text = CellCreator.addThousandsSeparators(relatedItem.optString("finalDscPrice"))

                                val unitText = liRelatedItem.findViewById<TextView>(ViewIds.unitText)
                                unitText.visibility = View.VISIBLE
                                unitText.text = relatedItem.optString("unitTxt")

                                liRelatedItem.setOnClickListener { v: View ->
                                    onRelatedClick(liRelatedItem, this, position, idx, v)
                                }
                                // The tag carries the related item's JSON to onRelatedClick, which
                                // reads data and logData from it.
                                liRelatedItem.setTag(relatedItem)
                            } else {
                                itemView.findViewById<View>(itemIds[idx]).visibility = View.INVISIBLE
                            }
                        }
                    }

                    // Skipped when the group's JSON is null, in which case an empty view is
                    // returned without being added.
                    container.addView(itemView)
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductGrid_Reco_Repeat", e)
            }
            return itemView
        }
    }

}
