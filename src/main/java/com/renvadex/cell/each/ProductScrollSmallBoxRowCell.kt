/*
 * Renders a RecyclerView strip of product cards laid out two per column: updateListCell takes the
 * "list" array from the cell data, adds a spacing decoration once, and installs a ScrollRowAdapter
 * whose item n is a FramePairBinding holding products 2n and 2n+1. Every first slot gets height
 * height0 and every second slot height1, so all columns line up. Those heights come from the data
 * or, when both are zero, from measureRowHeights, which binds each product into one offscreen card
 * and keeps the tallest result per slot; the result is written back into the data so later binds
 * skip measuring. bindItem fills a card and logs its impression, and openLink handles taps.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.Mobile11stApplication
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.FramePairBinding
import com.renvadex.databinding.ProductScrollSmallBoxItemBinding
import com.renvadex.databinding.ProductScrollSmallboxRow2Binding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Product Scroll Small Box Row 2
 */
abstract class ProductScrollSmallBoxRowCell {
    /**
     * Adapter over the raw product JSONArray; parentView is the cell's root view and must carry a
     * CellCreator.CellTag as its tag for item click tracking to work.
     */
    class ScrollRowAdapter(
        val context: Context,
        val parentView: View,
        val items: JSONArray,
        val height0: Int,
        val height1: Int
    ) : RecyclerView.Adapter<ScrollRowAdapter.RowViewHolder>() {
        class RowViewHolder(val binding: FramePairBinding) : RecyclerView.ViewHolder(binding.root)
        /**
         * One adapter item per pair of products, rounding up: 5 products give (5 + 1) / 2 = 3
         * columns, and the last column has only a first slot.
         */
        override fun getItemCount() = (items.length() + 1) / 2
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
            return RowViewHolder(FramePairBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
            try {
                // Heights are set on every bind, not just on create, so each recycled holder takes
                // this adapter's fixed slot heights.
                holder.binding.firstItem.root.layoutParams.apply { height = this@ScrollRowAdapter.height0 }.let { holder.binding.firstItem.root.layoutParams = it }
                holder.binding.secondItem.root.layoutParams.apply { height = this@ScrollRowAdapter.height1 }.let { holder.binding.secondItem.root.layoutParams = it }

                val idx1 = position * 2
                // Product index in the flat array: column 2 uses products 4 and 5, and the same
                // index is passed on as the tracking position.
                items.optJSONObject(idx1)?.let { bindItem(holder.binding.firstItem, it, idx1) }
                val idx2 = idx1 + 1
                items.optJSONObject(idx2)?.let {
                    holder.binding.secondItem.root.visibility = View.VISIBLE
                    bindItem(holder.binding.secondItem, it, idx2)
                } ?: run {
                    // A recycled holder may still show and respond to the product it held before,
                    // so an empty second slot is hidden and its click listener removed.
                    holder.binding.secondItem.root.visibility = View.GONE
                    holder.binding.secondItem.root.setOnClickListener(null)
                }
            } catch (e: Exception) { AppLog.logger.logException(TAG, e) }
        }

        /**
         * Fills one card and records it: every bind logs an impression and a click-tracking entry
         * whose sort order is 1-based (index 0 gives 1). Any exception is logged and the remaining
         * fields are left unbound.
         */
        fun bindItem(binding: ProductScrollSmallBoxItemBinding, product: JSONObject, index: Int) {
            try {
                AccessLogger.getInstance().trackImpressionList(context, product)
                // The cast throws if parentView's tag is not a CellTag; the catch below then skips
                // the rest of this card.
                ClickTracker.trackItem(parentView.tag as CellCreator.CellTag, index, TrackingData.factory.create(product, product.optJSONObject(KEY_LOG_DATA)).setSubItems(ArrayList<Any>()).setSortOrder(index + 1).newSnapshot())
                binding.rankBadge.bind(product.optJSONObject("rankInfo"), product.optJSONObject(KEY_BADGE))
                val imageHeight = cellHeight
                // The image is sized from the shared 104dp cellHeight, the same value used as the
                // card width when measuring.
                binding.image.bindProduct(product.optString(KEY_IMAGE_URL), product.optBoolean(KEY_IS_RESTRICTED_RATED), product.optBoolean(KEY_IS_SOLD_OUT), 0.0, imageHeight, true, true)
                // Only ad products get the overlay; tapping it passes the adInfo object to
                // showLayerInfo.
                product.optJSONObject(KEY_AD_INFO)?.let { adInfo ->
                    binding.image.bindAdOverlay(adInfo.optBoolean("useBadge", false), true) { showLayerInfo(adInfo, it) }
                }
                binding.root.setOnClickListener { openLink(product, this, it) }
                binding.productName.text = product.optString(KEY_PRD_NM)
                // Name wrapping uses cellHeight as the available width, matching the exact width
                // given to measure() in measureRowHeights.
                DisplayUtil.wrapTextLines(binding.productName, imageHeight)
                val maxDiscount = product.optJSONObject(KEY_MAX_DISCOUNT)
                val discountText = maxDiscount?.optString(KEY_TEXT) ?: ""
                if (discountText.isNotEmpty()) {
                    binding.maxDiscount.visibility = View.VISIBLE
                    binding.maxDiscount.text = discountText
                    // Uses the server color when it parses; an empty, missing or unparsable color
                    // falls back to the fixed default, and a parse failure is also logged.
                    binding.maxDiscount.setTextColor(maxDiscount?.optString(KEY_COLOR)?.takeIf { it.isNotEmpty() }?.let {
                        try { Color.parseColor(it) } catch (e: Exception) { AppLog.logger.logException(TAG, e); Color.parseColor("#FF0038") }
                    } ?: Color.parseColor("#FF0038"))
                } else binding.maxDiscount.visibility = View.GONE
                val price = CellCreator.addThousandsSeparators(product.optString(KEY_FINAL_DSC_PRICE))
                binding.price.text = price
                // The isNull check covers both a missing key and an explicit JSON null, so the
                // unit suffix is then empty.
                val priceUnit = if (!product.isNull(KEY_OPT_PRC_TEXT)) product.optString(KEY_OPT_PRC_TEXT) else ""
                binding.unitText.text = product.optString(KEY_UNIT_TEXT) + priceUnit

                val rate = product.optString(KEY_DISCOUNT_RATE)
                // Only 1- or 2-character rates are shown; the value is the price length above
                // which the unit text needs extra left padding. Rate "5" gives 9, rate "15" gives
                // 8, and "" or "100" hide the badge.
                val discountMarginLength = when (rate.length) {
                    1 -> 9
                    2 -> 8
                    else -> -1
                }
                if (discountMarginLength > 0) {
                    binding.discountRate.visibility = View.VISIBLE
                    binding.discountRate.text = "$rate%"
                    // With rate "15" (limit 8), price "1,234,567" has 9 characters, so the unit
                    // text gets 8dp of left padding; with rate "5" (limit 9) the same price gets
                    // none.
                    val unitPaddingLength = if ((price?.length ?: 0) > discountMarginLength) 8 else 0
                    binding.unitText.setPadding(PuiUtil.dpToPx(unitPaddingLength), binding.unitText.paddingTop, binding.unitText.paddingRight, binding.unitText.paddingBottom)
                } else {
                    binding.discountRate.visibility = View.GONE
                    binding.unitText.setPadding(0, binding.unitText.paddingTop, binding.unitText.paddingRight, binding.unitText.paddingBottom)
                }
                // A blank or whitespace-only charge hides the whole delivery group.
                val delivery = product.optString(KEY_DELIVERY_CHARGE).trim()
                if (delivery.isEmpty()) {
                    binding.deliveryGroup.visibility = View.GONE
                } else {
                    binding.deliveryGroup.visibility = View.VISIBLE
                    binding.deliveryText.text = delivery
                }
                // The review row shows only when both point and count are non-blank; the count is
                // shown in parentheses, so "12" becomes "(12)".
                product.optJSONObject(KEY_REVIEW)?.let { rv ->
                    val score = rv.optString("point").trim()
                    val count = rv.optString("count").trim()
                    if (score.isNotEmpty() && count.isNotEmpty()) {
                        binding.reviewGroup.visibility = View.VISIBLE
                        binding.reviewPoint.text = score
                        binding.reviewCount.text = String.format("($count)")
                    } else binding.reviewGroup.visibility = View.GONE
                } ?: run { binding.reviewGroup.visibility = View.GONE }
            } catch (e: Exception) { AppLog.logger.logException(TAG, e) }
        }

        companion object {
            @JvmStatic
            fun measureRowHeights(context: Context, items: JSONArray): IntArray {
                // Uses the same pairing as getItemCount; an empty list returns zero heights
                // without inflating anything.
                val rowCount = (items.length() + 1) / 2
                if (rowCount == 0) {
                    return intArrayOf(0, 0)
                }
                // A single card view, inflated without a parent, is reused for every product; each
                // bind below overwrites the previous product's text and visibility.
                val binding = ProductScrollSmallBoxItemBinding.inflate(LayoutInflater.from(context))
                // Width is fixed at cellHeight and height is left unconstrained, so measuredHeight
                // is the height the content needs at that width; the tallest first-slot and
                // second-slot values are kept separately.
                val width = cellHeight
                val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                var maxHeight0 = 0
                var maxHeight1 = 0
                for (i in 0 until rowCount) {
                    val idx1 = i * 2
                    items.optJSONObject(idx1)?.let {
                        bindItemForMeasure(binding, it)
                        binding.root.measure(widthSpec, heightSpec)
                        maxHeight0 = Math.max(maxHeight0, binding.root.measuredHeight)
                    }
                    items.optJSONObject(idx1 + 1)?.let {
                        bindItemForMeasure(binding, it)
                        binding.root.measure(widthSpec, heightSpec)
                        maxHeight1 = Math.max(maxHeight1, binding.root.measuredHeight)
                    }
                }
                return intArrayOf(maxHeight0, maxHeight1)
            }

            @JvmStatic
            fun bindItemForMeasure(binding: ProductScrollSmallBoxItemBinding, product: JSONObject) {
                binding.productName.text = product.optString(KEY_PRD_NM)
                val maxDiscount = product.optJSONObject(KEY_MAX_DISCOUNT)
                val discountText = maxDiscount?.optString(KEY_TEXT) ?: ""
                if (discountText.isNotEmpty()) {
                    binding.maxDiscount.visibility = View.VISIBLE
                    binding.maxDiscount.text = discountText
                } else binding.maxDiscount.visibility = View.GONE
                val rate = product.optString(KEY_DISCOUNT_RATE)
                if (rate.isNotEmpty()) {
                    binding.discountRate.visibility = View.VISIBLE
                    binding.discountRate.text = "$rate%"
                } else binding.discountRate.visibility = View.GONE
                binding.price.text = CellCreator.addThousandsSeparators(product.optString(KEY_FINAL_DSC_PRICE))
                binding.deliveryGroup.visibility = if (product.optString(KEY_DELIVERY_CHARGE).trim().isNotEmpty()) View.VISIBLE else View.GONE
                val rv = product.optJSONObject(KEY_REVIEW)
                binding.reviewGroup.visibility = if (rv != null && rv.optString("point").trim().isNotEmpty() && rv.optString("count").trim().isNotEmpty()) View.VISIBLE else View.GONE
            }

            /**
             * Acts only if adInfo has a layer title or description; a missing one of the two
             * becomes an empty string passed to CellPopupDialogAd.
             */
            private fun showLayerInfo(info: JSONObject, view: View) {
                if (info.has(KEY_LAYER_TITLE) || info.has(KEY_LAYER_DESC)) {
                    val title = info.optString(KEY_LAYER_TITLE)
                    val desc = info.optString(KEY_LAYER_DESC)
                    CellPopupDialogAd(title, desc)
                }
            }

            private fun openLink(product: JSONObject, adapter: ScrollRowAdapter, view: View) {
                try {
                    ClickTracker.track(view, TrackingLog(product))
                    AccessLogger.getInstance().trackAdClicks(adapter.context, product)
                    val adInfo = product.optJSONObject(KEY_AD_INFO)
                    // When the product has an adInfo object its adRedirectLink is used; linkUrl is
                    // read only for products without adInfo.
                    val link = adInfo?.optString(KEY_AD_REDIRECT_LINK) ?: product.optString(KEY_LINK_URL)
                    HbComponentManager.getInstance().openAppLink(link)
                } catch (e: Exception) { AppLog.logger.logException(TAG, e) }
            }
        }
    }

