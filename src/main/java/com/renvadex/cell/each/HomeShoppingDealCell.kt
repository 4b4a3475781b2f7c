/*
 * Builds and refreshes a list cell that pages horizontally through deal products taken from a JSON
 * item. createListCell inflates the layout, converts dp sizes into shared companion fields, wraps
 * a ProductPagerAdapter in a LoopPagerAdapter and reports page changes to ClickTracker.
 * updateListCell then sizes the title banner and the pager, rotates the item array once per JSON
 * item, and hands the items to the adapter. The adapter reuses page views through the companion's
 * recycledViews list and rebinds every live page when notifyDataSetChanged is called.
 * createListCell must run before updateListCell and bindItem, because only it sets the size
 * fields, which start at zero.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductscrollDealHomeshoppingBinding
import com.renvadex.databinding.HomeshoppingDealItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.pui.PuiFrameLayout
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.getColorOrNull
import com.renvadex.view.pager.LoopPagerAdapter
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject

/**
 * 홈쇼핑 특가 상품 스크롤 셀
 */
abstract class HomeShoppingDealCell {
    /**
     * Shows one product per page; updateListCell sets items and showFooter from outside and then
     * calls notifyDataSetChanged.
     */
    class ProductPagerAdapter(val context: Context) : PagerAdapter() {
        var items: JSONArray? = null
        /**
         * Maps each adapter position to its live page view so notifyDataSetChanged can rebind
         * pages already on screen; instantiateItem adds entries and destroyItem removes them.
         */
        private val views = HashMap<Int, View>()
        /**
         * When true, bindItem makes each page's flSwipeBannerProduct area taller by gapHeight.
         */
        var showFooter = false

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns each page view as its own key object, so an identity
            // comparison matches a page to its key.
            return view === `object`
        }

        override fun getCount(): Int {
            // Returns zero while items is null, so the pager shows no pages until updateListCell
            // supplies an array.
            return if (items != null) items!!.length() else 0
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: View
            // Takes a view from the front of the shared recycledViews pool first and inflates a
            // new item layout only when the pool is empty.
            if (recycledViews.size > 0) {
                view = recycledViews.removeAt(0) as View
            } else {
                val binding = HomeshoppingDealItemBinding
                        .inflate(LayoutInflater.from(context), container, false)
                view = binding.root
            }
            // The view is attached and recorded before binding, so a binding exception is only
            // logged and the page still appears with whatever content it already had.
            container.addView(view)
            views[position] = view
            try {
                val index = position
                bindItem(view, index)
                return view
            } catch (e: Exception) {
                AppLog.e("CellPuiProductScrollDealHomeShopping", e)
            }
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            try {
                (container as ViewPager).removeView((`object` as View))
                // Returns the removed view to the shared pool, where the next instantiateItem call
                // can pick it up.
                recycledViews.add(`object`)
                views.remove(position)
            } catch (e: Exception) {
                AppLog.e("CellPuiProductScrollDealHomeShopping", e)
            }
        }

