/*
 * Builds a swiping product deal banner: a header with logo, titles and an optional link, above a
 * ViewPager whose pages each show one product. createListCell must run first, since it computes
 * the shared pixel sizes and installs a ProductScrollDealAdapter wrapped in a LoopPagerAdapter.
 * updateListCell then binds the header, sizes the pager, rotates the item order once and pushes
 * the items into the inner adapter. The adapter fills each page from the item array by position
 * modulo the item count, and routes page taps through the companion's helper to openProductLink.
 * The companion fields, including a pool of removed page views, are shared by every cell and
 * adapter of this type.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductScrollDealBasicBinding
import com.renvadex.databinding.SwipeBannerProductBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.getColorOrNull
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject
import kotlin.random.Random

abstract class ProductScrollDealCell {

    companion object {
        /**
         * These are pixel sizes that createListCell sets from 300dp, 68dp and 139dp. They stay 0
         * until the first call, which is why readers check referenceWidth > 0 before dividing.
         */
        private var referenceWidth: Float = 0f
        private var extraHeight: Float = 0f
        private var referenceHeight: Float = 0f
        /**
         * Public so that ProductScrollDealAdapter.onItemClicked can reach it.
         */
        @JvmField val helper = ProductScrollDealCellHelper()
        /**
         * One pool serves all pagers of this type. destroyItem adds detached page views and
         * instantiateItem takes from the front, so a page view may be reused by a different cell's
         * pager.
         */
        private val recycledViews: MutableList<Any> = ArrayList()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, jsonObject: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            return helper.createListCell(context, jsonObject, cellClickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, jsonObject: JSONObject, view: View, position: Int) {
            helper.updateListCell(context, jsonObject, view, position)
        }
    }

    class ProductScrollDealCellHelper {
        fun clearRecycledViews() {
            recycledViews.clear()
        }

        /**
         * Calls openProductLink on the helper passed in, not on this instance; the adapter passes
         * the companion's helper.
         */
        fun dispatchOpenLink(helper: ProductScrollDealCellHelper, context: Context, itemJson: JSONObject) {
            helper.openProductLink(context, itemJson)
        }

        fun trackAndOpenLink(jsonObject: JSONObject, it: View) {
            ClickTracker.trackClick(it)
            // Only wired when linkUrl1 is non-empty (see updateListCell), so the empty default is
            // not normally reached from there.
            HbComponentManager.getInstance().openUrl(jsonObject.optString("linkUrl1", ""))
        }

        /**
         * True only when benefitInfo is an object whose app-benefit array has at least one
         * element. A null item, a missing object or a missing array gives false.
         */
        fun hasAppBenefit(itemJson: JSONObject?): Boolean {
            val benefitInfo = itemJson?.optJSONObject("benefitInfo") ?: return false
            val appBenefit = benefitInfo.optJSONArray("11stApp") ?: return false
            return appBenefit.length() > 0
        }

        fun hasInfoText(itemJson: JSONObject?): Boolean {
            val infoText = itemJson?.optJSONArray("infoText") ?: return false
            return infoText.length() > 0
        }

        /**
         * Copies the array starting at a random index and wrapping around; for example, 4 items
         * with start 2 give indices 2, 3, 0, 1. An empty input returns an empty array without
         * drawing a random number.
         */
        fun rotateItems(items: JSONArray): JSONArray {
            val rotated = JSONArray()
            if (items.length() > 0) {
                val start = if (items.length() > 0) Random.nextInt(items.length()) else 0
                for (i in 0 until items.length()) {
                    var targetIndex = start + i
                    if (targetIndex >= items.length()) {
                        targetIndex -= items.length()
                    }
                    rotated.put(items.optJSONObject(targetIndex))
                }
            }
            return rotated
        }

        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            jsonObject: JSONObject,
            cellClickListener: CellCreator.CellClickListener?
        ): View {
            // Stored in the companion so updateListCell and bindItem can scale the pager and
            // images. Each creation overwrites them with the current density; for example, 300dp
            // at density 3 gives 900px.
            referenceWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300.0f, context.resources.displayMetrics)
            referenceHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 139.0f, context.resources.displayMetrics)
            extraHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68.0f, context.resources.displayMetrics)
            val referencePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, context.resources.displayMetrics).toInt()

            val binding = ProductScrollDealBasicBinding.inflate(LayoutInflater.from(context), null, false)
            val rootLayout = binding.root
            val adapter = ProductScrollDealAdapter(context)
            val loopAdapter = LoopPagerAdapter(adapter)
            val swipeBannerProductList = binding.swipeBannerProductList

            swipeBannerProductList.adapter = loopAdapter
            // With clipToPadding off and 30dp of side padding, parts of the neighbouring pages
            // stay visible at the edges.
            swipeBannerProductList.clipToPadding = false
            swipeBannerProductList.setPadding(referencePadding, 0, referencePadding, 0)
            swipeBannerProductList.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    // The pager position is reduced modulo the item count, so position 12 with 5
                    // items tracks item 2. The count check avoids dividing by zero before items
                    // arrive.
                    if (adapter.count > 0) {
                        // The tag is read when a page is selected, so tracking only happens once
                        // something has set a CellTag on the root.
                        val cellTag = rootLayout.getTag() as? CellCreator.CellTag
                        if (cellTag != null) {
                            ClickTracker.trackPageSelected(cellTag, position % adapter.count)
                        }
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageScrollStateChanged(state: Int) {}
            })

            return rootLayout
        }

        fun openProductLink(context: Context, itemJson: JSONObject) {
            try {
                // The checks run in order: a non-empty unavailableText wins over soldOutYn, and
                // linkUrl1 opens only when neither applies. Each alert is cancelable and is shown
                // through showIfActivity with the given context.
                if (itemJson.optString("unavailableText") != "") {
                    val alertHelper = AlertHelper(
                        context,
                        "본 상품은 홈쇼핑 전용 판매 상품으로 예시마켓에서 주문이 불가합니다."
                    )
                    alertHelper.setCancelable2(true)
                    alertHelper.showIfActivity(context)
                } else if (itemJson.optString("soldOutYn") == "Y") {
                    val alertHelper = AlertHelper(
                        context,
                        "죄송합니다. 본 상품은 품절되어\n주문이 불가합니다."
                    )
                    alertHelper.setCancelable2(true)
                    alertHelper.showIfActivity(context)
                } else {
                    HbComponentManager.getInstance().openUrl(itemJson.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.logger.error("CellPuiProductScrollDealBasic", e)
            }
        }

        fun updateListCell(context: Context, jsonObject: JSONObject, view: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, view, jsonObject)

            val binding = ProductScrollDealBasicBinding.bind(view)

            // Falls back to a fixed colour when getColorOrNull returns null for bgColor.
            binding.bannerProductLayout.setBackgroundColor(jsonObject.getColorOrNull("bgColor") ?: Color.parseColor("#E8A4B1"))
            binding.titleLogo.setImageUrl(jsonObject.optString("imageUrl1"))

            DisplayUtil.applyTextStyle(binding.titleText)
            binding.titleText.setText(jsonObject.optString("title1"))

            // The subtitle is hidden when title2 is absent or empty, so a reused view does not
            // keep an earlier subtitle.
            if (jsonObject.has("title2") && jsonObject.optString("title2").isNotEmpty()) {
                binding.subtitleText.setText(jsonObject.optString("title2"))
                binding.subtitleText.visibility = View.VISIBLE
            } else {
                binding.subtitleText.visibility = View.GONE
            }

            binding.arrowRight.text = jsonObject.optString("moreText")

            // With no linkUrl1 the header is made non-clickable and its listener is cleared, so a
            // reused view does not keep a previous cell's link.
            if (jsonObject.optString("linkUrl1").isNotEmpty()) {
                binding.bannerProductTitleArea.isClickable = true
                binding.bannerProductTitleArea.setOnClickListener {
                    trackAndOpenLink(jsonObject, it)
                }
            } else {
                binding.bannerProductTitleArea.isClickable = false
                binding.bannerProductTitleArea.setOnClickListener(null)
            }

            binding.bannerProductTitleArea.contentDescription = jsonObject.optString("title")
            val viewPager = binding.swipeBannerProductList
            // A missing items array becomes an empty one, which gives the adapter a count of 0.
            var items = jsonObject.optJSONArray("items") ?: JSONArray()

            var hasBadge = false
            // The badge flag is set for the whole pager when any one item has app benefits or info
            // text; the scan stops at the first match.
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i)
                if (item != null && (hasAppBenefit(item) || hasInfoText(item))) {
                    hasBadge = true
                    break
                }
            }

            if (referenceWidth > 0.0f) {
                // The height scales the 139:300 reference ratio to the available width and adds
                // the 68dp band, using integer math. At density 3 (417, 900 and 204 px), an
                // available width of 900px gives 900*417/900+204 = 621px. Multiplying before
                // dividing means the result truncates only once.
                viewPager.layoutParams.height = (ScreenInfo.shared().widthPx - Mobile11stApplication.dp44 - Mobile11stApplication.sideMargin) * referenceHeight.toInt() / referenceWidth.toInt() + extraHeight.toInt()
            }

            // 최초 렌더 시에만 아이템 순서 랜덤화
            if (jsonObject.optString("randomed") != "Y") {
                // The rotated array and a "randomed" flag are written back into the cell JSON, so
                // later binds of the same data skip this step and keep the same order.
                items = rotateItems(items)
                try {
                    jsonObject.put("randomed", "Y")
                    jsonObject.put("items", items)
                    // Moves the pager to position 50 without animation, only on this first bind.
                    viewPager.setCurrentItem(50, false)
                } catch (e: Exception) {
                    AppLog.logger.error("CellPuiProductScrollDealBasic", e)
                }
            }

            // If the adapter is not the expected loop-wrapped ProductScrollDealAdapter, nothing is
            // pushed and the pages keep their old items.
            val loopAdapter = viewPager.adapter as? LoopPagerAdapter
            val innerAdapter = loopAdapter?.realAdapter as? ProductScrollDealAdapter
            innerAdapter?.let {
                it.setItems(items)
                it.setHasBadge(hasBadge)
                // This goes through the overridden notifyDataSetChanged, which rebinds pages that
                // were already created.
                it.notifyDataSetChanged()
            }
        }
    }

    class ProductScrollDealAdapter(val context: Context) : PagerAdapter() {
        private var items: JSONArray? = null
        private var hasBadge: Boolean = false
        /**
         * Maps each instantiated pager position to its page view so notifyDataSetChanged can
         * rebind them; destroyItem removes the entries.
         */
        val positionViews: MutableMap<Int, View> = HashMap()

        override fun getCount(): Int {
            return items?.length() ?: 0
        }

        /**
         * instantiateItem returns the page view itself as the key object, so an identity
         * comparison is enough.
         */
        override fun isViewFromObject(view: View, o: Any): Boolean = view === o

        fun setItems(items: JSONArray?) {
            this.items = items
        }

        fun setHasBadge(hasBadge: Boolean) {
            this.hasBadge = hasBadge
        }

        fun bindItem(view: View, targetPosition: Int) {
            val currentItems = items ?: return
            // An empty or missing array leaves the view untouched, which also keeps the modulo
            // below from dividing by zero.
            val pagerCount = if (currentItems.length() > 0) currentItems.length() else return
            // Pager positions may exceed the item count; with 5 items, position 12 binds item 2.
            val actualPosition = targetPosition % pagerCount
            val productJson = currentItems.optJSONObject(actualPosition) ?: return
            
            PuiUtil.bindProductImage(context, view, productJson)

            val referenceImageWidth = ScreenInfo.shared().widthPx - Mobile11stApplication.dp44 - Mobile11stApplication.sideMargin
            // Keeps the 139:300 ratio, so a 900px width at density 3 gives 417 * 900 / 900 =
            // 417px. Before createListCell has run, the height is 0.
            val referenceImageHeight = if (referenceWidth > 0.0f) {
                referenceHeight.toInt() * referenceImageWidth / referenceWidth.toInt()
            } else 0

            val binding = SwipeBannerProductBinding.bind(view)
            binding.prdImg.layoutParams.width = referenceImageWidth
            binding.prdImg.layoutParams.height = referenceImageHeight

            PuiUtil.bindRelatesA01(context, view, productJson)

            // When prdNm is empty, the title view keeps whatever text it already had.
            if (productJson.optString("prdNm").isNotEmpty()) {
                val titleTextView: TextView? = view.findViewById(ViewIds.title)
                if (titleTextView != null) {
                    titleTextView.text = productJson.optString("prdNm")
                }
            }

            // The listener captures the item index and product JSON from this bind, and is
            // replaced each time the view is bound again.
            view.setOnClickListener { onItemClicked(actualPosition, productJson, this, it) }
        }

        /**
         * The click is tracked even when there is no link. Opening goes through openProductLink,
         * so unavailable or sold-out products show an alert instead.
         */
        fun onItemClicked(position: Int, productItemJson: JSONObject, adapter: ProductScrollDealAdapter, view: View) {
            ClickTracker.trackItemClick(view, position)
            try {
                if (productItemJson.optString("linkUrl1").isNotEmpty()) {
                    helper.dispatchOpenLink(helper, adapter.context, productItemJson)
                }
            } catch (e: Exception) {
                AppLog.logger.error("CellPuiProductScrollDealBasic", e)
            }
        }

        override fun instantiateItem(group: ViewGroup, position: Int): Any {
            // Takes the oldest pooled view if there is one; pooled views were detached in
            // destroyItem before being added.
            val inflated = if (!recycledViews.isEmpty()) {
                recycledViews.removeAt(0) as View
            } else {
                LayoutInflater.from(context).inflate(LayoutIds.cell_pui_productscroll_deal_basic_item, group, false)
            }

            group.addView(inflated)
            positionViews[position] = inflated

            // Binding errors are logged, but the view is still added and returned.
            try {
                bindItem(inflated, position)
            } catch (e: Exception) {
                AppLog.logger.error("CellPuiProductScrollDealBasic", e)
            }
            return inflated
        }

        override fun notifyDataSetChanged() {
            // The base call alone leaves already-instantiated pages as they are, because
            // getItemPosition is not overridden. Rebinding each tracked view over a copy of the
            // keys refreshes them with the new items and badge flag.
            super.notifyDataSetChanged()
            try {
                for (position in positionViews.keys.toList()) {
                    positionViews[position]?.let { bindItem(it, position) }
                }
            } catch (e: Exception) {
                AppLog.logger.error("CellPuiProductScrollDealBasic", e)
            }
        }

        override fun destroyItem(group: ViewGroup, position: Int, obj: Any) {
            // The container must be a ViewPager. The removed view then goes into the shared pool
            // and its position mapping is dropped.
            try {
                (group as ViewPager).removeView(obj as View)
                recycledViews.add(obj)
                positionViews.remove(position)
            } catch (e: Exception) {
                AppLog.logger.error("CellPuiProductScrollDealBasic", e)
            }
        }

    }
}
