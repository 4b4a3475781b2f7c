/*
 * Builds a horizontally scrolling row of luxury product cards, with an optional "more" card, from
 * a cell JSON object. createListCell inflates the row and gives it a horizontal layout manager.
 * updateListCell then binds to that same view and keeps only the "product" and "more" entries of
 * the "list" array. It hands that one filtered list to the row's height logic, to ScrollAdapter
 * and to impression tracking, so positions line up across all three. The add*Height helpers
 * estimate each card's height in dp so the tallest card can be found.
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
import com.renvadex.cell.PuiLuxuryUtil
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.LuxuryMoreBinding
import com.renvadex.databinding.ProductScrollLuxuryBinding
import com.renvadex.databinding.ScrollLuxuryBasicBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.measureTextWidthDp
import com.renvadex.view.HorizontalAutoFitRecyclerView
import org.json.JSONObject

/**
 * Holds no state of its own; the entry points are the companion's static functions, and the nested
 * types do the per-item work.
 */
abstract class CellPuiProductScrollLuxuryBasic {

    class ScrollAdapter(
        private val items: List<JSONObject>,
        private val context: Context
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Maps the item's "type" to a view type: "product" is 0 and "more" is 1.
         * onCreateViewHolder relies on these two numbers.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items.getOrNull(position)?.optString("type")) {
                "product" -> 0
                "more" -> 1
                else -> {
                    // Any other type, or a position with no item, throws. updateListCell only
                    // passes items whose type is "product" or "more".
                    throw IllegalArgumentException("Unknown view type : type filter 로직 체크 필요")
                    0
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CellViewHolder {
            // View type 1 gets the "more" layout. Every other value gets a product card.
            return if (viewType == 1) {
                MoreViewHolder(
                    LuxuryMoreBinding.inflate(LayoutInflater.from(context), parent, false)
                )
            } else {
                // Product cards are inflated through an AppTheme wrapper, so their views resolve
                // attributes from that theme whatever theme the host context has.
                val themeCtx =
                    ContextThemeWrapper(context, StyleResources.AppTheme)
                ProductViewHolder(
                    ProductScrollLuxuryBinding.inflate(
                        LayoutInflater.from(themeCtx),
                        parent,
                        false
                    )
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only returns CellViewHolder subclasses.
            bindItem(holder as CellViewHolder, position)
        }

        override fun getItemCount(): Int = items.size

        private fun bindItem(
            holder: CellViewHolder,
            position: Int
        ) {
            // A failure while binding is logged and leaves the holder partly bound. The click
            // lambda runs later, outside this try, so errors thrown on click are not caught here.
            try {
                val json = items.getOrNull(position) ?: return

                // The click handler sends, in order, the click log, the ad's "adClickTrcUrl"
                // tracking URLs (from "adInfo", possibly null) and then opens "linkUrl".
                holder.bind(json) {
                    ClickTracker.sendClickLog(holder.itemView, TrackingLog(json))
                    AccessLogger.getInstance().sendTrackingUrls(
                        context,
                        json.optJSONObject("adInfo")
                            ?.optJSONArray("adClickTrcUrl")
                    )
                    HbComponentManager.getInstance()
                        .openAppLink(json.optString("linkUrl"))
                }
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }
    }

    /**
     * Common base so the adapter can bind either card type with one call. Each subclass sets the
     * given listener on its root view.
     */
    abstract class CellViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(
            json: JSONObject,
            onParentClick: View.OnClickListener?
        )
    }

    class ProductViewHolder(private val b: ProductScrollLuxuryBinding) :
        CellViewHolder(b.root) {

        /**
         * Set once per holder: grades render on a single line, which matches addGradesHeight
         * adding one fixed 26dp row.
         */
        init {
            b.gradeContainer.maxLines = 1
        }

        override fun bind(
            json: JSONObject,
            onParentClick: View.OnClickListener?
        ) {
            b.productImage.bindProduct(
                imageUrl = json.optString("imageUrl"),
                isRestrictedRated = json.optBoolean("isRestrictedRated"),
                isSoldOut = json.optBoolean("isSoldOut")
            )
            b.productImage.contentDescription = json.optString("imageUrlAlt")

            CellUtil.renderTagsSimple(b.promotions, json.optJSONArray("promotionFlags"))
            // The badge shows only when adInfo.useBadge is true. A missing adInfo or useBadge
            // gives GONE.
            b.adBadge.visibility =
                json.optJSONObject("adInfo")?.optBoolean("useBadge")
                    ?.let { if (it) View.VISIBLE else View.GONE } ?: View.GONE
            PuiLuxuryUtil.bindLikeButton(b.likeView, json.optJSONObject("like"))

            PuiLuxuryUtil.bindEngName(b.textBrand, json.optJSONObject("brand"))

            b.textTitle.text = json.optString("prdNm")
            // The 146dp width here is the same width the height estimate uses in
            // findBiggestHeightIndex, so changing one means changing the other.
            DisplayUtil.wrapTextLines(b.textTitle, PuiUtil.dpToPx(146))

            PuiLuxuryUtil.bindMonthlyText(b.textMonthly, json.optJSONObject("lowestPriceInfo"))
            b.price.text = PuiLuxuryUtil.buildPriceText(
                json.optString("discountRate"),
                json.optString("discountRateColor"),
                json.optString("finalDscPrice"),
                json.optString("unitText"),
                json.optString("optPrcText")
            )
            CellUtil.bindFlexPrice(b.maxDiscountLayout, json.optJSONObject("maxDiscount"))

            b.rating.setReview(json.optJSONObject("review"))

            PuiLuxuryUtil.bindTags(b.gradeContainer, json.optJSONArray("grades"))

            // A null listener, as passed by createProductView, clears click handling on the card.
            b.root.setOnClickListener(onParentClick)
        }
    }

    class MoreViewHolder(private val b: LuxuryMoreBinding) : CellViewHolder(b.root) {

        override fun bind(json: JSONObject, onParentClick: View.OnClickListener?) {
            b.desc.text = json.optString("title")
            b.root.setOnClickListener(onParentClick)
        }
    }

    companion object {

        private const val TAG = "CellPuiProductScrollLuxuryBasic"
        /**
         * An estimated card height at or above this value ends the search for the tallest card at
         * once.
         */
        private const val MAX_FLEX_VIEW_HEIGHT = 160 // dp

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context, cellJSONObject: JSONObject, cellClickListener: CellCreator.CellClickListener?,
        ): View {
            // Inflated without a parent, so root layout params come later from the list that hosts
            // the cell. updateListCell expects a view made here, since it calls
            // ScrollLuxuryBasicBinding.bind on it.
            val b = ScrollLuxuryBasicBinding.inflate(LayoutInflater.from(context))
            b.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            return b.root
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            cellJSONObject: JSONObject,
            view: View,
            index: Int
        ) {
            // Margins are applied first. Any exception after this point is logged, and the row is
            // left with whatever was already bound.
            val b = ScrollLuxuryBasicBinding.bind(view)
            try {
                PuiUtil.bindLayoutMargins(context, view, cellJSONObject)

                // A missing "list" gives zero iterations. Entries that are not JSON objects are
                // skipped.
                val arr = cellJSONObject.optJSONArray("list")
                val all = ArrayList<JSONObject>()
                repeat(arr?.length() ?: 0) { i ->
                    arr?.optJSONObject(i)?.let(all::add)
                }

                val filtered = all.filter {
                    val type = it.optString("type")
                    type == "product" || type == "more"
                }

                // The row receives the filtered items, the tallest-card finder and a factory that
                // inflates and binds a standalone product view outside the adapter.
                b.list.applyHeight(
                    cellJSONObject,
                    defaultItemHeightDp = 0,
                    validItems = filtered,
                    findBiggestHeightIndex = { items -> findBiggestHeightIndex(items) },
                    createAndBindView = { json -> createProductView(context, b.list, json) }
                )

                // A new adapter is set on every update, replacing the previous one and its item
                // list.
                b.list.adapter = ScrollAdapter(filtered, context)
                CellImpressionTracker.bindImpressionTracking(
                    context = context,
                    view = view,
                    recycler = b.list,
                    item = cellJSONObject,
                    itemArray = filtered
                )

            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }

        @Suppress("SameParameterValue")
        private fun findBiggestHeightIndex(items: List<JSONObject>): Int {
            var maxH = 0
            var realMaxIndex = -1
            for ((idx, json) in items.withIndex()) {
                // 실제 아이템의 모든 요소를 고려하여 높이 계산
                val heightDp = 0
                    .let { h -> addBrandHeight(json, h) }
                    .let { h -> addProductNameHeight(json, h, 14, 146) }
                    .let { h -> addLowestPriceHeight(json, h) }
                    .let { h -> addMaxDiscountHeight(json, h, 12, 146) }
                    .let { h -> addReviewHeight(json, h) }
                    .let { h -> addGradesHeight(json, h) }

                // The strict comparison keeps the first card among equal heights. If the list is
                // empty or every estimate is 0, the result stays -1.
                if (heightDp > maxH) {
                    if (heightDp >= MAX_FLEX_VIEW_HEIGHT) return idx
                    maxH = heightDp
                    realMaxIndex = idx
                }
            }

            return realMaxIndex
        }

        private fun addBrandHeight(json: JSONObject, heightDp: Int): Int {
            var newHeight = heightDp
            json.optJSONObject("brand")?.let { brand ->
                // 영문명 우선, 없으면 국문명
                val brandText = brand.optString("engName").ifBlank { brand.optString("korName") }
                if (brandText.isNotBlank()) {
                    // 1줄 높이 20dp + 간격 3dp
                    newHeight += 20 + 3
                }
            }
            return newHeight
        }

        private fun addProductNameHeight(json: JSONObject, heightDp: Int, textSize: Int, availableWidthDp: Int): Int {
            var newHeight = heightDp
            val productName = json.optString("prdNm")
            // 줄 수에 따라 높이값 계산
            if (productName.isNotBlank()) {
                val textWidth = measureTextWidthDp(productName, textSize, availableWidthDp)
                // The measured result is compared to 2: a value of 2 or more counts as two lines
                // of 21dp, otherwise as one.
                newHeight += if (textWidth >= 2) 42 else 21
            }
            return newHeight
        }

        private fun addLowestPriceHeight(json: JSONObject, heightDp: Int): Int {
            var newHeight = heightDp
            json.optJSONObject("lowestPriceInfo")?.let { info ->
                if (info.optString("monthlyText").isNotBlank()) {
                    newHeight += 17
                }
            }
            return newHeight
        }

        @Suppress("SameParameterValue")
        private fun addMaxDiscountHeight(json: JSONObject, heightDp: Int, maxTextSize: Int, availableWidthDp: Int): Int {
            var newHeight = heightDp
            json.optJSONObject("maxDiscount")?.let { maxDiscount ->
                val maxDiscountText = maxDiscount.optString("text")
                val maxDiscountPrice = maxDiscount.optString("maxDiscountPrice")
                // Defaults the unit when "unitText" is absent. The text and price are joined with
                // two spaces before measuring, as one string at 12sp.
                val unitText = maxDiscount.optString("unitText", "원")

                // Both "text" and "maxDiscountPrice" blank means the discount row takes no height.
                if (maxDiscountText.isNotBlank() || maxDiscountPrice.isNotBlank()) {
                    val fullText = "$maxDiscountText  $maxDiscountPrice$unitText"
                    val retMax = measureTextWidthDp(fullText, maxTextSize, availableWidthDp)
                    newHeight += if (retMax >= 2) {
                        31  // 2줄
                    } else {
                        16  // 1줄
                    }
                }
            }
            return newHeight
        }

        private fun addReviewHeight(json: JSONObject, heightDp: Int): Int {
            var newHeight = heightDp
            json.optJSONObject("review")?.let { review ->
                if (review.optString("point").isNotBlank() || review.optString("count").isNotBlank()) {
                    newHeight += 21
                }
            }
            return newHeight
        }

        private fun addGradesHeight(json: JSONObject, heightDp: Int): Int {
            var newHeight = heightDp
            val grades = json.optJSONArray("grades")
            // An empty "grades" array counts the same as a missing one and adds nothing.
            if (grades != null && grades.length() > 0) {
                newHeight += 26
            }
            return newHeight
        }

        /**
         * Builds the card with the same ProductViewHolder.bind the adapter uses, so the measured
         * view matches the real cards, but with no click listener.
         */
        private fun createProductView(context: Context, rv: HorizontalAutoFitRecyclerView, json: JSONObject): View {
            val b = ProductScrollLuxuryBinding.inflate(LayoutInflater.from(context), rv, false)
            ProductViewHolder(b).bind(json, null)
            return b.root
        }
    }
}
