/*
 * Builds and refreshes a list cell that shows banners in a horizontal pager, with a moving
 * position bar, per-page titles, a featured product and a background colour that blends between
 * pages during a scroll. createListCell inflates the cell and stores the shared cellWidth in the
 * companion object. updateListCell then reads the "list" array, builds a new ViewPager with
 * BannerFashionScrollAdapter and binds the first page. After that, BannerPageChangeListener drives
 * the cell: scroll callbacks move the bar and blend colours, and page selection rebinds the
 * overlay views through bindCell. Click handlers read the JSON stored in each view's tag, report
 * it to ClickTracker and open its link.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.animation.ArgbEvaluator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiBannercontentsFashionScrollLastItemBinding
import com.renvadex.databinding.FashionScrollBannerBinding
import com.renvadex.databinding.FashionScrollItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.view.GlideImageView
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

/**
 * The class holds no instance state; all work goes through the companion object's helper.
 */
abstract class BannerFashionScrollCell protected constructor() {
    /**
     * Pager adapter whose pages are the "banner" items only. When an extra item is set, the last
     * banner page uses the alternate layout, which also carries the extra item's title and button.
     */
    private class BannerFashionScrollAdapter(
        private val context: Context
    ) : PagerAdapter() {
        /**
         * Replaced whole by setItems; the page count and page positions follow this array
         * directly.
         */
        private var items = JSONArray()
        /**
         * Non-banner entry from the list. Whether it is present decides if the last page uses the
         * alternate layout.
         */
        private var extraItem: JSONObject? = null

        /**
         * Neither setter calls notifyDataSetChanged, so updateListCell sets both before the
         * adapter is attached to the pager.
         */
        fun setItems(items: JSONArray) {
            this.items = items
        }

        fun setExtraItem(extraItem: JSONObject?) {
            this.extraItem = extraItem
        }

        /**
         * Only banner items are counted, so the extra item never adds a page of its own.
         */
        override fun getCount(): Int {
            return items.length()
        }

        override fun instantiateItem(
            container: ViewGroup,
            position: Int
        ): Any {
            // With three banners and an extra item, positions 0 and 1 use the plain layout and
            // position 2 uses the alternate one. Without an extra item, all three pages are plain.
            val isLastInfo = position == items.length() - 1 && extraItem != null
            val layoutInflater = LayoutInflater.from(context)
            try {
                // optJSONObject gives null for a non-object entry. bindImage then does nothing,
                // and bindClick stores a null tag, so a click on that page does nothing.
                val item = items.optJSONObject(position)
                return if (isLastInfo) {
                    // Inflated with no parent and not attached, so the root is added to the
                    // container by hand below and returned as the page key that isViewFromObject
                    // matches.
                    val extraItemView = CellPuiBannercontentsFashionScrollLastItemBinding.inflate(layoutInflater, null, false)

                    // On the alternate page the image and its click still come from the banner
                    // item; only the text and the go button come from the extra item, in
                    // bindItemView.
                    bindImage(extraItemView.image1, extraItemView.imgShadow, item)
                    bindClick(extraItemView.selectArea, item, position)
                    bindItemView(extraItemView, position)
                    container.addView(extraItemView.root)
                    extraItemView.root
                } else {
                    val v = FashionScrollItemBinding.inflate(layoutInflater, null, false)

                    bindImage(v.image, v.shadow, item)
                    bindClick(v.selectArea, item, position)
                    container.addView(v.root)
                    v.root
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiBannerContentsFashionScroll", e)
                // On failure the error is logged and a bare View is returned without being added
                // to the container.
                return View(context)
            }
        }

        override fun destroyItem(
            container: ViewGroup,
            position: Int,
            `object`: Any
        ) {
            try {
                // Removes the page root that instantiateItem added; any object that is not a View
                // is ignored.
                if (`object` is View) container.removeView(`object`)
            } catch (e: Exception) {
                AppLog.e("CellPuiBannerContentsFashionScroll", e)
            }
        }

        override fun isViewFromObject(
            view: View,
            `object`: Any
        ): Boolean {
            // The identity check works because instantiateItem returns the same root view it added
            // to the container.
            return view === `object`
        }

        private fun bindImage(
            image: GlideImageView,
            shadow: View,
            item: JSONObject?
        ) {
            // The image URL is set only when imageUrl1 exists. The shadow height is half of the
            // shared cellWidth: a cellWidth of 1032 px gives 516 px.
            if (item == null) return

            if (item.has("imageUrl1")) {
                image.setImageUrl(item.optString("imageUrl1"))
            }

            val layoutParams = shadow.layoutParams
            layoutParams.height = cellWidth / 2
        }

        /**
         * A click reports the zero-based position and opens the item's linkUrl2. The item reaches
         * the handler through the view tag, not through the closure.
         */
        private fun bindClick(v: View, item: JSONObject?, position: Int) {
            v.setOnClickListener { item2: View -> trackSecondLinkClick(position, item2) }
            v.tag = item
        }

        private fun bindItemView(itemView: CellPuiBannercontentsFashionScrollLastItemBinding, position: Int) {
            // instantiateItem calls this only when an extra item is set, but the method still
            // returns early without one.
            val extraItem = extraItem ?: return

            itemView.image1.layoutParams.width = cellWidth
            if (extraItem.has("title1")) {
                itemView.textMore.visibility = View.VISIBLE
                itemView.textMore.text = extraItem.optString("title1")
            } else {
                itemView.textMore.visibility = View.GONE
            }
            // The go button reports position + 1 and opens the extra item's linkUrl1. The image
            // click on the same page reports position and opens the banner's linkUrl2.
            itemView.goBtn.setOnClickListener { item: View -> trackFirstLinkClick(position, item) }
            itemView.goBtn.tag = extraItem
        }

        private fun trackFirstLinkClick(position: Int, item: View) {
            // Errors from tracking or from opening the URL are logged and not rethrown. A tag that
            // is not a JSONObject is ignored.
            try {
                val itemData = item.tag
                val jo = if (itemData is JSONObject) itemData else null
                if (jo != null) {
                    val log = TrackingLog(jo)
                    ClickTracker.trackClickAt(item, position + 1, log)
                    if (jo.has("linkUrl1")) {
                        HbComponentManager.getInstance().openUrl(jo.optString("linkUrl1"))
                    }
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiBannerContentsFashionScroll", e)
            }
        }

        private fun trackSecondLinkClick(position: Int, item: View) {
            try {
                val itemData = item.tag
                val jo = if (itemData is JSONObject) itemData else null
                if (jo != null) {
                    val log = TrackingLog(jo)
                    ClickTracker.trackClickAt(item, position, log)
                    if (jo.has("linkUrl2")) {
                        HbComponentManager.getInstance().openUrl(jo.optString("linkUrl2"))
                    }
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiBannerContentsFashionScroll", e)
            }
        }
    }

    /**
     * Holds all of the cell logic. The single instance lives in the companion, and the nested
     * listener reaches it through helper.
     */
    private class BannerFashionScrollHelper {
        /**
         * 리스트 셀 생성
         *
         * @param context    Context 객체
         * @param jsonObject json 정보
         * @param listener   CellClickListener 클릭리스너
         * @return View 뷰
         */
        fun createListCell(
            context: Context, jsonObject: JSONObject,
            listener: CellCreator.CellClickListener?
        ): View {
            val binding = FashionScrollBannerBinding.inflate(LayoutInflater.from(context), null, false)
            try {
                // cellWidth is written for every created cell and read later by every adapter.
                // Example: a 1080 px screen with 16dp at 48 px gives cellWidth 1032, and the
                // container is 1032 px tall, so the pager area is square.
                val screenWidth = ScreenInfo.shared().widthPx
                cellWidth = screenWidth - PuiUtil.dpToPx(16)
                binding.fashionContainer.layoutParams.height = cellWidth
            } catch (e: Exception) {
                AppLog.e("CellPuiBannerContentsFashionScroll", e)
            }
            return binding.root
        }

        /**
         * 리스트 셀 업데이트
         *
         * @param context    Context 객체
         * @param jsonObject json 정보
         * @param cellView   generator썡서 생성된 cell view
         * @param index      전체 데이터 중 해당 data 위치
         */
        fun updateListCell(
            context: Context, jsonObject: JSONObject,
            cellView: View, index: Int
        ) {
            try {
                // Margins are bound first, so they apply even when the list is missing and the
                // method returns early.
                PuiUtil.bindLayoutMargins(context, cellView, jsonObject)

                val binding = FashionScrollBannerBinding.bind(cellView)
                val banners = jsonObject.optJSONArray("list")
                // A missing or empty "list" leaves the previous pager and overlays as they were.
                if (banners == null || banners.length() == 0) return

                val works = JSONArray()
                // splitBanners fills works in list order and returns the extra item, or null if
                // there is none.
                val extraInfo = splitBanners(banners, works)

                // A new ViewPager and adapter are built on every update. removeAllViews below
                // drops the previous pager together with its listener.
                val pager = ViewPager(context)
                val adapter = BannerFashionScrollAdapter(context)
                adapter.setItems(works)
                adapter.setExtraItem(extraInfo)
                pager.adapter = adapter
                pager.clipToPadding = false
                // Right padding of 16dp, with clipToPadding off, lets part of the next page show
                // at the right edge.
                pager.setPadding(0, 0, PuiUtil.dpToPx(16), 0)

                // position diff
                addPageListener(pager, binding, works)

                binding.fashionContainer.removeAllViews()
                binding.fashionContainer.addView(pager)

                // Page 0 is set up directly because ViewPager does not call onPageSelected for its
                // first page. state false shows the overlays at once, without a fade.
                layoutItemPosition(binding, 0, 0f, works.length())
                bindCell(false, binding, 0, works.optJSONObject(0))
            } catch (e: Exception) {
                AppLog.e("CellPuiBannerContentsFashionScroll", e)
            }
        }

        /**
         * banner item의 합산
         */
        private fun splitBanners(
            banners: JSONArray,
            works: JSONArray
        ): JSONObject? {
            // Items whose type is exactly "banner" become pages. Any other object becomes the
            // extra item, and if there are several, the last one wins. Non-object entries are
            // skipped.
            var extraInfo: JSONObject? = null
            for (i in 0 until banners.length()) {
                val item = banners.optJSONObject(i) ?: continue

                if (item.optString("type") == "banner") {
                    works.put(item)
                } else {
                    extraInfo = item
                }
            }

            return extraInfo
        }

        /**
         * viewPager listener
         */
        private fun addPageListener(
            pager: ViewPager,
            binding: FashionScrollBannerBinding,
            works: JSONArray
        ) {
            // The listener keeps the binding and works, so its callbacks update this cell's bar,
            // colour and overlays.
            pager.addOnPageChangeListener(
                BannerPageChangeListener(binding, works)
            )
        }

        private class BannerPageChangeListener(
            private val binding: FashionScrollBannerBinding,
            private val works: JSONArray
        ) : ViewPager.OnPageChangeListener {
            /**
             * Selecting a page rebinds with state true, so the overlays are hidden first and then
             * fade back in.
             */
            override fun onPageSelected(
                position: Int
            ) {
                try {
                    val item = works.optJSONObject(position)
                    helper.bindCell(true, binding, position, item)
                } catch (e: Exception) {
                    AppLog.e("CellPuiBannerContentsFashionScroll", e)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
            /**
             * During a drag, position is the left page and offset is the fraction scrolled toward
             * the next page, so the bar and the colour follow the scroll.
             */
            override fun onPageScrolled(
                position: Int,
                offset: Float,
                offsetPixels: Int
            ) {
                try {
                    helper.layoutItemPosition(binding, position, offset, works.length())
                    helper.updateBackgroundColor(binding, works, position, offset)
                } catch (e: Exception) {
                    AppLog.e("CellPuiBannerContentsFashionScroll", e)
                }
            }
        }

        /**
         * The bar width divides the cell width evenly among the pages. Example: 1080 px screen, 48
         * px for 16dp, 4 pages gives width 258; at position 1 with offset 0.5, start = 258 + 48 +
         * 129 = 435.
         */
        private fun layoutItemPosition(
            binding: FashionScrollBannerBinding,
            position: Int,
            offset: Float,
            count: Int
        ) {
            val screenWidth = ScreenInfo.shared().widthPx
            val width = (screenWidth - PuiUtil.dpToPx(16)) / count

            // The width is written before the cast. Setting the params again below makes the view
            // lay out at the new margin.
            binding.lineNowPos.layoutParams.width = width
            val layoutParams = binding.lineNowPos.layoutParams as? ConstraintLayout.LayoutParams ?: return
            val startPosition = position * width + PuiUtil.dpToPx(16) + (width * offset).toInt()
            layoutParams.setMargins(
                startPosition, 0,
                0, PuiUtil.dpToPx(16)
            )
            binding.lineNowPos.layoutParams = layoutParams
        }

        /**
         * data를 이용해 cell에 인플레이트
         */
        private fun bindCell(
            state: Boolean,
            binding: FashionScrollBannerBinding,
            position: Int,
            item: JSONObject?
        ) {
            // A null item, from a non-object entry, leaves the overlays from the previous page.
            if (item == null) return

            try {
                // When state is true the overlays are hidden first and come back through fadeIn.
                // If the page has no "items" key, only the title area is shown again.
                setOverlayVisible(state, binding)
                bindTitles(binding, item)
                bindBackgroundColor(binding, item)
                bindTitleClick(binding, item)
                if (item.has("items")) {
                    bindItems(binding, item)
                    if (state) fadeIn(binding)
                } else if (state) {
                    binding.titleArea.visibility = View.VISIBLE
                }

                // The position is reported only when the root's tag is a CellCreator.CellTag; any
                // other tag is skipped.
                val tag = binding.getRoot().tag
                val cellTag = if (tag is CellCreator.CellTag) tag else null
                cellTag?.let { ClickTracker.trackPosition(it, position) }
            } catch (e: Exception) {
                AppLog.e("CellPuiBannerContentsFashionScroll", e)
            }
        }

        /**
         * state true hides both overlays so that fadeIn can reveal them; state false shows them at
         * once.
         */
        private fun setOverlayVisible(
            state: Boolean,
            binding: FashionScrollBannerBinding
        ) {
            if (state) {
                binding.titleArea.visibility = View.GONE
                binding.itemArea.visibility = View.GONE
            } else {
                binding.titleArea.visibility = View.VISIBLE
                binding.itemArea.visibility = View.VISIBLE
            }
        }

        /**
         * One 300 ms animation, from fully transparent to opaque, is shared by both views. Its
         * listener makes both views visible when it starts.
         */
        private fun fadeIn(binding: FashionScrollBannerBinding) {
            val fadeIn: Animation = AlphaAnimation(0f, 1f)
            fadeIn.duration = 300
            fadeIn.setAnimationListener(
                BannerFadeInListener(binding)
            )

            binding.titleArea.startAnimation(fadeIn)
            binding.itemArea.startAnimation(fadeIn)
        }

        private class BannerFadeInListener(
            private val binding: FashionScrollBannerBinding
        ) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                binding.titleArea.visibility = View.VISIBLE
                binding.itemArea.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        }

        private fun bindTitles(
            binding: FashionScrollBannerBinding,
            item: JSONObject
        ) {
            // A title is hidden when its key is missing. image2 gets a URL only when both title2
            // and imageUrl2 are present.
            if (item.has("title1")) {
                binding.title1.visibility = View.VISIBLE
                binding.title1.text = item.optString("title1")
            } else {
                binding.title1.visibility = View.GONE
            }

            if (item.has("title2")) {
                binding.title2.visibility = View.VISIBLE
                binding.title2.text = item.optString("title2")
                if (item.has("imageUrl2")) {
                    binding.image2.setImageUrl(item.optString("imageUrl2"))
                }
            } else {
                binding.title2.visibility = View.GONE
            }
        }

        private fun bindTitleClick(
            binding: FashionScrollBannerBinding,
            item: JSONObject
        ) {
            // With no linkUrl1, the listener and tag from a previously bound page are cleared
            // from titleArea.
            if (!item.has("linkUrl1")) {
                binding.titleArea.setOnClickListener(null)
                binding.titleArea.tag = null
                return
            }

            // The page item is stored as the tag, and trackTitleClick reads it back on click.
            binding.titleArea.setOnClickListener { v -> trackTitleClick(v) }
            binding.titleArea.tag = item
        }

        private fun bindItems(
            binding: FashionScrollBannerBinding,
            item: JSONObject
        ) {
            // Only the first entry of "items" is shown. If "items" is missing or empty, or its
            // first entry is not an object, the item area keeps its earlier content.
            val items = item.optJSONArray("items")
            if (items == null || items.length() == 0) return

            val subItem = items.optJSONObject(0) ?: return

            if (subItem.has("imageUrl1")) {
                binding.itemImage.setImageUrl(subItem.optString("imageUrl1"))
            }
            if (subItem.has("title1")) {
                binding.itemTitle.text = subItem.optString("title1")
            }
            bindDiscountText(binding, subItem)
            bindPrice(binding, subItem)
            bindClickListener(binding, subItem, item)
        }

        private fun bindDiscountText(
            binding: FashionScrollBannerBinding,
            item: JSONObject
        ) {
            // optString gives "" for a missing key. discountText wins over discountRate: a rate of
            // "30" with no text shows "30%", and if both are empty the view is hidden.
            val discountRate = item.optString("discountRate")
            val discountText = item.optString("discountText")

            if (discountText.isNotEmpty()) {
                binding.discountText.text = discountText
                binding.discountText.visibility = View.VISIBLE
            } else if (discountRate.isNotEmpty()) {
                binding.discountText.text = "$discountRate%"
                binding.discountText.visibility = View.VISIBLE
            } else {
                binding.discountText.text = ""
                binding.discountText.visibility = View.GONE
            }
        }

        private fun bindPrice(
            binding: FashionScrollBannerBinding,
            item: JSONObject
        ) {
            val priceText = item.optString("finalDscPrice")
            // The fallback "원" is used only when unitTxt is absent.
            val unit = item.optString("unitTxt", "원")
            // With no price, the price text, both DisplayUtil calls and the description are reset
            // with empty values, and bindSellPrice is skipped.
            if (priceText.isEmpty()) {
                binding.price.text = ""
                DisplayUtil.setTextOrHide("", binding.root)
                DisplayUtil.setTextOrHideIfEmpty("", binding.root)
                binding.priceWonTilt.contentDescription = ""
                return
            }

            binding.price.text = CellCreator.addThousandsSeparators(priceText)
            DisplayUtil.setTextOrHide(unit, binding.getRoot())
            DisplayUtil.setTextOrHideIfEmpty(
                item.optString("optPrcText"),
                binding.getRoot()
            )
            binding.priceWonTilt.contentDescription = "부터"
            bindSellPrice(binding, item, priceText, unit)
        }

        private fun bindSellPrice(
            binding: FashionScrollBannerBinding,
            item: JSONObject,
            priceText: String,
            unit: String
        ) {
            // Both prices are compared as Int after removing commas. "12,000" against "15,000"
            // gives 12000 < 15000, so oprice shows "15,000원". A value that is not an integer
            // throws NumberFormatException, which bindCell logs.
            val sellPrice = item.optString("sellPrice")
            if (sellPrice.isNotEmpty() &&
                priceText.replace(",", "").toInt() < sellPrice.replace(",", "").toInt()
            ) {
                binding.oprice.visibility = View.VISIBLE
                binding.oprice.text = sellPrice + unit
            } else {
                binding.oprice.visibility = View.GONE
                binding.oprice.text = ""
            }
        }

        private fun bindClickListener(
            binding: FashionScrollBannerBinding,
            item: JSONObject,
            parent: JSONObject
        ) {
            // With no linkUrl1, the listener and tag from a previously bound page are cleared
            // from itemArea.
            if (!item.has("linkUrl1")) {
                binding.itemArea.setOnClickListener(null)
                binding.itemArea.tag = null
                return
            }

            binding.itemArea.setOnClickListener { view ->
                trackPlClick(parent, view)
            }
            binding.itemArea.tag = item
        }

        private fun bindBackgroundColor(
            binding: FashionScrollBannerBinding,
            item: JSONObject
        ) {
            // Any bgColor that contains "#" is parsed. A value parseColor rejects throws
            // IllegalArgumentException, which bindCell logs. Other values get the grey default.
            val bgColor = item.optString("bgColor")
            if (bgColor.contains("#")) {
                binding.cellRoot.setBackgroundColor(Color.parseColor(bgColor))
            } else {
                binding.cellRoot.setBackgroundColor(Color.parseColor("#787a7d"))
            }
        }

        fun updateBackgroundColor(
            binding: FashionScrollBannerBinding,
            banners: JSONArray,
            position: Int,
            offset: Float
        ) {
            // Both the current and the next page are needed, so on the last page this returns
            // before any colour change.
            val item = banners.optJSONObject(position) ?: return
            val nextItem = banners.optJSONObject(position + 1) ?: return

            // The grey fallback applies only when the bgColor key is absent.
            val currentBgColor = item.optString("bgColor", "#787a7d")
            val nextBgColor = nextItem.optString("bgColor", "#787a7d")

            // 스크롤에 따른 배경 변경
            if (offset > 0 && offset < 1) {
                // Each channel is blended linearly. At offset 0.25 the result is 75% of the
                // current colour and 25% of the next.
                if (currentBgColor.contains("#") && nextBgColor.contains("#")) {
                    val mergeColor = ArgbEvaluator().evaluate(
                        offset, Color.parseColor(currentBgColor),
                        Color.parseColor(nextBgColor)
                    ) as Int

                    binding.cellRoot.setBackgroundColor(mergeColor)
                }
            } else {
                // At offset 0 the current colour is parsed without the "#" check. A value
                // parseColor rejects throws, and onPageScrolled logs the error.
                binding.cellRoot.setBackgroundColor(Color.parseColor(currentBgColor))
            }
        }

        /**
         * Copies PL1 and PL2 from the parent into the sub item's own JSON before tracking, so the
         * sub item keeps those keys. A missing parent key becomes "".
         */
        private fun trackPlClick(
            parent: JSONObject,
            view: View
        ) {
            try {
                val itemData = view.tag
                val jo = if (itemData is JSONObject) itemData else null
                if (jo != null) {
                    jo.put("PL1", parent.optString("PL1"))
                    jo.put("PL2", parent.optString("PL2"))
                    val log = TrackingLog(jo)
                    ClickTracker.trackClick(view, log)
                    if (jo.has("linkUrl1")) {
                        HbComponentManager.getInstance().openUrl(jo.optString("linkUrl1"))
                    }
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiBannerContentsFashionScroll", e)
            }
        }

        /**
         * A title click is tracked with the "*title" label and opens the page's linkUrl1.
         */
        private fun trackTitleClick(item: View) {
            try {
                val itemData = item.tag
                val jo = if (itemData is JSONObject) itemData else null
                if (jo != null) {
                    ClickTracker.trackClick(item, TrackingLog(jo, "*title", null))
                    if (jo.has("linkUrl1")) {
                        HbComponentManager.getInstance().openUrl(jo.optString("linkUrl1"))
                    }
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiBannerContentsFashionScroll", e)
            }
        }
    }

    companion object {
        /**
         * Shared by every cell: each createListCell writes it and each adapter reads it when it
         * builds pages. It stays 0 until the first cell is created.
         */
        private var cellWidth = 0

        /**
         * The helper has no fields, so one instance serves all cells.
         */
        private val helper = BannerFashionScrollHelper()

        /**
         * 리스트 셀 생성
         *
         * @param context    Context 객체
         * @param jsonObject json 정보
         * @param listener   CellClickListener 클릭리스너
         * @return View 뷰
         */
        @JvmStatic
        fun createListCell(
            context: Context, jsonObject: JSONObject,
            listener: CellCreator.CellClickListener?
        ): View {
            // Returns the inflated root, which updateListCell later expects as cellView.
            return helper.createListCell(context, jsonObject, listener)
        }

        /**
         * 리스트 셀 업데이트
         *
         * @param context    Context 객체
         * @param jsonObject json 정보
         * @param cellView   generator썡서 생성된 cell view
         * @param index      전체 데이터 중 해당 data 위치
         */
        @JvmStatic
        fun updateListCell(
            context: Context, jsonObject: JSONObject,
            cellView: View, index: Int
        ) {
            // cellView must be a root inflated by createListCell, because it is bound again as
            // FashionScrollBannerBinding.
            helper.updateListCell(context, jsonObject, cellView, index)
        }
    }
}
