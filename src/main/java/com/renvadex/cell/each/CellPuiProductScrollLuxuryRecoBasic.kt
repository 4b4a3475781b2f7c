/*
 * Builds a horizontally scrolling cell of luxury product cards, plus an optional "more" card, from
 * a JSON payload. createListCell inflates the outer layout and gives its list a horizontal
 * LinearLayoutManager. updateListCell then rebinds that same view: it keeps only "product" and
 * "more" entries, hands the list to applyHeight with a height estimator and a preview-card
 * factory, and installs a CellAdapter and impression tracking. The adapter picks a holder by each
 * entry's "type", and every card shares one click path that tracks the click, sends the ad click
 * URLs and opens the item's link. findBiggestHeightIndex scores items with fixed per-section
 * heights to choose which card to preview.
 */
package com.renvadex.cell.each

import com.renvadex.cell.CellUtil
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.StyleResources
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellImpressionTracker
import com.renvadex.cell.each.ProductCellHelper
import com.renvadex.cell.PuiLuxuryUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductScrollLuxuryRecoBasicBinding
import com.renvadex.databinding.LuxuryRecoBasicMoreItem
import com.renvadex.databinding.ProductScrollLuxuryRecoBasicBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.measureTextWidthDp
import com.renvadex.view.HorizontalAutoFitRecyclerView
import org.json.JSONObject

/** 럭셔리 추천 상품 가로 스크롤 셀 */
abstract class CellPuiProductScrollLuxuryRecoBasic {

