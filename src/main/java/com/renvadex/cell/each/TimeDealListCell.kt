/*
 * Shows time-deal products as a looping, paged strip in a list cell, where each page stacks
 * rowCount items from the JSON "items" array. createListCell inflates the view and sets the shared
 * row height. updateListCell must run afterwards to size the pager, wrap a ProductPagerAdapter in
 * a LoopPagerAdapter, set up the indicator and swap in a fresh PageChangeListener. The adapter
 * builds one page at a time and binds each item's image, tags, title, price and benefits. The
 * listener maps looped positions back to a real page, moves the indicator and sends an impression
 * for that page; the row height and listener map in the companion are shared by every cell.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.ProductListTimeDealBinding
import com.renvadex.databinding.ProductListTimedealItemBinding
import com.renvadex.databinding.ProductListTimedealPageBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.optNonEmptyString
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.ceil
import kotlin.math.min
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Has no instance members; all behaviour lives in the companion and is called statically.
 */
abstract class TimeDealListCell {
    companion object TimeDealCellHelper {

        /**
         * Row height in pixels, used both for the pager height and for each row's layout params;
         * it stays 0 until createListCell runs, so an earlier update would size the pager to only
         * dp1 + dp8.
         */
        private var itemHeight = 0

        // The page-change listener last added to each pager, so a rebind can remove it.
        private val pageChangeListeners = WeakHashMap<View, WeakReference<ViewPager.OnPageChangeListener>>()

        /**
         * Sets the shared itemHeight to 162dp in pixels as a side effect and returns an unbound
         * root; content arrives only through updateListCell.
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener): View {
            itemHeight = PuiUtil.dpToPx(162)
            return ProductListTimeDealBinding.inflate(LayoutInflater.from(context)).root
        }

        /**
         * Rebinds a cell to new JSON; any exception is caught and logged, so a bad payload leaves
         * the cell partly bound instead of throwing.
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun updateListCell(context: Context, json: JSONObject, cell: View, productRowIndex: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, cell, json)

                val binding = ProductListTimeDealBinding.bind(cell)

                val rowCount = json.optInt("rowCount", 2)
                val pages = json.optJSONArray("items")
                // A missing or empty array hides the whole cell and skips the pager, the indicator
                // and tracking.
                if (pages == null || pages.length() <= 0) {
                    binding.root.visibility = View.GONE
                    return
                }

                binding.root.visibility = View.VISIBLE

                // For example, 5 items with rowCount 2 give ceil(2.5) = 3 pages, and the last page
                // holds one item.
                val pageCount = ceil(pages.length().toDouble() / rowCount).toInt()
                val pagerAdapter = ProductPagerAdapter(context, json, rowCount, pageCount)
                binding.viewpager.apply {
                    // The height fits rowCount rows of itemHeight plus dp1 and dp8; with rowCount
                    // 2 it is 2 * itemHeight + dp1 + dp8.
                    layoutParams.height =
                            rowCount * itemHeight + Mobile11stApplication.dp1 + Mobile11stApplication.dp8
                    requestLayout()
                    // A new adapter is built on every rebind, and the loop wrapper lets swiping
                    // continue past the last page.
                    adapter = LoopPagerAdapter(pagerAdapter)
                }

                // Indicator 설정
                binding.indicator.setCount(pagerAdapter.count)
                // The previous bind's listener is removed first; otherwise each rebind of a
                // recycled cell would stack another listener and send duplicate impressions.
                pageChangeListeners[binding.viewpager]?.get()?.let { binding.viewpager.removeOnPageChangeListener(it) }
                val pageChangeListener = PageChangeListener(
                    pagerAdapter,
                    json,
                    rowCount,
                    cell,
                    binding
                )
                binding.viewpager.addOnPageChangeListener(pageChangeListener)
                pageChangeListeners[binding.viewpager] = WeakReference(pageChangeListener)
                // With a single page, the indicator is hidden.
                binding.indicator.visibility = if (pageCount <= 1) View.GONE else View.VISIBLE

                // Page 0 is reported here on every bind; later pages are reported by the listener
                // as they are selected.
                sendPageTracking(json.optJSONArray("items"), rowCount, 0, cell)
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductListTimeDeal", e)
            }
        }

        /**
         * Sends one impression per page: the page's first item is the main snapshot with PL2 =
         * page + 1 and PL3 = 1, and each later item on the page becomes a sub-snapshot with sort
         * order page + 1 and module index i % rowCount + 1. With rowCount 2 and page 1, item 2 is
         * the main entry and item 3 the only sub-item. A null array sends nothing.
         */
        private fun sendPageTracking(pagesItems: JSONArray?, rowCount: Int, page: Int, cell: View) {
            pagesItems?.let {
                val subItems = ArrayList<TrackingData.Snapshot>()

                // 1.페이지가 로드될 당시 첫번째 아이템 정보를 추출
                val index1 = rowCount * page
                val item = pagesItems.optJSONObject(index1)
                // PL2 and PL3 are written into the shared item JSON itself, so they stay on it
                // after this call.
                item.put("PL2", page + 1)
                item.put("PL3", 1)
                // subItems is passed here while still empty; the loop below fills it afterwards.
                val trackingData = TrackingData.create(item, item.optJSONObject("logData"))
                    .setSubItems(subItems)
                    .newSnapshot()

                // 2.페이지가 로드될 당시 페이지 내 아이템들의 정보를 추출(첫번째 아이템은 제외)
                val nextIndex = rowCount * (page + 1)
                // Clamping to the array length makes a short last page stop at the final item.
                val endIndex = Math.min(nextIndex, pagesItems.length())
                for (i in index1 + 1 until endIndex) {
                    val subItem = pagesItems.optJSONObject(i)
                    if (subItem != null) {
                        val trackingData2 = TrackingData.create(subItem, subItem.optJSONObject("logData"))
                            .setSortOrder(page + 1)
                            .setModuleIndex(i % rowCount + 1)
                            .newSnapshot()
                        subItems.add(trackingData2)
                    }
                }

                // cell.tag must be a CellCreator.CellTag; any other tag throws ClassCastException,
                // which both callers catch and log.
                ClickTracker.sendPageImpression(cell.tag as CellCreator.CellTag, page, trackingData)
            }
        }

        /**
         * Acts only on page selection; the scroll callbacks do nothing.
         */
        class PageChangeListener(
            private val adapter: PagerAdapter,
            private val json: JSONObject,
            private val rowCount: Int,
            private val cell: View,
            private val binding: ProductListTimeDealBinding
        ) : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit

            override fun onPageSelected(position: Int) {
                try {
                    // Taking the position modulo the inner adapter's page count turns a position
                    // from the looping wrapper into a real page; with 3 pages, position 4 becomes
                    // page 1.
                    val page = position % adapter.count
                    sendPageTracking(
                        json.optJSONArray("items"), rowCount, page, cell
                    )

                    binding.indicator.position = page
                } catch (e: Exception) {
                    AppLog.logException("CellPuiProductListTimeDeal", e)
                }
            }

            override fun onPageScrollStateChanged(state: Int) = Unit
        }

