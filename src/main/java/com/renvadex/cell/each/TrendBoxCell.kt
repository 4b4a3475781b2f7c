/*
 * Renders a product-list cell as an auto-sliding, looping pager in which each page shows a group
 * tab, titles, an optional keyword link, an info icon and a column of product rows. createListCell
 * converts the row, group-row and popup widths to pixels and inflates the shell. updateListCell
 * reads rowCount, sizes the pager and wires a TrendPagerAdapter wrapped in a LoopPagerAdapter.
 * Both the impression tracking in the companion and the adapter's row binding read the shared
 * companion fields, so createListCell must run before updateListCell. Clicks on rows, keywords,
 * group tabs, popup entries and the info icon are logged through ClickTracker before or after
 * opening links.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.viewpager.widget.PagerAdapter
import com.renvadex.ColorResources
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData as ImpressionLog
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.dpToPixels
import com.renvadex.util.optNonEmptyString
import com.renvadex.view.IndicatorView
import com.renvadex.view.pager.AutoSlideViewPager
import com.renvadex.view.pager.LoopPagerAdapter
import com.renvadex.view.standard.ProductImageView
import com.renvadex.view.standard.RatingView
import com.renvadex.view.standard.ShippingOriginView
import kotlin.math.max
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

/**
 * Carries no instance state; its companion holds the entry points and the nested adapter holds
 * per-cell page binding.
 */
abstract class TrendBoxCell {
    companion object {
        /**
         * Shared by every cell: the most recent updateListCell call sets it, and both
         * trackImpressions and bindItemList cap the rows they handle with it.
         */
        private var maxItemCount = 0
        /**
         * Pixel heights and the minimum popup width stay 0 until createListCell runs; with 0, rows
         * are added with zero height and the popup width falls back to the measured title.
         */
        private var itemHeight = 0
        private var groupItemHeight = 0
        private var popupMinWidth = 0

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            data: JSONObject,
            click: CellCreator.CellClickListener
        ): View {
            // Converted once per created cell, e.g. 154dp at density 2.0 gives 308 pixels; toInt
            // truncates any fraction.
            itemHeight = context.dpToPixels(154f).toInt()
            groupItemHeight = context.dpToPixels(43f).toInt()
            popupMinWidth = context.dpToPixels(118f).toInt()
            // Inflated with a null parent, so the layout's root params are not applied here; the
            // caller attaches the view.
            return LayoutInflater.from(context).inflate(
                LayoutIds.cell_pui_productlist_trendbox,
                null, false
            )
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun updateListCell(context: Context, data: JSONObject, convertView: View, pos: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, convertView, data)

                val rootLayout = convertView.findViewById<View>(ViewIds.root_layout)
                val autoSlideViewPager = convertView.findViewById<AutoSlideViewPager>(ViewIds.autoslide_viewpager)
                val pages = data.optJSONArray("pages")
                val groups = data.optJSONArray("groups")
                // Defaults to 4 rows when rowCount is absent, and this value caps both tracked and
                // displayed items on every page.
                maxItemCount = data.optInt("rowCount", 4)
                if (pages != null && pages.length() > 0) {
                    rootLayout.visibility = View.VISIBLE

                    // The adapter keeps the real page count, and LoopPagerAdapter wraps it so the
                    // pager can slide past the last page back to the first.
                    val adapter = TrendPagerAdapter(context, pages, autoSlideViewPager, convertView, groups)
                    val loopPagerAdapter = LoopPagerAdapter(adapter)

                    // Reserves a header and footer plus one row and one divider per row: with
                    // dp100=200, dp1=2, itemHeight=308, dp16=32 and rowCount 4, height = 200 +
                    // (2+308)*4 + 32 = 1472 pixels.
                    val viewHeight = (Mobile11stApplication.dp100 + (Mobile11stApplication.dp1 + itemHeight) * maxItemCount + Mobile11stApplication.dp16)


                    autoSlideViewPager.layoutParams.height = viewHeight
                    autoSlideViewPager.requestLayout()
                    autoSlideViewPager.setScrollTime(4000)
                    // The position is reset before the new adapter is attached, so a recycled view
                    // does not keep the previous data's page.
                    autoSlideViewPager.resetPosition()
                    autoSlideViewPager.adapter = loopPagerAdapter
                    autoSlideViewPager.setScrollDurationFactor(5)
                    autoSlideViewPager.autoScrolling = true

                    val indicatorView = convertView.findViewById<IndicatorView>(ViewIds.indicator)
                    // The count comes from the unwrapped adapter, so the indicator shows one dot
                    // per real page, not per looped position.
                    indicatorView.setCount(adapter.count)

                    // The callback position is used directly as an index into pages and as the
                    // indicator position.
                    autoSlideViewPager.setOnPageChangeCb { position, isCanceled ->
                        onPageChanged(pages, convertView, indicatorView, position, isCanceled)
                    }

                    // The first page's impression is logged at bind time with group index 0; later
                    // pages are logged through onPageChanged.
                    val firstPage = pages.optJSONObject(0)
                    trackImpressions(firstPage, 0, convertView)
                } else {
                    rootLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Any failure during binding is logged and swallowed, which can leave the cell
                // only partly bound.
                AppLog.logger.logException("CellPuiProductList_TrendBox", e);
            }
        }