    companion object {
        private const val TAG = "CellPuiProductScrollSmallBoxRow2"
        private const val KEY_LOG_DATA = "logData"
        private const val KEY_BADGE = "badge"
        private const val KEY_IMAGE_URL = "imageUrl"
        private const val DEFAULT_HEIGHT_0 = "height0"
        private const val DEFAULT_HEIGHT_1 = "height1"
        private const val KEY_LIST = "list"
        private const val KEY_AD_INFO = "adInfo"
        private const val KEY_PRD_NM = "prdNm"
        private const val KEY_MAX_DISCOUNT = "maxDiscount"
        private const val KEY_TEXT = "text"
        private const val KEY_COLOR = "color"
        private const val KEY_DISCOUNT_RATE = "discountRate"
        private const val KEY_FINAL_DSC_PRICE = "finalDscPrice"
        private const val KEY_OPT_PRC_TEXT = "optPrcText"
        private const val KEY_UNIT_TEXT = "unitText"
        private const val KEY_DELIVERY_CHARGE = "deliveryCharge"
        private const val KEY_REVIEW = "review"
        private const val KEY_LINK_URL = "linkUrl"
        private const val KEY_AD_REDIRECT_LINK = "adRedirectLink"
        private const val KEY_LAYER_TITLE = "layerTitle"
        private const val KEY_LAYER_DESC = "layerDesc"
        private const val KEY_IS_RESTRICTED_RATED = "isRestrictedRated"
        private const val KEY_IS_SOLD_OUT = "isSoldOut"

        /**
         * Shared 104dp size, in pixels, used for image height, text wrap width and measurement
         * width.
         */
        val cellHeight: Int = PuiUtil.dpToPx(104)

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener): View {
            // Only inflates the row layout; all content is bound later in updateListCell.
            return ProductScrollSmallboxRow2Binding.inflate(LayoutInflater.from(context)).root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, line: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, line, data)
                TrackingData.factory.create(data, data.optJSONObject(KEY_LOG_DATA)).setSubItems(ArrayList<Any>()).attachTo(line)
                val binding = ProductScrollSmallboxRow2Binding.bind(line)
                data.optJSONArray(KEY_LIST)?.let { items ->
                    if (binding.prodContainer.itemDecorationCount == 0) {
                        binding.prodContainer.addItemDecoration(object : RecyclerView.ItemDecoration() {
                            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                                // Every column except the last gets an 8dp right gap: with 3
                                // columns, positions 0 and 1 get the gap and position 2 does not.
                                if (parent.getChildAdapterPosition(view) < state.itemCount - 1) {
                                    outRect.right = Mobile11stApplication.dp8
                                }
                            }
                        })
                    }
                    var h0 = data.optInt(DEFAULT_HEIGHT_0)
                    var h1 = data.optInt(DEFAULT_HEIGHT_1)
                    // Both heights at zero means they are not yet known; if only one is set, both
                    // stored values are used as they are.
                    if (h0 == 0 && h1 == 0) {
                        AppLog.logger.logDebug(TAG, "height0, height1 is 0")
                        val heights = ScrollRowAdapter.measureRowHeights(context, items)
                        h0 = heights[0]
                        h1 = heights[1]
                        // Storing the measured heights in the data object means the next bind of
                        // the same data skips the measuring pass.
                        data.put(DEFAULT_HEIGHT_0, h0)
                        data.put(DEFAULT_HEIGHT_1, h1)
                    }
                    binding.prodContainer.adapter = ScrollRowAdapter(context, line, items, h0, h1)
                }
            } catch (e: Exception) { AppLog.logger.logException(TAG, e) }
        }
    }
}