        /**
         * Serves pageCount pages, each built fresh on instantiation from rowCount consecutive
         * items.
         */
        class ProductPagerAdapter(
            val context: Context,
            private val data: JSONObject,
            private val rowCount: Int,
            private val pageCount: Int
        ) : PagerAdapter() {

            /**
             * Read once at construction; updateListCell builds this adapter only after checking
             * that the array exists and is not empty.
             */
            private val items: JSONArray = data.optJSONArray("items")

            override fun getCount(): Int = pageCount

            /**
             * instantiateItem returns the page's root view, so that view is its own key object.
             */
            override fun isViewFromObject(view: View, item: Any) = view === item

            /**
             * The page root is returned even when binding throws; in that case it is not added to
             * the container.
             */
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                ProductListTimedealPageBinding.inflate(LayoutInflater.from(context)).apply {
                    try {
                        bindRow(this, items, rowCount, position)
                        container.addView(root)
                    } catch (e: Exception) {
                        AppLog.logException("CellPuiProductListTimeDeal", e)
                    }
                    return root
                }
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                try {
                    container.removeView(obj as View)
                } catch (e: Exception) {
                    AppLog.logException("CellPuiProductListTimeDeal", e)
                }
            }

            /**
             * Fills one page with items startIndex..maxIndex, skipping null entries; with rowCount
             * 2, page 2 and 5 items, that range is 4..4.
             */
            private fun bindRow(
                binding: ProductListTimedealPageBinding,
                items: JSONArray,
                rowCount: Int,
                page: Int,
            ) {

                binding.itemContainer.removeAllViews()

                // Title width is the screen width minus a fixed 177dp, passed down to bindItem for
                // line wrapping.
                val maxW = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(177)
                val startIndex  = rowCount * page
                val maxIndex = min(rowCount * (page + 1), items.length()) - 1

                for (i in startIndex..maxIndex) {
                    val item = items.optJSONObject(i) ?: continue
                    val itemBinding = ProductListTimedealItemBinding.inflate(LayoutInflater.from(binding.itemContainer.context))
                    // Each row's tag holds a TrackingLog with PL1 from the cell JSON, the 1-based
                    // page and the 1-based slot on the page; openLink reads this tag back when it
                    // sends the click.
                    TrackingLog(item).apply {
                        putIntField(Log20BodyField.POSITION_L1, data.optInt("PL1"))
                        putIntField(Log20BodyField.POSITION_L2, page + 1)
                        putIntField(Log20BodyField.POSITION_L3, i % rowCount + 1)
                    }.let { itemBinding.root.tag = it }

                    bindItem(item, itemBinding, maxW)
                    binding.itemContainer.addView(itemBinding.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight))
                    // No divider under the last row of a page, including a short last page.
                    itemBinding.bottomDivider.visibility = if (i != maxIndex) View.VISIBLE else View.GONE
                }
            }

            /**
             * Errors are caught per item, so one bad item leaves its row partly bound while the
             * remaining rows still bind.
             */
            private fun bindItem(item: JSONObject, binding: ProductListTimedealItemBinding, titleMaxW: Int) {
                try {
                    binding.root.setOnClickListener { v -> openLink(item, v) }

                    // Image
                    binding.image.bindProduct(item.optString("imageUrl"), item.optBoolean("isRestrictedRated"), item.optBoolean("isSoldOut"))
                    binding.image.setContentDescription(item.optString("imageUrlAlt"))

                    binding.tagViewGroup.apply {
                        removeAllViews()

                        // Add Timer Tag
                        item.optJSONObject("timer")?.let {
                            // The timer tag is added before the promotion tags and the country
                            // badge, so it appears first.
                            addTimerTag(it, null, DrawableIds.img_timer, PuiUtil.dpToPx(5), 1)
                        }

                        CellUtil.renderTags(this, item.optJSONArray("promotionFlags"), item.optJSONObject("verticalLogo"), false)

                        // Add country badge
                        val logo = item.optJSONObject("logo")
                        // Logo and country are optional; missing objects pass null values on to
                        // addImageTag and formatText.
                        val imageUrl = logo?.optString("imageUrl", "")
                        val country = item.optJSONObject("country")
                        val text = country?.optString("text", "")
                        val color = country?.optString("color", "")
                        addImageTag(imageUrl, SpannableTextManager.formatText(text, color))

                        // The tag row is hidden when nothing was added to it.
                        visibility = if (childCount > 0) View.VISIBLE else View.GONE
                    }

                    binding.title.apply {
                        text = item.optString("prdNm")
                        DisplayUtil.wrapTextLines(this, titleMaxW)
                    }

                    // Lowest price info
                    PuiUtil.bindMonthlyInfo(binding.root, item.optJSONObject("lowestPriceInfo"))

                    // 상품가격
                    binding.price.apply {
                        text = buildPriceText(item)
                    }

                    // 혜택정보
                    binding.benefits.apply {
                        removeAllViews()

                        item.optJSONObject("benefit")?.let { benefit ->
                            val appBenefits = benefit.optJSONArray("app")
                            appBenefits?.let {
                                // Each entry in benefit.app is one line built from colored parts
                                // joined at size 12; startItem, setItemText and attachCurrentItem
                                // are called in that order for each line. Entries that are not
                                // arrays are skipped.
                                for (i in 0 until appBenefits.length()) {
                                    (appBenefits.optJSONArray(i))?.let { group ->
                                        startItem()
                                        var str: CharSequence = ""

                                        for (j in 0 until group.length()) {
                                            val part = group.optJSONObject(j)
                                            str = TextUtils.concat(str, SpannableTextManager.formatText(part.optString("text"), part.optNonEmptyString("color"), false, 12))
                                        }

                                        setItemText(str)
                                        attachCurrentItem()
                                    }
                                }
                            }
                        }

                        // With no benefit lines, the benefits view is hidden.
                        visibility = if (childCount > 0) View.VISIBLE else View.GONE
                    }
                } catch (e: Exception) {
                    AppLog.logException("CellPuiProductListTimeDeal", e)
                }
            }

            /**
             * A blank linkUrl makes the click do nothing; otherwise the link opens and the click
             * is tracked with the TrackingLog that bindRow stored in the view's tag.
             */
            private fun openLink(item: JSONObject, view: View) {
                item.optString("linkUrl").let {
                    if (it.isNotBlank()) {
                        HbComponentManager.getInstance().openAppLink(it)
                        ClickTracker.sendClick(view, view.tag as TrackingLog)
                    }
                }
            }
        }

        /**
         * Picks one of three price renderings. A counsel item shows infoText1 at 15sp in
         * infoColor1, or #0B83E6 if that is absent. A sold-out item shows soldOutText in gray at
         * 13sp. Any other item gets the standard price spannable. Counsel is checked first, so a
         * sold-out counsel item still shows its counsel text.
         */
        private fun ProductPagerAdapter.buildPriceText(item: JSONObject): CharSequence {
            val expansInfo = item.optJSONObject("expansInfo")
            if (expansInfo != null && expansInfo.optString("type") == "counsel") {
                SpannableStringBuilder(expansInfo.optString("infoText1")).apply {
                    setSpan(ForegroundColorSpan(item.getColorOrParsedDefault("infoColor1", "#0B83E6")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(AbsoluteSizeSpan(15, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }.let {
                    return it
                }
            } else if (item.optBoolean("isSoldOut")) {
                SpannableStringBuilder(item.optString("soldOutText")).apply {
                    setSpan(ForegroundColorSpan(Color.parseColor("#999999")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(AbsoluteSizeSpan(13, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }.let {
                    return it
                }
            }

            // finalDscPrice gets thousands separators, and an empty string is used when that
            // conversion returns null.
            return CellUtil.getPriceSpannable(
                item.optString("discountRate"), CellCreator.addThousandsSeparators(item.optString("finalDscPrice")) ?: "",
                item.optString("unitText"), item.optString("optPrcText"), 15)
        }
    }
}