        private fun onPageChanged(pages: JSONArray, convertView: View, indicatorView: IndicatorView, position: Int, isCanceled: Boolean) {
            try {
                // If position has no JSONObject, optJSONObject yields null and trackImpressions
                // throws; the catch logs it and the indicator is not moved.
                val page = pages.optJSONObject(position)
                trackImpressions(page, position, convertView)
                indicatorView.position = position
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiProductList_TrendBox", e);
            }
        }

        private fun trackImpressions(page: JSONObject, groupIndex: Int, convertView: View) {
            // A page without an items array logs nothing at all, not even the page snapshot.
            val items = page.optJSONArray("items") ?: return
            val subItems = mutableListOf<ImpressionLog.Snapshot>()
            // subItems is handed to the builder before it is filled; the item and keyword entries
            // below are added to that same list object.
            val snapshot = ImpressionLog.factory.ofJson(page, page.optJSONObject("logData"))
                .setSubItems(subItems)
                .newSnapshot()
            val size = items.length()
            // Only the first maxItemCount items are logged, matching the rows bindItemList
            // displays. Sort order and module index are 1-based: page 0, item 2 gives sortOrder 1
            // and moduleIndex 3.
            for (i in 0 until min(size, maxItemCount)) {
                val item = items.optJSONObject(i)
                if (item != null) {
                    subItems.add(ImpressionLog.factory.ofJson(item, item.optJSONObject("logData"))
                        .setSortOrder(groupIndex + 1)
                        .setModuleIndex(i + 1)
                        .newSnapshot())
                }
            }
            // A non-blank keyword adds one more entry built from the page's own data, with a sort
            // order but no module index.
            if (!page.optString("keyword").isNullOrBlank()) {
                subItems.add(ImpressionLog.factory.ofJson(page, page.optJSONObject("logData"))
                    .setSortOrder(groupIndex + 1)
                    .newSnapshot())
            }
            // convertView.tag must be a CellCreator.CellTag, or the cast throws.
            ClickTracker.trackImpression(convertView.tag as CellCreator.CellTag, groupIndex, snapshot)
        }
    }

    /**
     * Builds one fresh page view per position; the Context, pages and groups come from
     * updateListCell, and item layout depends on the companion's size fields.
     */
    internal class TrendPagerAdapter(
        private val context: Context,
        private val pages: JSONArray,
        private val autoSlideViewPager: AutoSlideViewPager,
        private val convertView: View,
        private val groups: JSONArray?
    ) : PagerAdapter() {
        /**
         * Returns the real page count; looping is supplied by LoopPagerAdapter.
         */
        override fun getCount(): Int {
            return pages.length()
        }

        /**
         * Removes the view that instantiateItem returned as the page key.
         */
        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            try {
                container.removeView(any as View)
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiProductList_TrendBox", e);
            }
        }

        /**
         * instantiateItem returns the inflated view itself as the key, so identity comparison is
         * enough.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view === any
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A new view is inflated for every instantiation, with no reuse of destroyed pages.
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_productlist_trendbox_page, null)
            try {
                val page = pages.optJSONObject(position)
                if (page != null) {
                    bindGroupTab(view, page)

                    val title1 = view.findViewById<TextView>(ViewIds.title1)
                    title1.text = page.optString("title1")

                    bindInfoIcon(view, page)

                    val keyword = view.findViewById<TextView>(ViewIds.keyword)
                    val keywordText = page.optString("keyword")
                    // A blank or missing keyword hides the link, so it receives no click listener.
                    if (keywordText.isNullOrBlank()) {
                        keyword.visibility = View.GONE
                    } else {
                        keyword.visibility = View.VISIBLE
                        keyword.text = keywordText
                        keyword.setOnClickListener({
                            onKeywordClick(page, it)
                        })
                    }

                    val title2 = view.findViewById<TextView>(ViewIds.title2)
                    // Colors the highlightText portion of title2 with the fixed blue.
                    title2.text = SpannableTextManager.applyColorSpanByHex(
                        page.optString("title2"),
                        page.optString("highlightText"),
                        "#0b83e6"
                    )

                    val tag = convertView.tag as CellCreator.CellTag
                    // PL1 is read from the cell's tag data, and the page's 1-based position
                    // becomes the item's second-level position.
                    bindItemList(view, page, tag.data.optInt("PL1"), position + 1)
                }

                // An open group popup turns auto-scrolling off. Creating any page while it is off
                // turns scrolling back on and hides the popups in every page currently in the
                // container.
                if (!autoSlideViewPager.autoScrolling) {
                    autoSlideViewPager.autoScrolling = true
                    container.children.forEach {
                        val groupPopupRoot = it.findViewById<ViewGroup>(ViewIds.group_popup_root)
                        groupPopupRoot?.visibility = View.GONE
                    }
                }

                // The view is added even when the page entry is missing, leaving an unbound page
                // in the pager.
                container.addView(view)
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiProductList_TrendBox", e);
            }
            return view
        }

        private fun bindGroupTab(view: View, page: JSONObject) {
            val group = view.findViewById<TextView>(ViewIds.group)
            val groupName = page.optString("groupName")
            if (groupName.isNullOrBlank()) {
                group.visibility = View.GONE
            } else {
                group.visibility = View.VISIBLE
                // Names longer than 5 characters are cut to 4 plus an ellipsis, e.g. "Fashion" (7)
                // becomes "Fash..."; a 5-character name is kept whole.
                group.text = groupName.let { if (it.length > 5) "${it.substring(0, 4)}..." else it }
                // The popup and the tab's click handler exist only when the cell has a non-empty
                // groups array; otherwise the tab is plain text.
                if (groups != null && groups.length() > 0) {
                    buildGroupPopup(view)
                    group.setOnClickListener({
                        toggleGroupPopup(page, groupName, view, autoSlideViewPager, it)
                    })
                }
            }
        }

        private fun toggleGroupPopup(page: JSONObject, groupName: String, view: View, viewPager: AutoSlideViewPager, selectView: View) {
            // If the page lacks logData or area, Kotlin string concatenation inserts "null" into
            // the event name.
            val area = page.optJSONObject("logData")?.optString("area")
            val trackingLog = TrackingLog("click." + area + ".gender")
            trackingLog.putStringField(Log20BodyField.BTN_NAME, groupName)
            ClickTracker.trackClick(selectView, trackingLog)
            val groupPopupRoot = view.findViewById<ViewGroup>(ViewIds.group_popup_root)
            // Opening the popup pauses auto-scrolling so the page does not slide away under it;
            // closing it resumes scrolling.
            if (groupPopupRoot.visibility == View.VISIBLE) {
                groupPopupRoot.visibility = View.GONE
                viewPager.autoScrolling = true
            } else {
                groupPopupRoot.visibility = View.VISIBLE
                viewPager.autoScrolling = false
            }
        }

        /**
         * Rebuilds the popup list inside each page view from the shared groups array, marking the
         * entry flagged isSelected.
         */
        private fun buildGroupPopup(view: View) {
            val groupPopupRoot = view.findViewById<ViewGroup>(ViewIds.group_popup_root)
            val titles = mutableListOf<String>()
            if (groups != null) {
                for (index in 0 until groups.length()) {
                    groups.optJSONObject(index)?.let { titles.add(it.optString("title")) }
                }
            }
            // Size the popup so the longest group title fits
            val longestText = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_productlist_trendbox_group_item, null) as TextView
            // Picks the title with the most characters; when there are no titles it is null and
            // the text is empty.
            longestText.text = titles.maxByOrNull { it.length }
            // measure(0, 0) passes UNSPECIFIED for both sides, so measuredWidth is the text's
            // natural width.
            longestText.measure(0, 0)
            // The popup is never narrower than popupMinWidth, e.g. max(236, 180) = 236 pixels.
            groupPopupRoot.layoutParams.width = max(popupMinWidth, longestText.measuredWidth)
            val groupPopupLayout = view.findViewById<ViewGroup>(ViewIds.group_popup_layout)
            // Clears earlier entries so rebinding the same page view does not duplicate the list.
            groupPopupLayout.removeAllViews()
            // One listener serves every entry; the clicked view's tag tells onGroupItemClick which
            // group was chosen.
            val click = View.OnClickListener { onGroupItemClick(groupPopupRoot, autoSlideViewPager, context, convertView, it) }

            // Evaluates to -1 when there are no groups, so no index ever matches it.
            val lastGroupIndex = (groups?.length() ?: 0) - 1
            if (groups != null) {
                for (index in 0 until groups.length()) {
                    // Null entries are skipped; if the last entry is null, the last real entry
                    // still receives a trailing divider.
                    val group = groups.optJSONObject(index) ?: continue
                    val groupItemView = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_productlist_trendbox_group_item, null) as TextView
                    val title = group.optString("title")
                    // The group JSON is stored as the tag and read back in onGroupItemClick.
                    groupItemView.tag = group
                    groupItemView.text = title
                    if (group.optBoolean("isSelected")) {
                        groupItemView.typeface = Typeface.DEFAULT_BOLD
                        groupItemView.setTextColor(ContextCompat.getColor(context, ColorResources.g02))
                        groupItemView.setBackgroundColor(Color.parseColor("#bff4f4f4"))
                    } else {
                        groupItemView.typeface = Typeface.DEFAULT
                        groupItemView.setTextColor(ContextCompat.getColor(context, ColorResources.g04))
                        groupItemView.setBackgroundColor(ContextCompat.getColor(context, ColorResources.g14))
                    }
                    groupItemView.setOnClickListener(click)
                    groupPopupLayout.addView(groupItemView, LayoutParams(LayoutParams.MATCH_PARENT, groupItemHeight))

                    // return ends the whole method, so no divider follows the last group.
                    if (index == lastGroupIndex) return
                    val divider = View(context)
                    divider.setBackgroundColor(ContextCompat.getColor(context, ColorResources.g12))
                    groupPopupLayout.addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, Mobile11stApplication.dp1))
                }
            }
        }

        private fun bindInfoIcon(view: View, page: JSONObject) {
            val icInfo = view.findViewById<View>(ViewIds.icInfo)
            val infoTitle = page.optString("infoText")
            // The icon shows only when infoText is non-empty; the page is stored as its tag so
            // showInfoPopup can read the texts back.
            if (infoTitle.isEmpty()) {
                icInfo.visibility = View.GONE
            } else {
                icInfo.visibility = View.VISIBLE
                icInfo.tag = page
                icInfo.setOnClickListener {
                    showInfoPopup(page, it)
                }
            }
        }

        private fun showInfoPopup(page: JSONObject, view: View) {
            try {
                // Reads the popup texts from the icon's tag rather than the page parameter, so the
                // tag must hold a JSONObject or the cast throws.
                val tag = view.tag as JSONObject
                val area = page.optJSONObject("logData")?.optString("area")
                ClickTracker.trackClick(view, TrackingLog("click." + area + ".info"))
                // Builds the dialog from the page's infoTitle and infoText; a missing key gives an
                // empty string.
                CellPopupDialogAd(tag.optString("infoTitle"), tag.optString("infoText"))
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiProductList_TrendBox", e);
            }
        }

        /**
         * Each row's tracking log gets three 1-based positions, e.g. PL1 3, page 2, first item
         * gives L1=3, L2=2, L3=1.
         */
        private fun bindItemList(itemRoot: View, page: JSONObject, pl1: Int, groupIndex: Int) {
            val itemContainer = itemRoot.findViewById<ViewGroup>(ViewIds.itemContainer)
            // Existing rows are removed first, so a page without items ends up empty.
            itemContainer.removeAllViews()
            val items = page.optJSONArray("items") ?: return
            // With 6 items and maxItemCount 4 this is 3, so the loop stops after the fourth row
            // and adds no divider. With no items it is -1 and the loop never runs.
            val lastIndex = min(items.length(), maxItemCount) - 1
            for (index in 0 until items.length()) {
                // A null entry is skipped without being checked against lastIndex, so a null at
                // that index lets later rows through.
                val item = items.optJSONObject(index) ?: continue
                val linearlayout = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_productlist_trendbox_item, null)
                val trackingLog = TrackingLog(item)
                trackingLog.putIntField(Log20BodyField.POSITION_L1, pl1)
                trackingLog.putIntField(Log20BodyField.POSITION_L2, groupIndex)
                trackingLog.putIntField(Log20BodyField.POSITION_L3, index + 1)
                // The row's tag holds its tracking log, which onLinkClick casts back when the row
                // is tapped.
                linearlayout.tag = trackingLog
                bindItemView(item, linearlayout)
                // Each row uses the fixed itemHeight assumed by the pager height calculation in
                // updateListCell.
                itemContainer.addView(linearlayout, LayoutParams(LayoutParams.MATCH_PARENT, itemHeight))
                if (index == lastIndex) return
                val line = View(context)
                line.setBackgroundColor(ContextCompat.getColor(context, ColorResources.g12))
                itemContainer.addView(line, LayoutParams(LayoutParams.MATCH_PARENT, Mobile11stApplication.dp1))
            }
        }

        private fun bindItemView(item: JSONObject, view: View) {
            try {
                view.setOnClickListener {
                    onLinkClick(item, it)
                }

                val discountRate = item.optString("discountRate")
                val discount = view.findViewById<TextView>(ViewIds.discountRate)
                if (discountRate.isEmpty()) {
                    discount.visibility = View.GONE
                } else {
                    discount.visibility = View.VISIBLE
                    // Adds a percent sign unless one is present: "15" becomes "15%" and "15%"
                    // stays. The empty check above keeps last() from throwing.
                    val rateText = if (discountRate.last() == '%') discountRate else "${discountRate}%"
                    discount.text = rateText
                }

                val rankLayout = view.findViewById<View>(ViewIds.rankLayout)
                // The rank badge shows only when rankInfo exists and has a non-blank rank;
                // otherwise both paths hide it.
                item.optJSONObject("rankInfo")?.let {
                    val rank = it.optString("rank")
                    if (!rank.isNullOrBlank()) {
                        view.findViewById<TextView>(ViewIds.rank).text = rank
                        rankLayout.visibility = View.VISIBLE
                    } else {
                        rankLayout.visibility = View.GONE
                    }
                } ?: run {
                    rankLayout.visibility = View.GONE
                }

                val shipping = view.findViewById<ShippingOriginView>(ViewIds.shipping)
                val logo = item.optJSONObject("logo")
                val country = item.optJSONObject("country")
                // Without logo and country the no-argument setOriginInfo is used; otherwise the
                // image URL and colored country text may each be null.
                if (logo == null && country == null) {
                    shipping.setOriginInfo()
                } else {
                    val imageUrl = logo?.optNonEmptyString("imageUrl")
                    val spanInfo = SpannableTextManager.formatText(country?.optNonEmptyString("text"), country?.optNonEmptyString("color"))
                    shipping.setOriginInfo(imageUrl, spanInfo)
                }

                val rating = view.findViewById<RatingView>(ViewIds.rating)
                val viewer = view.findViewById<TextView>(ViewIds.viewer)
                // A viewer block takes precedence over a review block, so at most one of viewer
                // text and rating is visible.
                item.optJSONObject("viewer")?.let {
                    val span = SpannableTextManager.applyHighlights(it.optString("text"), "#666666", it.optString("highlightText"), it.optString("highlightText"), "#0b83e6")
                    viewer.text = span
                    viewer.visibility = View.VISIBLE
                    rating.visibility = View.GONE
                } ?: run {
                    item.optJSONObject("review")?.let {
                        val isAmazon = it.optBoolean("isAmazon")
                        rating.updateReview(it.optString("point"), it.optString("count"), isAmazon)
                        rating.visibility = View.VISIBLE
                        viewer.visibility = View.GONE
                    } ?: run {
                        viewer.visibility = View.GONE
                        rating.visibility = View.GONE
                    }
                }

                view.findViewById<TextView>(ViewIds.title).text = item.optString("prdNm")
                // The final price string is passed through CellCreator.addThousandsSeparators
                // before display.
                view.findViewById<TextView>(ViewIds.price).text = CellCreator.addThousandsSeparators(item.optString("finalDscPrice"))
                view.findViewById<TextView>(ViewIds.priceUnit).text = item.optString("unitText")
                view.findViewById<ProductImageView>(ViewIds.image).run {
                    bindProduct(item.optString("imageUrl"), item.optBoolean("isRestrictedRated"))
                    contentDescription = item.optString("imageUrlAlt")
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiProductList_TrendBox", e);
            }
        }

        /**
         * A blank linkUrl ignores the tap entirely; otherwise the link is opened first and the
         * click is logged with the row's tag.
         */
        private fun onLinkClick(item: JSONObject, view: View) {
            val linkUrl = item.optString("linkUrl")
            if (!linkUrl.isNullOrBlank()) {
                HbComponentManager.getInstance().openAppLink(linkUrl)
                ClickTracker.trackClick(view, view.tag as TrackingLog)
            }
        }

        private fun onKeywordClick(page: JSONObject, view: View) {
            // The click is logged first, then linkUrl is opened without the blank check
            // onLinkClick applies.
            ClickTracker.trackClick(view, TrackingLog(page))
            HbComponentManager.getInstance().openAppLink(page.optString("linkUrl"))
        }

        /**
         * Closing the popup and resuming scrolling happen before the reload. The current
         * fragment's clearCarriers runs only when it is a MainNativeFragment. The selected group's
         * JSON and the cell's gridOption go to PuiUtil.bindAjaxBlock with false as the last
         * argument.
         */
        private fun onGroupItemClick(groupPopupRoot: ViewGroup, autoSlideViewPager: AutoSlideViewPager, context: Context, convertView: View, view: View) {
            val group = view.tag as JSONObject
            ClickTracker.trackClick(view, TrackingLog(group))
            groupPopupRoot.visibility = View.GONE
            autoSlideViewPager.autoScrolling = true
            (Intro.instance.currentFragment as? MainNativeFragment)?.clearCarriers()
            PuiUtil.bindAjaxBlock(context, (convertView.tag as CellCreator.CellTag).gridOption, convertView, view.tag as JSONObject, false)
        }
    }
}
