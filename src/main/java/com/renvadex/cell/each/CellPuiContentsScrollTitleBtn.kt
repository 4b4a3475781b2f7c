/*
 * Builds a horizontally scrolling cell of product cards from a JSON object, with an optional title
 * header and an optional "more" button. createListCell inflates the layout and gives its list a
 * horizontal layout manager. updateListCell later binds that same view: margins, title, list
 * items, the more button, cell tracking and impression tracking. setItemsLayout keeps only
 * "product" and "more" items, passes a height estimator and a card factory to applyHeight, and
 * installs a ContentsAdapter, which picks a TextViewHolder or ProductViewHolder for each item
 * type. Clicks log tracking and then open a link through HbComponentManager.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.StyleResources
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellImpressionTracker
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiLuxuryUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiScrollTitleBtnBinding
import com.renvadex.databinding.ScrollTitleBtnMoreBinding
import com.renvadex.databinding.ScrollTitleBtnProductBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.measureLineCount
import com.renvadex.view.HorizontalAutoFitRecyclerView
import org.json.JSONArray
import org.json.JSONObject

/**
 * Declares no state of its own and only groups the adapter, the view holders and the static cell
 * functions in its companion.
 */
abstract class CellPuiContentsScrollTitleBtn {
    /**
     * Expects items already filtered to the "product" and "more" types, because getItemViewType
     * throws for any other type; setItemsLayout does that filtering before building this adapter.
     */
    class ContentsAdapter(
        val items: List<JSONObject>,
        val context: Context
    ) :
        RecyclerView.Adapter<BaseViewHolder>() {


        /**
         * A position outside the list also reaches the else branch, because getOrNull yields null
         * and so the type is null.
         */
        override fun getItemViewType(position: Int): Int {
            // Unknown or missing types throw an IllegalArgumentException.
            return when (items.getOrNull(position)?.optString("type")) {
                "more" -> {
                    VIEW_TYPE_TEXT
                }

                "product" -> {
                    VIEW_TYPE_PRODUCT
                }

                else -> {
                    // 알 수 없음
                    throw IllegalArgumentException("Unknown view type : type filter 로직 체크 필요")
                }
            }
        }

        override fun getItemCount(): Int = items.size


        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            // Only "more" items produce VIEW_TYPE_TEXT, so every other view type that reaches this
            // method is inflated as a product card.
            if (viewType == VIEW_TYPE_TEXT){
                return TextViewHolder(
                    ScrollTitleBtnMoreBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            } else {
                // Product cards are inflated through a ContextThemeWrapper on
                // StyleResources.AppTheme, so their views resolve theme attributes from that theme
                // instead of the host context's theme.
                val wrapper = ContextThemeWrapper(context, StyleResources.AppTheme)
                return ProductViewHolder(
                    ScrollTitleBtnProductBinding.inflate(LayoutInflater.from(wrapper), parent, false)
                )
            }
        }

        override fun onBindViewHolder(
            holder: BaseViewHolder,
            position: Int
        ) {
            bindCell(holder, position)
        }

        /**
         * A failure while binding is logged instead of rethrown, so one malformed item can leave
         * its row partly bound without breaking the whole list.
         */
        private fun bindCell(holder: BaseViewHolder, position: Int) {
            try {
                val obj = items.getOrNull(position) ?: return
                // A new listener is built on each bind and captures the holder and the item bound
                // at that moment, so recycled rows report their current item.
                val listener = View.OnClickListener { view -> handleItemClick(holder, obj, this, view) }
                holder.bind(obj, listener)
            } catch (e: Exception) {
                AppLog.logException("CellPuiContentsScrollTitleBtn", e)
            }
        }

        companion object {
            /**
             * The two values only need to differ from each other; getItemViewType and
             * onCreateViewHolder are the only places that compare them.
             */
            private const val VIEW_TYPE_TEXT = 1
            private const val VIEW_TYPE_PRODUCT = 0
            /**
             * Runs in a fixed order: it logs the click, then sends adInfo.adClickTrcUrl, which is
             * null when the item has no adInfo, and then opens linkUrl, which is an empty string
             * when the key is missing.
             */
            private fun handleItemClick(holder: BaseViewHolder, obj: JSONObject, adapter: ContentsAdapter, view: View) {
                ClickTracker.logClick(holder.itemView, TrackingLog(obj))
                AccessLogger.getInstance().sendTrackingUrls(adapter.context, obj.optJSONObject("adInfo")?.optJSONArray("adClickTrcUrl"))
                HbComponentManager.getInstance().openAppLink(obj.optString("linkUrl"))
            }
        }
    }

    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, obj: JSONObject, b: CellCreator.CellClickListener): View {
            // The binding is inflated without a parent, so the root's XML layout params are not
            // applied here; the caller that adds the view supplies them.
            val binding = CellPuiScrollTitleBtnBinding.inflate(LayoutInflater.from(context))
            binding.list.run {
                // The layout manager is set only here, so updateListCell relies on receiving a
                // view that was made by this method.
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, obj: JSONObject, view: View, position: Int) {
            // Binds to an existing view rather than inflating, so the view must have the
            // CellPuiScrollTitleBtn layout.
            val binding = CellPuiScrollTitleBtnBinding.bind(view)
            try {
                PuiUtil.bindLayoutMargins(context, view, obj)
                bindTitle(obj.optJSONObject("title"), binding)
                var productItems = setItemsLayout(obj, binding.list, context)
                val moreObj = obj.optJSONObject("more")
                // The cell's PL2 value becomes the POSITION_L2 field when the more button's click
                // is logged.
                bindMoreButton(moreObj, binding, obj.optInt("PL2"))

                // The same list instance is passed to the cell tracking and to the impression
                // tracking, and the more snapshot is appended to it only after both calls.
                val subItems = mutableListOf<TrackingData.Snapshot>()

                // 셀 트래킹 데이터 구성
                val cellTracking = TrackingData.factory.fromJson(obj, obj.optJSONObject("logData"))
                    .setSubItems(subItems)
                // The tracking data is attached to the cell view itself, separate from the more
                // button's snapshot.
                cellTracking.attachTo(view)

                // 노출 트래킹
                CellImpressionTracker.bindImpressionTracking(
                    context, view, binding.list, obj, productItems, true, subItems
                )

                // more 항목 트래킹 추가 (subItems에 명시적으로 추가)
                if (moreObj != null) {
                    // The more button's tracking is built from its own logData, not from the
                    // cell's.
                    val moreTracking = TrackingData.factory.fromJson(moreObj, moreObj.optJSONObject("logData")).snapshot()
                    subItems.add(moreTracking)
                }
            } catch (e: Exception) {
                // An exception here leaves every step that already ran in place, so the view can
                // end up partly bound.
                AppLog.logException("CellPuiContentsScrollTitleBtn", e)
            }
        }

        private fun setItemsLayout(
            obj: JSONObject,
            view: HorizontalAutoFitRecyclerView,
            context: Context
        ): List<JSONObject> {

            // A missing "items" array gives an empty list, and mapNotNull drops any entry that is
            // not a JSON object.
            val itemsArray: JSONArray? = obj.optJSONArray("items")
            val allItems = (0 until (itemsArray?.length() ?: 0)).mapNotNull { index ->
                itemsArray?.optJSONObject(index)
            }

            val allowedTypes = setOf("product", "more")

            // Items of any other type are removed before they reach the adapter, which would throw
            // on them; for example, the types [product, banner, more] become [product, more].
            val items = allItems.filter { item ->
                item.optString("type") in allowedTypes
            }

            with(view) {
                // Passes the estimator findBiggestHeightIndex, and a factory that binds one item
                // into a standalone product card, with no default item height.
                applyHeight(
                    cellItem = obj,
                    defaultItemHeightDp =  0,
                    validItems = items,
                    findBiggestHeightIndex = this@Companion::findBiggestHeightIndex,
                    createAndBindView = { createItemView(context, this, it) }
                )

                // A new adapter is created on every update, replacing whatever the recycled view
                // held before.
                adapter = ContentsAdapter(items, context)
            }

            return items
        }

        private fun bindMoreButton(
            more: JSONObject?,
            binding: CellPuiScrollTitleBtnBinding,
            position: Int
        ) {
            // Without a "more" object the button is hidden and keeps any listener and text from an
            // earlier bind.
            if (more == null) {
                binding.moreLayout.visibility = View.GONE
                return
            }
            binding.moreLayout.setOnClickListener { openProductLink(more, position, it) }
            binding.moreTitle.text = more.optString("title")
            binding.moreLayout.visibility = View.VISIBLE
        }

        private fun bindTitle(
            title: JSONObject?,
            binding: CellPuiScrollTitleBtnBinding
        ) {
            if (title == null) {
                binding.titleLayout.visibility = View.GONE
                return
            }

            // The chevron appears only when link.url is non-blank, but the title is made clickable
            // either way, and openLinkUrl then only logs the click.
            val hasLink = !title.optJSONObject("link")?.optString("url").isNullOrBlank()
            binding.rightChevron.visibility = if (hasLink) View.VISIBLE else View.GONE

            // Only the first entry of titles and of subTitles is shown; a missing title entry
            // shows empty text.
            val mainTitle = title.optJSONArray("titles")?.optJSONObject(0)
            binding.title.text = mainTitle?.let { PuiLuxuryUtil.buildHighlightedText(it) } ?: ""
            val subText = title.optJSONArray("subTitles")?.optJSONObject(0)?.optString("text")
            // The divider is shown and hidden together with the subtitle.
            if (subText.isNullOrBlank()) {
                binding.subTitle.visibility = View.GONE
                binding.divider.visibility = View.GONE
            } else {
                binding.subTitle.visibility = View.VISIBLE
                binding.divider.visibility = View.VISIBLE
                binding.subTitle.text = subText
            }
            binding.titleLayout.setOnClickListener { openLinkUrl(title, it) }
            binding.titleLayout.visibility = View.VISIBLE
        }

        /**
         * Always builds a product card, whatever the item's type, and binds it with a null
         * listener, so the card gets no click handler.
         */
        private fun createItemView(
            context: Context,
            parent: HorizontalAutoFitRecyclerView,
            obj: JSONObject
        ): View {
            val binding = ScrollTitleBtnProductBinding.inflate(LayoutInflater.from(context), parent, false)
            ProductViewHolder(binding).bind(obj, null)

            return binding.root
        }

        /**
         * Unlike the adapter's click path, this one adds the POSITION_L2 field and sends no ad
         * click URLs.
         */
        private fun openProductLink(obj: JSONObject, position: Int, view: View) {
            try {
                val log = TrackingLog(obj)
                log.putIntField(Log20BodyField.POSITION_L2, position)

                ClickTracker.logClick(view, log)

                HbComponentManager.getInstance()
                    .openAppLink(obj.optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.logError(e)
            }
        }

        /**
         * The click is logged even when there is no usable link; the app link opens only for a
         * non-blank link.url.
         */
        private fun openLinkUrl(obj: JSONObject, view: View) {
            try {
                val log = TrackingLog(obj)

                ClickTracker.logClick(view, log)

                val linkUrl = obj.optJSONObject("link")
                    ?.optString("url")
                    ?.takeIf { it.isNotBlank() }
                linkUrl?.let {
                    HbComponentManager.getInstance().openAppLink(it)
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiContentsScrollTitleBtn", e)
            }
        }

        /**
         * Estimates each card's height as a sum of fixed increments and returns the index of the
         * tallest one. Example: brand 23 plus a two-line name 42 plus a review 23 gives 88.
         * Because of the strict comparison from 0, ties keep the first index, and an empty list or
         * all-zero estimates return -1.
         */
        private fun findBiggestHeightIndex(items: List<JSONObject>): Int {
            var itemPos = -1
            var maxHeight = 0
            // The nested calls run from brand outward, but each one only adds its own amount, so
            // the order does not change the total.
            items.forEachIndexed { index, itemsObj ->
                val itemHeight = addGradeHeight(
                    itemsObj,
                    addReviewHeight(
                        itemsObj,
                        addMaxDiscountHeight(
                            itemsObj,
                            addLowestPriceHeight(
                                itemsObj,
                                addProductNameHeight(itemsObj, addBrandHeight(itemsObj, 0), 14, 146)
                            ),
                            12,
                            146
                        )
                    )
                )

                if (itemHeight > maxHeight) {
                    maxHeight = itemHeight
                    itemPos = index
                }
            }

            return itemPos
        }

        private fun addBrandHeight(itemsObj: JSONObject, height: Int) : Int{
            val brand = itemsObj.optJSONObject("brand")
            if(brand == null){
                return height
            }

            // Uses the Korean name when the English name is blank; the 23 is added only if either
            // name is present.
            val Str = brand.optString("engName").ifBlank { brand.optString("korName") }
            if (Str.isNotBlank()) {
                return height + 23
            }

            return height
        }

        private fun addGradeHeight(itemsObj: JSONObject, height: Int) : Int{
            val grades = itemsObj.optJSONArray("grades")
            if(grades == null){
                return height
            }

            val gradesLength = grades.length()
            if (gradesLength > 0) {
                return height + 26
            }

            return height
        }

        private fun addLowestPriceHeight(itemsObj: JSONObject, height: Int) : Int{
            val lowestPriceInfo = itemsObj.optJSONObject("lowestPriceInfo")
            if(lowestPriceInfo == null){
                return height
            }

            val monthlyText = lowestPriceInfo.optString("monthlyText")
            if (monthlyText.isNotBlank()) {
                return height + 18
            }

            return height
        }

        private fun addMaxDiscountHeight(itemsObj: JSONObject, height: Int, textSizeDp: Int, maxWidthDp: Int) : Int{
            val maxDiscount = itemsObj.optJSONObject("maxDiscount")
            if(maxDiscount == null){
                return height
            }

            val discountRateText = maxDiscount.optString("text")
            val finalDscPrice = maxDiscount.optString("maxDiscountPrice")
            // Defaults the unit to "원" only when the key is absent.
            val unitText = maxDiscount.optString("unitText", "원")
            if (discountRateText.isNotBlank() || finalDscPrice.isNotBlank()) {
                // Measures the same text the discount row shows, with two spaces between the rate
                // and the price, at size 12 within a width of 146.
                val lineCount = "$discountRateText  $finalDscPrice$unitText".measureLineCount(textSizeDp, maxWidthDp)

                // Two or more lines add 31, and one line adds 16.
                return height + if (lineCount >= 2) 31 else 16
            }

            return height
        }

        private fun addReviewHeight(itemsObj: JSONObject, height: Int) : Int{
            val reviewInfo = itemsObj.optJSONObject("review")
            if(reviewInfo == null){
                return height
            }

            val reviewPoint = reviewInfo.optString("point")
            val reviewCount = reviewInfo.optString("count")
            if (reviewPoint.isNotBlank() || reviewCount.isNotBlank()) {
                return height + 23
            }

            return height
        }

        private fun addProductNameHeight(itemsObj: JSONObject, height: Int, textSizeDp: Int, maxWidthDp: Int) : Int{
            val prdNm = itemsObj.optString("prdNm")

            if (prdNm.isBlank()) {
                return height
            }
            val lineCount = prdNm.measureLineCount(textSizeDp, maxWidthDp)
            // Measured at size 14 within 146, matching the 146 dp maximum width that
            // ProductViewHolder applies to the title; two or more lines add 42, and one line adds
            // 21.
            return height + if (lineCount >= 2) 42 else 21
        }
    }

    /**
     * The nullable listener lets createItemView bind a card with no click handling.
     */
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(obj: JSONObject, listener: View.OnClickListener?)
    }

    class TextViewHolder(val binding: ScrollTitleBtnMoreBinding) : BaseViewHolder(binding.root) {
        override fun bind(
            obj: JSONObject,
            listener: View.OnClickListener?
        ) {
            // Shows the item's title, which is a separate field from the cell-level more button's
            // title.
            binding.description.text = obj.optString("title")
            binding.root.setOnClickListener(listener)
        }
    }

    class ProductViewHolder(val binding: ScrollTitleBtnProductBinding) : BaseViewHolder(binding.root) {
        init {
            // Limits the grade tags to one line once per holder, matching the single 26 that the
            // estimator adds for grades.
            binding.gradeContainer.setMaxLines(1)
        }

        override fun bind(
            obj: JSONObject,
            listener: View.OnClickListener?
        ) {
            binding.productImage.bindProduct(
                obj.optString("imageUrl"),
                isRestrictedRated = obj.optBoolean("isRestrictedRated"),
                isSoldOut = obj.optBoolean("isSoldOut"),
            )
            // Uses imageUrlAlt as the accessibility description, or an empty string when it is
            // missing.
            binding.productImage.contentDescription = obj.optString("imageUrlAlt")

            CellUtil.renderTagsSimple(binding.promotions, obj.optJSONArray("promotionFlags"))

            // The ad badge appears only when adInfo.useBadge is true; missing adInfo hides it.
            val adBadge = obj.optJSONObject("adInfo")?.optBoolean("useBadge") ?: false
            binding.adBadge.visibility = if (adBadge) View.VISIBLE else View.GONE

            PuiLuxuryUtil.bindLikeButton(binding.likeView, obj.optJSONObject("like"))

            PuiLuxuryUtil.bindEngName(binding.textBrand, obj.optJSONObject("brand"))

            binding.textTitle.text = obj.optString("prdNm")
            // Limits the title to 146 dp, the same width findBiggestHeightIndex uses to count its
            // lines.
            DisplayUtil.setTextWithMaxWidth(binding.textTitle, PuiUtil.dpToPx(146))

            // 최저가 정보 표시
            PuiLuxuryUtil.bindMonthlyText(binding.textMonthly, obj.optJSONObject("lowestPriceInfo"))

            // The price line is built from the item's top-level fields, while maxDiscount is
            // rendered separately just below.
            binding.price.text = PuiLuxuryUtil.buildPriceText(
                discountRate = obj.optString("discountRate"),
                discountRateColor = obj.optString("discountRateColor"),
                finalDscPrice = obj.optString("finalDscPrice"),
                unitText = obj.optString("unitText"),
                optPrcText = obj.optString("optPrcText")
            )

            CellUtil.bindFlexPrice(binding.maxDiscountLayout, obj.optJSONObject("maxDiscount"))

            binding.rating.setReview(obj.optJSONObject("review"))

            PuiLuxuryUtil.bindTags(binding.gradeContainer, obj.optJSONArray("grades"))
            // Bound last, so the listener from bindCell, or null from createItemView, replaces
            // whatever listener the recycled row had.
            binding.root.setOnClickListener(listener)

        }
    }
}