        override fun notifyDataSetChanged() {
            super.notifyDataSetChanged()
            try {
                // Copies the keys to an array first, so the loop walks a fixed snapshot while
                // bindItem runs.
                for (index in views.keys.toTypedArray()) {
                    val view = views[index]
                    if (view != null) {
                        bindItem(view, index)
                    }
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiProductScrollDealHomeShopping", e)
            }
        }

        fun bindItem(view: View, index: Int) {
            // Returns early with null or empty items and leaves the view unchanged.
            if (items == null || items!!.length() <= 0) {
                return
            }
            // Reduces the position modulo the item count, so positions past the end wrap around;
            // with 5 items, position 7 binds item 2.
            val newIndex = index % items!!.length()
            val jsonItem = items!!.optJSONObject(newIndex) ?: return
            val binding = HomeshoppingDealItemBinding.bind(view)

            val badgeTitle = jsonItem.optString("badgeTitle")
            // Shows the badge only when badgeTitle is non-empty and soldOutYn is not "Y";
            // INVISIBLE keeps the badge's space in the layout.
            if (badgeTitle.length > 0 && jsonItem.optString("soldOutYn") != "Y") {
                binding.badgeTitleText.text = badgeTitle
                binding.badgeTitleText.visibility = View.VISIBLE
            } else {
                binding.badgeTitleText.setVisibility(View.INVISIBLE)
            }

            PuiUtil.bindProductImage(
                    context, view, jsonItem
            )

            // Sets the image width to the screen width minus dp44 and dp16, and the height to half
            // of that; a 1080 px screen where those two values sum to 180 px gives 900 × 450.
            val areaWidth = ScreenInfo.shared().widthPx - Mobile11stApplication.dp44 - Mobile11stApplication.dp16
            val prdSquartImage = areaWidth / 2

            binding.prdImg.layoutParams.width = areaWidth
            binding.prdImg.layoutParams.height = prdSquartImage

            if (showFooter) {
                // Sets the area height to image height + infoHeight + gapHeight, which matches the
                // pager height updateListCell sets when isLongDescproduct is true.
                binding.flSwipeBannerProduct.layoutParams.height = prdSquartImage + infoHeight.toInt() + gapHeight.toInt()
            }

            PuiUtil.bindRelatesA01(context, view, jsonItem)

            // Text를 wrapping합니다.
            val availableWidth = ScreenInfo.shared().widthPx - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 102F, context.getResources().getDisplayMetrics()).toInt()
            DisplayUtil.wrapTextLines(
                    binding.getRoot().findViewById<View>(ViewIds.title) as TextView, availableWidth
            )
            // The listener captures the wrapped index and this item, so binding a recycled view
            // again replaces its earlier listener.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    onItemClick(
                            newIndex, jsonItem, this@ProductPagerAdapter, view
                    )
                }
            })
        }

        companion object {
            /**
             * Records the click with the wrapped position before any navigation; calls handleClick
             * only when linkUrl1 is non-empty and logs any exception.
             */
            private fun onItemClick(position: Int, item: JSONObject, pagerAdapter: ProductPagerAdapter, view: View) {
                ClickTracker.trackViewClick(view, position)

                // click handle
                try {
                    val linkUrl = item.optString("linkUrl1", "")
                    if (linkUrl.length > 0) {
                        handleClick(pagerAdapter.context, item)
                    }
                } catch (e: Exception) {
                    AppLog.e("CellPuiProductScrollDealHomeShopping", e)
                }
            }
        }
    }

    companion object {
        // dp 단위 기본 크기 값 (createListCell에서 초기화)
        private var cellWidth = 0f
        private var cellHeight = 0f
        private var footerHeight = 0f
        private var infoHeight = 0f
        private var gapHeight = 0f
        /**
         * A single pool of page views shared by all ProductPagerAdapter instances;
         * clearRecycledViews empties it.
         */
        private val recycledViews: MutableList<Any?> = ArrayList()

        fun clearRecycledViews() {
            recycledViews.clear()
        }

        // event handler
        fun handleClick(context: Context?, item: JSONObject) {
            // Checks run in order: a non-empty unavailableText shows the home-shopping-only alert,
            // soldOutYn "Y" shows the sold-out alert, and otherwise linkUrl1 is opened; when both
            // apply, the first check wins.
            try {
                if (item.optString("unavailableText") != "") {
                    val helper = AlertHelper(
                            context,
                            "본 상품은 홈쇼핑 전용 판매 상품으로 샘플몰에서 주문이 불가합니다."
                    )
                    helper.setCancelable2(true)
                    helper.showIfActivity(context)
                    return
                }
                if (item.optString("soldOutYn") == "Y") {
                    val helper = AlertHelper(
                            context,
                            "죄송합니다. 본 상품은 품절되어\n주문이 불가합니다."
                    )
                    helper.setCancelable2(true)
                    helper.showIfActivity(context)
                    return
                }
                HbComponentManager.getInstance().openUrl(item.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.e("CellPuiProductScrollDealHomeShopping", e)
            }
        }

        /**
         * Returns null only when an items array exists and is empty; a missing array still builds
         * the cell. The view is returned without any data bound, and updateListCell fills it
         * later.
         */
        @JvmStatic
      fun createListCell(context: Context, item: JSONObject, clickListener: CellCreator.CellClickListener?): View? {

            val pagerItems = item.optJSONArray("items")
            // 데이터가 없는 경우 cell을 그리지 않습니다.
            if (pagerItems != null) {
                if (pagerItems.length() == 0) {
                    return null
                }
            }
            cellWidth =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, context.resources.displayMetrics)
            cellHeight =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160f, context.resources.displayMetrics)
            footerHeight =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, context.resources.displayMetrics)
            infoHeight =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68f, context.resources.displayMetrics)
            gapHeight =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, context.resources.displayMetrics)
            // Side padding of 30 dp, combined with clipToPadding false, leaves the neighbouring
            // pages visible at both edges.
            val pagerPageFit = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    30f, context.resources.displayMetrics
            ).toInt()
            val binding = CellPuiProductscrollDealHomeshoppingBinding.inflate(
                LayoutInflater.from(context), null, false
            )
            val root: PuiFrameLayout = binding.root

            val pagerAdapter = ProductPagerAdapter(context)
            // Wraps the product adapter; updateListCell reaches it again later through
            // realAdapter.
            val loopPagerAdapter = LoopPagerAdapter(
                    pagerAdapter
            )
            binding.bannerPager.adapter = loopPagerAdapter

            binding.bannerPager.setClipToPadding(false)
            binding.bannerPager.setPadding(pagerPageFit /*left*/, 0, pagerPageFit /*right*/, 0)
            binding.bannerPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    // The count guard prevents a modulo by zero before items are set; the position
                    // is reduced modulo the item count and tracked only when the root's tag is a
                    // CellTag.
                    if (pagerAdapter.count <= 0) {
                        return
                    }
                    val tag = root.tag
                    if (tag is CellCreator.CellTag) {
                        ClickTracker.trackPageChange(tag, position % pagerAdapter.count)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

            return root
        }

        /**
         * Binds data into a view built by createListCell and uses the size fields that
         * createListCell set.
         */
        @JvmStatic
      fun updateListCell(context: Context, item: JSONObject, cellView: View, position: Int) {
            var pagerItems: JSONArray?
            PuiUtil.bindLayoutMargins(context, cellView, item)
            val binding = CellPuiProductscrollDealHomeshoppingBinding.bind(cellView)

            // for background color
            val bgColor = item.getColorOrNull("bgColor")
            // Uses the fixed fallback color whenever getColorOrNull yields null.
            binding.bannerProductLayout.setBackgroundColor(bgColor ?: Color.parseColor("#E8A4B1"))

            binding.titleBanner.setImageUrl(item.optString("imageUrl1"))
            var titleWidth = cellWidth.toInt()
            var titleHeight = footerHeight.toInt()
            // 화면 절반이 기본 너비 이상이면 화면 너비에 맞춰 크기 조정
            if (ScreenInfo.shared().widthPx / 2 >= cellWidth) {
                titleWidth =
                        ((ScreenInfo.shared().widthPx - cellHeight).toInt())
                titleHeight = ((titleWidth * footerHeight) / cellWidth).toInt()
            }
            binding.titleBanner.layoutParams.width = titleWidth
            binding.titleBanner.layoutParams.height = titleHeight

            // 타이틀 linkUrl 처리
            if (item.optString("linkUrl1").length > 0) {
                binding.bannerProductTitleArea.isClickable = true
                binding.bannerProductTitleArea.setOnClickListener { openLink(item, it) }
            } else {
                binding.bannerProductTitleArea.isClickable = false
                binding.bannerProductTitleArea.setOnClickListener(null)
            }

            // 타이틀 contentDescription 처리
            binding.bannerProductTitleArea.contentDescription = item.optString("title")

            // for item pager
            val bannerItemCount: Int
            pagerItems = item.optJSONArray("items")
            if (pagerItems == null) {
                pagerItems = JSONArray()
            }
            bannerItemCount = pagerItems.length()
            var isLongDescproduct = false
            // Skips null entries and stops at the first item that has a non-empty app benefit
            // array or infoText.
            for (i in 0 until bannerItemCount) {
                val bannerItem = pagerItems.optJSONObject(i)
                if (bannerItem == null) {
                    continue
                }

                val existBanner =
                    (hasAppBenefit(bannerItem)) ||
                    (hasInfoText(bannerItem))
                if (existBanner) {
                    isLongDescproduct = true
                    break
                }

            }

            // 이미지 높이 + 정보 영역 높이 (혜택/안내 문구가 있으면 여백 추가)
            val squareImageHeight = (ScreenInfo.shared().widthPx - Mobile11stApplication.dp44 -
                    Mobile11stApplication.dp16)
            // Sets the pager height to half the square-image width plus infoHeight, plus gapHeight
            // when any item has the longer description; this is the same sum bindItem uses.
            binding.bannerPager.layoutParams.height =
                ((squareImageHeight / 2) + infoHeight.toInt() + (if (isLongDescproduct) gapHeight.toInt() else 0))

            // 아직 섞지 않은 경우에만 shuffle 처리.
            if (item.optString("randomed") != "Y") {
                pagerItems = shuffleItems(pagerItems)
                try {
                    item.put("randomed", "Y")
                    item.put("items", pagerItems)

                    binding.bannerPager.setCurrentItem(50, false)
                } catch (e: Exception) {
                    AppLog.e("CellPuiProductScrollDealHomeShopping", e)
                }
            }

            // set adapter items
            val loopPagerAdapter = binding.bannerPager.adapter as? LoopPagerAdapter
            if (loopPagerAdapter != null) {
                val pagerAdapter2 = loopPagerAdapter.realAdapter as? ProductPagerAdapter
                if (pagerAdapter2 != null) {
                    pagerAdapter2.items = pagerItems
                    pagerAdapter2.showFooter = isLongDescproduct
                    pagerAdapter2.notifyDataSetChanged()
                }
            }
        }

        private fun openLink(snippetItem: JSONObject, v: View) {
            // Opens linkUrl1 directly, without the unavailable or sold-out checks that handleClick
            // makes.
            val linkUrl = snippetItem.optString("linkUrl1", "")
            HbComponentManager.getInstance().openUrl(linkUrl)
        }

        /**
         * Shuffle Items
         * @param originalItems
         * @return
         */
        fun shuffleItems(originalItems: JSONArray): JSONArray {
            // Rotates the array by a random offset while keeping its order, rather than permuting
            // it; with 4 items and a random value of 7, the offset is 3 and the result is items 3,
            // 0, 1, 2.
            val shuffledItems = JSONArray()
            if (originalItems.length() > 0) {
                // A value from 1 to 1000 taken modulo the length gives an offset from 0 to
                // length−1; an empty input returns an empty array.
                val random = Random.nextInt(1000) + 1
                val nextIndex = random % originalItems.length()
                for (i in 0 until originalItems.length()) {
                    val index = i + nextIndex
                    shuffledItems.put(
                            originalItems.optJSONObject(if (index >= originalItems.length()) index - originalItems.length() else index)
                    )
                }
            }
            return shuffledItems
        }

        /**
         * Has app benefit
         * @param beDeal
         */
        fun hasAppBenefit(beDeal: JSONObject): Boolean {
            // Returns true only when benefitInfo holds a non-empty array under the "11stApp" key.
            val benefitInfo = beDeal.optJSONObject("benefitInfo") ?: return false
            val appBenefits = benefitInfo.optJSONArray("11stApp")
            return appBenefits != null && appBenefits.length() > 0
        }

        fun hasInfoText(bannerItem: JSONObject): Boolean {
            // Returns true when infoText is a non-empty array; a value that is not an array counts
            // as absent.
            val infoTexts = bannerItem.optJSONArray("infoText")
            return infoTexts != null && infoTexts.length() > 0
        }
    }
}