    /**
     * Common base so the adapter can bind either card kind the same way; clickListener is null
     * when a card is bound only as a preview.
     */
    abstract class CellViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(json: JSONObject, clickListener: View.OnClickListener?)
    }

    class MoreViewHolder(val binding: LuxuryRecoBasicMoreItem) : CellViewHolder(binding.root) {
        override fun bind(json: JSONObject, clickListener: View.OnClickListener?) {
            // optString gives an empty string when "title" is missing, so the label is cleared
            // rather than left with an old value.
            binding.desc.text = json.optString("title")
            binding.root.setOnClickListener(clickListener)
        }
    }

    class ProductViewHolder(val binding: ProductScrollLuxuryRecoBasicBinding) :
        CellViewHolder(binding.root) {
        init {
            // Grades are kept to one line, which is how addGradesHeight counts them: one fixed
            // 26-unit row.
            binding.gradeContainer.setMaxLines(1)
        }

        override fun bind(json: JSONObject, clickListener: View.OnClickListener?) {
            val rankInfo = json.optJSONObject("rankInfo")
            if (rankInfo != null) {
                // The rank badge shows only when rankInfo exists and its rank is non-blank. Both
                // other cases set GONE explicitly, so a recycled holder does not keep the previous
                // item's badge.
                rankInfo.optString("rank").takeIf { it.isNotBlank() }?.let { rank ->
                    binding.rankTextview.apply {
                        text = rank
                        // Reads the rank with the "위" suffix, e.g. rank "3" becomes "3위".
                        contentDescription = "${rank}위"

                        // Highlighted ranks use the "on" background with the g14 theme color.
                        // Others use the "off" background with fixed #222222 text.
                        if (rankInfo.optBoolean("isHighlight")) {
                            setBackgroundResource(DrawableIds.bg_ranking_highlight_on)
                            setTextColor(ContextCompat.getColor(context, ColorResources.g14))
                        } else {
                            setBackgroundResource(DrawableIds.bg_ranking_highlight_off)
                            setTextColor(Color.parseColor("#222222"))
                        }

                        visibility = View.VISIBLE
                    }
                } ?: run { binding.rankTextview.visibility = View.GONE }
            } else {
                binding.rankTextview.visibility = View.GONE
            }

            CellUtil.renderTagsSimple(
                binding.promotions,
                json.optJSONArray("promotionFlags")
            )

            binding.productImage.bindProduct(
                imageUrl = json.optString("imageUrl"),
                isRestrictedRated = json.optBoolean("isRestrictedRated"),
                isSoldOut = json.optBoolean("isSoldOut"),
                isRestrictedRatedBgWhite = true
            )
            binding.productImage.contentDescription = json.optString("imageUrlAlt")

            // The ad badge is visible only when adInfo exists and its useBadge is true; a missing
            // adInfo hides it.
            json.optJSONObject("adInfo").let { adInfo ->
                binding.adBadge.visibility = if (adInfo == null) View.GONE else if (adInfo.optBoolean("useBadge")) View.VISIBLE else View.GONE
            }

            PuiLuxuryUtil.bindLikeButton(binding.likeView, json.optJSONObject("like"))
            PuiLuxuryUtil.bindEngName(binding.textBrand, json.optJSONObject("brand"))
            binding.textTitle.text = json.optString("prdNm")

            // Wraps the title at 128 dp. addProductNameHeight estimates the title height with the
            // same width.
            DisplayUtil.wrapTextLines(
                binding.textTitle, PuiUtil.dpToPx(128)
            )
            PuiLuxuryUtil.bindMonthlyText(
                binding.textMonthly, json.optJSONObject("lowestPriceInfo")
            )

            // 가격 정보
            binding.price.text = PuiLuxuryUtil.buildPriceText(
                json.optString("discountRate"),
                json.optString("discountRateColor"),
                json.optString("finalDscPrice"),
                json.optString("unitText"),
                json.optString("optPrcText")
            )

            // 최대혜택가
            CellUtil.bindFlexPrice(
                binding.maxDiscountLayout, json.optJSONObject("maxDiscount")
            )

            // 리뷰
            binding.rating.setReview(json.optJSONObject("review"))

            PuiLuxuryUtil.bindTags(binding.gradeContainer, json.optJSONArray("grades"))

            // The listener is set on every bind, so a recycled card never keeps the previous
            // item's click handler.
            binding.root.setOnClickListener(clickListener)
        }
    }

    class CellAdapter(val items: List<JSONObject>, val context: Context) : RecyclerView.Adapter<CellViewHolder>() {
        /**
         * Maps "more" to 1 and "product" to 0. Any other type, or a position out of range, throws.
         * updateListCell filters the list to these two types first, so its items never reach the
         * throw.
         */
        override fun getItemViewType(position: Int): Int {
            val type = items.getOrNull(position)?.optString("type")
            return when (type) {
                "more" -> 1
                "product" -> 0
                else -> {
                    throw IllegalArgumentException("Unknown view type : type filter 로직 체크 필요")
                    0
                }
            }
        }

        /**
         * View type 1 builds the "more" card. Every other value builds a product card, inflated
         * through a ContextThemeWrapper with AppTheme so its layout resolves theme attributes
         * against that theme.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder {
            return when (viewType) {
                1 -> MoreViewHolder(LuxuryRecoBasicMoreItem.inflate(LayoutInflater.from(context), parent, false))
                else -> {
                    val themedContext = ContextThemeWrapper(context, StyleResources.AppTheme)
                    ProductViewHolder(
                        ProductScrollLuxuryRecoBasicBinding.inflate(LayoutInflater.from(themedContext), parent, false)
                    )
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: CellViewHolder, position: Int) {
            bindItem(holder, position)
        }

        /**
         * The try/catch only logs, so a bad item leaves a partly bound card instead of breaking
         * the whole list.
         */
        private fun bindItem(holder: CellViewHolder, position: Int) {
            try {
                // The click lambda captures this position's json, so the tracking log, ad click
                // URLs and linkUrl all belong to the item that was bound. A missing adInfo passes
                // null as the URL array.
                items.getOrNull(position)?.let { json ->
                    holder.bind(json) { view ->
                        ClickTracker.attach(holder.itemView, TrackingLog(json))
                        AccessLogger.getInstance().sendTrackingUrls(
                            context,
                            json.optJSONObject("adInfo")?.optJSONArray("adClickTrcUrl")
                        )
                        HbComponentManager.getInstance().openAppLink(json.optString("linkUrl"))
                    }
                } ?: return
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }
    }

    companion object {
        private const val TAG = "CellPuiProductScrollLuxuryRecoBasic"

        /**
         * Text size passed to the max-discount line measurement.
         */
        private const val TEXTSIZE_CATEGORY_VIEW = 12

        /**
         * Text size passed to the product-name line measurement.
         */
        private const val TEXTSIZE_PRODUCT_NAME_VIEW = 14

        /**
         * Inflates a product card with attachToParent false and binds it with no listener.
         * applyHeight uses it as the preview for the index chosen by findBiggestHeightIndex.
         */
        private fun createPreviewCell(context: Context, listView: HorizontalAutoFitRecyclerView, dummyJson: JSONObject): View {
            val binding = ProductScrollLuxuryRecoBasicBinding.inflate(
                LayoutInflater.from(context),
                listView,
                false
            )
            val viewHolder = ProductViewHolder(binding)
            viewHolder.bind(dummyJson, null)
            return binding.root
        }

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, dummyJson: JSONObject, listener: CellCreator.CellClickListener): View {
            // Inflated without a parent, hence the lint suppression. The horizontal, non-reversed
            // layout manager is set once here, and updateListCell relies on it.
            val holder = CellPuiProductScrollLuxuryRecoBasicBinding.inflate(LayoutInflater.from(context))
            holder.list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            return holder.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, convertView: View, position: Int) {
            // Assumes convertView was produced by createListCell, since it binds that layout's
            // binding class.
            val holder = CellPuiProductScrollLuxuryRecoBasicBinding.bind(convertView)
            try {
                PuiUtil.bindLayoutMargins(context, convertView, json)

                val itemsJson = json.optJSONArray("list")
                // A missing "list" yields an empty range, and mapNotNull drops array entries that
                // are not objects.
                val itemList = (0 until (itemsJson?.length() ?: 0)).mapNotNull { index ->
                    itemsJson?.optJSONObject(index)
                }
                // Keeps only the two types that CellAdapter.getItemViewType accepts.
                val items = itemList.filter {
                    it.optString("type") == "product" || it.optString("type") == "more"
                }
                // Passes the filtered items, the index estimator and a factory that builds a bound
                // preview card against this list.
                holder.list.applyHeight(
                    json,
                    0,
                    items,
                    ::findBiggestHeightIndex,
                    { json -> createPreviewCell(context, holder.list, json) }
                )

                // A new adapter is created on every update, so the list always shows the current
                // items.
                holder.list.adapter = CellAdapter(items, context)
                CellImpressionTracker.bindImpressionTracking(
                    context,
                    convertView,
                    holder.list,
                    json,
                    items
                )
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        // 예상 높이가 가장 큰 아이템의 인덱스를 찾되, 160 이상이면 바로 반환
        private fun findBiggestHeightIndex(items: List<JSONObject>): Int {
            // Ties keep the earlier index because only a strictly larger height replaces the pick.
            // Example: brand 23, two-line name 42, monthly 17, one-line discount 16, review 21 and
            // grades 26 sum to 145, so the scan goes on. A later item with a two-line discount
            // (31) reaches 160 and is returned at once. An empty list, or one where every item
            // scores 0, returns -1.
            var maxHeight = 0
            var index = 0
            var selectedIndex = -1
            for (item in items) {
                var height = 0
                height = addBrandHeight(item, height)
                height = addProductNameHeight(
                    item,
                    height,
                    TEXTSIZE_PRODUCT_NAME_VIEW,
                    128
                )
                height = addLowestPriceHeight(item, height)
                height = addMaxDiscountHeight(
                    item,
                    height,
                    TEXTSIZE_CATEGORY_VIEW,
                    128
                )
                height = addReviewHeight(item, height)
                height = addGradesHeight(item, height)

                val bigger = height > maxHeight
                if (bigger) {
                    maxHeight = height
                    selectedIndex = index
                }

                val shouldReturn = bigger && maxHeight >= 160
                if (shouldReturn) {
                    return selectedIndex
                }

                index++
            }
            return selectedIndex
        }

        private fun addBrandHeight(item: JSONObject, height: Int): Int {
            var height1 = height
            item.optJSONObject("brand")?.let { brand ->
                val brandText = brand.optString("engName").ifBlank {
                    brand.optString("korName")
                }
                if (brandText.isNotBlank()) {
                    height1 += 23
                }
            }
            return height1
        }

        private fun addProductNameHeight(
            item: JSONObject,
            height: Int,
            fontSize: Int,
            checkWidth: Int
        ): Int {
            var height1 = height
            item.optString("prdNm").takeIf { it.isNotBlank() }?.let {
                // A measurement result of 2 or more counts as two lines (42), otherwise one line
                // (21). A blank name adds nothing.
                height1 += if (measureTextWidthDp(it, fontSize, checkWidth) >= 2) 42 else 21
            }
            return height1
        }

        private fun addLowestPriceHeight(item: JSONObject, height: Int): Int {
            var height1 = height
            item.optJSONObject("lowestPriceInfo")?.let { lowestPriceInfo ->
                if (lowestPriceInfo.optString("monthlyText").isNotBlank()) {
                    height1 += 17
                }
            }
            return height1
        }

        private fun addMaxDiscountHeight(
            item: JSONObject,
            height: Int,
            fontSize: Int,
            checkWidth: Int
        ): Int {
            var height1 = height
            item.optJSONObject("maxDiscount")?.let { maxDiscount ->
                val maxDiscountPrice = maxDiscount.optString("text")
                val finalDscPrice = maxDiscount.optString("maxDiscountPrice")
                // Defaults the unit to "원" when it is absent. The measured string is the "text"
                // value, two spaces, then the "maxDiscountPrice" value and the unit.
                val unitText = maxDiscount.optString("unitText", "원")
                if (maxDiscountPrice.isNotBlank() || finalDscPrice.isNotBlank()) {
                    val lines =
                        measureTextWidthDp(
                            "$maxDiscountPrice  $finalDscPrice$unitText",
                            fontSize,
                            checkWidth
                        ) >= 2
                    // Two lines add 31 and one line adds 16. If both the "text" and
                    // "maxDiscountPrice" values are blank, nothing is added.
                    height1 += if (lines) 31 else 16
                }
            }
            return height1
        }

        private fun addReviewHeight(item: JSONObject, height: Int): Int {
            var height1 = height
            item.optJSONObject("review")?.let { review ->
                if (review.optString("point").isNotBlank() || review.optString("count")
                        .isNotBlank()
                ) {
                    height1 += 21
                }
            }
            return height1
        }

        private fun addGradesHeight(item: JSONObject, height: Int): Int {
            var height1 = height
            item.optJSONArray("grades")?.let { grades ->
                if (grades.length() > 0) {
                    height1 += 26
                }
            }

            return height1
        }
    }
}
