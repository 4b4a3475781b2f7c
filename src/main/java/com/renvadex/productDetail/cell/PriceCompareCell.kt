/*
 * Renders a price-comparison cell on a product detail page: a title, a list of store offers, a
 * footer link to a catalog, and click and impression logs for each of them. createCell must run
 * first, because it adds item spacing and stores a TrackerAdapter in the recycler view's tag,
 * which render later casts back. updateCell then renders embedded data, hides the cell, or fetches
 * JSON and passes the response to the delegate callback under DATA_KEY. render decodes that JSON
 * into PriceCompareResponse, maps it to row items and submits them to ItemAdapter, whose
 * ItemViewHolder binds each offer. The raw "items" array goes to every holder, so each row can
 * attach its own logData filter object to its logs by adapter position.
 */
package com.renvadex.productDetail.cell

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import com.bumptech.glide.Glide
import com.renvadex.LayoutIds
import com.renvadex.databinding.RecyclerLayoutBinding
import com.renvadex.databinding.ReviewItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.analytics.DedupLogger
import com.renvadex.productDetail.core.analytics.TrackerAdapter
import com.renvadex.productDetail.core.analytics.logImpression
import com.renvadex.productDetail.core.data.model.PriceCompareMapper
import com.renvadex.productDetail.core.data.model.PriceCompareResponse
import com.renvadex.productDetail.core.domain.model.Flag
import com.renvadex.productDetail.core.ui.pricecompare.model.PriceCompareItem
import com.renvadex.productDetail.core.ui.typedlist.TypedListAdapter
import com.renvadex.productDetail.core.ui.typedlist.TypedViewHolder
import com.renvadex.productDetail.core.ui.util.getOrSetAdapter
import com.renvadex.productDetail.core.ui.util.toSpannedList
import com.renvadex.productDetail.core.ui.util.toSpannedText
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.productDetail.utils.getPageIdFromLogData
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.JsonConfigPretty
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.setVisibleIfNotEmpty
import com.renvadex.util.setVisibleIfNotEmptyWithBinding
import com.renvadex.util.withAlphaFloat
import com.renvadex.view.decoration.ItemSpacingDecoration
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject
import unnamed.density
import unnamed.dpToPx

class PriceCompareCell {
    /**
     * Builds a holder only for the price-compare row layout, and gives every holder the same
     * logger, cell position and raw items JSON.
     */
    class ItemAdapter(
        private val logger: TrackerAdapter,
        private val position: Int,
        private val itemsJson: JSONArray?
    ) : TypedListAdapter()
    {
        override fun getViewHolder(itemView: View, layoutResourceId: Int): TypedViewHolder? {
            return when (layoutResourceId) {
                LayoutIds.pd_price_compare_item -> ItemViewHolder(itemView, logger, position, itemsJson)
                else -> {
                    // An unknown layout throws an IllegalArgumentException.
                    throw IllegalArgumentException("Unknown layout resource ID: $layoutResourceId")
                }
            }
        }
    }

    /**
     * Binds one PriceCompareItem into a ReviewItemBinding row and sets up the row's click and
     * impression logging.
     */
    class ItemViewHolder(
        itemView: View,
        private val logger: TrackerAdapter,
        private val position: Int,
        private val itemsJson: JSONArray?
    ) : TypedViewHolder(itemView) {
        private val binding = ReviewItemBinding.bind(itemView)
        /**
         * Scales dp values to pixels in bind; at density 3, for example, the 4f corner radius
         * becomes 12px.
         */
        private val density = binding.root.density

        /**
         * Bridges the untyped adapter call to the typed bind; any other object type throws
         * ClassCastException.
         */
        override fun bind(obj: Any) = bind(obj as PriceCompareItem)

        @SuppressLint("SetTextI18n")
        fun bind(item: PriceCompareItem) {
            binding.rootLayout.background = GradientDrawable().apply {
                cornerRadius = 4f * density
            }

            // The header block receives compareMessage and is set up in the lambda; with no colour
            // string the background falls back to white.
            binding.headerLayout.setVisibleIfNotEmpty(item.compareMessage) { compareView, compareMessage ->
                compareView.setBackgroundColor(
                    compareMessage.backgroundColor
                        ?.let { Color.parseColor(it) }
                        ?: Color.WHITE
                )
                binding.comparisonIcon.setImageUrl(compareMessage.iconUrl)
                // Highlighted segments are joined with no separator into one spannable; when
                // highlightTextArray is null, the plain text is used instead.
                binding.comparisonTextView.text = compareMessage.highlightTextArray?.toSpannedList("#FF0038")?.joinTo(SpannableStringBuilder(), "")
                    ?: compareMessage.text
            }


            // Lowest-price offers get bold white text on a solid accent-coloured button; other
            // offers get normal accent text on white with a translucent accent border.
            val (textColor, isBold) = if (item.isLowestPrice) Pair(Color.WHITE, true) else Pair(Color.parseColor("#FF0038"), false)
            val (borderColor, bgColor) = if (item.isLowestPrice) Pair(Color.parseColor("#FF0038"), Color.parseColor("#FF0038")) else Pair(Color.parseColor("#3DFF0038"), Color.WHITE)
            binding.purchaseTextView.setTextColor(textColor)
            binding.purchaseTextView.setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
            binding.purchaseTextView.background = GradientDrawable().apply {
                setColor(bgColor)
                cornerRadius = 4f * density
                // Stroke width is density truncated to an int, so density 2.75 gives a 2px border.
                setStroke(density.toInt(), borderColor)
            }

            binding.storeNameTextView.text = item.storeName
            // Clears flag icons left over from the previous item a recycled holder showed, so
            // icons don't pile up; any failure here is swallowed.
            runCatching {
                binding.titleFlagLayout.removeAllViews()
            }
            item.flags?.forEach { flag ->
                val icon = ImageView(binding.root.context)
                // Each flag icon is 18dp tall with wrapped width and a 4dp gap on its right.
                icon.layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    (icon.density * 18).toInt()
                ).apply {
                    rightMargin = (icon.density * 4f).toInt()
                }
                // Stops binding entirely once the hosting activity is gone
                val context: Context = binding.root.context
                    .takeIf { it is FragmentActivity && !it.isDestroyed } ?: return
                // Glide is tied to the live activity context, and clearOnDetach releases the
                // request when the icon leaves the window.
                Glide.with(context)?.load((flag as Flag).imageUrl)?.into(icon)?.clearOnDetach()
                binding.titleFlagLayout.addView(icon)
            }

            binding.priceTextView.setText(item.formattedPrice)
            binding.priceTextView.setTextColor(
                if (item.isLowestPrice) Color.parseColor("#FF0038")
                else Color.parseColor("#111111")
            )

            // Unit and optional-price text are joined directly, with no separator between them.
            binding.priceUnitTextView.text = item.priceUnit + item.optPrcText
            binding.priceUnitTextView.setTextColor(
                if (item.isLowestPrice) Color.parseColor("#FF0038")
                else Color.parseColor("#111111")
            )

            binding.deliveryFeeTextView.text = item.deliveryFeeText

            // filledBy is null rather than false when deliveryFullText is null.
            val filledBy = item.deliveryFullText?.isNotEmpty()

            binding.deliveryTextView.setVisibleIfNotEmpty(filledBy) { deliverView, _ ->
                deliverView.text = item.deliveryFullText
            }

            // Reviews are hidden only when the count string is exactly "(0)"; "(12)" shows the
            // stars, and so does an empty string.
            val isZeroRev = item.reviewCount == "(0)"
            binding.reviewStarView.setVisibleIfNotEmptyWithBinding(!isZeroRev) { innerBinding, _ ->
                innerBinding.reviewRatingText.text = item.reviewSatisfy.toString()
                innerBinding.reviewCountText.text = item.reviewCount
                innerBinding.reviewCountText.setTextColor(Color.parseColor("#949494"))
            }

            // The dot separator appears only when both the review block and the purchase count are
            // shown.
            binding.dotTextView.visibility = if (isZeroRev || item.purchaseCount.isEmpty()) View.GONE else View.VISIBLE

            binding.purchaseCountTextView.setVisibleIfNotEmpty(item.purchaseCount.isNotEmpty()) { pur, _ ->
                pur.text = toColoredPurchaseCount(item.purchaseCount)
            }

            // The wrapper stays visible while either child has content; the empty lambda means
            // only visibility is set.
            binding.reviewPurchaseLayout.setVisibleIfNotEmpty(!isZeroRev || item.purchaseCount.isNotEmpty()) { _, _ -> }

            val buttonLabel = item.buttonText
            // logDataJson reads the raw JSON entry at this row's adapter position, which assumes
            // the mapped rows keep the order of the raw items. Any position outside 0 until the
            // array length gives null, such as -1 for an unbound holder or a raw array shorter
            // than the list.
            val itemsLength = itemsJson?.length() ?: 0
            val adapterPos = absoluteAdapterPosition
            val logDataJson = itemsJson
                ?.takeIf { adapterPos in 0 until itemsLength }
                ?.optJSONObject(adapterPos)
                ?.optJSONObject("logData")
                ?.optJSONObject("dataBody")
                ?.optJSONObject("filter_object")

            // Positions in the log are 1-based: L1 is the cell position and L2 is the row position
            // read at click time, so cell 3, row 0 logs L1 4 and L2 1. label_type is "Y" only when
            // isCurrentProduct is true; both null and false give "N".
            val click = { view: View ->
                val log = TrackingLog("click.price_compare.product").apply {
                    putStringField(Log20BodyField.BTN_NAME, buttonLabel)
                    putStringField(Log20BodyField.CONTENT_TYPE, "PRODUCT")
                    putLongField(Log20BodyField.CONTENT_NO, item.productNo)
                    putIntField(Log20BodyField.POSITION_L1, position + 1)
                    putIntField(Log20BodyField.POSITION_L2, absoluteAdapterPosition + 1)
                    putLongField(Log20BodyField.LAST_DISCOUNT_PRICE, item.price)
                    putStringField(Log20BodyField.label_type, if(item.isCurrentProduct == true) "Y" else "N")
                    if (logDataJson != null) putJsonField(Log20BodyField.FILTER_OBJECT, logDataJson)
                }

                logger.logClick(view, log)
                HbComponentManager.getInstance().openAppLink(item.linkUrl)
            }

            // With no link, both the button and the row lose their listeners and clickability, so
            // a recycled holder cannot fire the previous item's click.
            if (item.linkUrl.isEmpty()) {
                binding.purchaseTextView.visibility = View.GONE
                binding.purchaseTextView.text = null
                binding.purchaseTextView.setOnClickListener(null)
                binding.purchaseTextView.isClickable = false
                itemView.setOnClickListener(null)
                itemView.isClickable = false
            } else {
                // A link with an empty button label hides the button, but the whole row stays
                // clickable.
                binding.purchaseTextView.visibility = if (buttonLabel.isNotEmpty()) View.VISIBLE else View.GONE
                binding.purchaseTextView.text = buttonLabel
                binding.purchaseTextView.setOnClickWithDebounce(onClick = click)
                itemView.setOnClickWithDebounce(onClick = click)
            }

            // Impression key passed to logImpression, distinct for each product number.
            val tag = "impression.price_compare.product_${item.productNo}}"
            val post = TrackingLog("impression.price_compare.product").apply {
                putStringField(Log20BodyField.BTN_NAME, buttonLabel)
                putStringField(Log20BodyField.CONTENT_TYPE, "PRODUCT")
                putLongField(Log20BodyField.CONTENT_NO, item.productNo)
                putIntField(Log20BodyField.POSITION_L1, position + 1)
                putIntField(Log20BodyField.POSITION_L2, absoluteAdapterPosition + 1)
                putLongField(Log20BodyField.LAST_DISCOUNT_PRICE, item.price)
                putStringField(Log20BodyField.label_type, if(item.isCurrentProduct == true) "Y" else "N")
                if (logDataJson != null) putJsonField(Log20BodyField.FILTER_OBJECT, logDataJson)
            }
            logger.logImpression(
                post,
                false,
                tag,
            )
        }
    }

    /**
     * Static entry points that the detail list calls to create and update this cell.
     */
    companion object {
        /**
         * Key used both to read embedded data from cellData and to return a fetched response
         * through the delegate callback.
         */
        const val DATA_KEY = "priceCompareData"
        /**
         * Key given to trackImpressionOnce for the fragment-level impression.
         */
        private const val KEY_PRICE_COMPARE_BRAZE_SENT = "KEY_PRICE_COMPARE_BRAZE_SENT"

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as RecyclerLayoutBinding

            binding.recyclerView.addItemDecoration(
                ItemSpacingDecoration(
                    binding.root.dpToPx(2),
                    false,
                )
            )

            // The page id comes from appDetail log data and is null when detailJson or appDetail
            // is missing.
            val logPageId = holder.delegate.detailJson
                ?.optJSONObject("appDetail")
                ?.getPageIdFromLogData()

            // The recycler view's tag carries the tracker shared by this cell's items
            binding.recyclerView.tag = TrackerAdapter(
                DedupLogger(logPageId)
            )
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val priceCompareData = cellData.optJSONObject(DATA_KEY)
            val referenceUrls = cellData.optJSONObject("referenceUrls")
            val priceCompareUrl = referenceUrls?.optString("priceCompareUrl")

            if (priceCompareData != null) {
                render(holder, priceCompareData, position, cellData.optString("prdNo"))
            } else if (priceCompareUrl.isNullOrBlank()) {
                hide(holder)
            } else {
                ProductUtils.fetchJson(priceCompareUrl,
                    onSuccess = { res ->
                        holder.delegate.callback?.onResult(position, DATA_KEY, res)
                    },
                    onError = {
                        hide(holder)
                    }
                )
            }

            // findFragment throws when the view has no hosting fragment; runCatching turns that
            // into null and skips the tracking call.
            runCatching { holder.parent.findFragment<ProductDetailFragment>() }
                .getOrNull()?.analyticsDataCollector
                ?.trackImpressionOnce(
                    info = holder.delegate.detailJson,
                    checkedKey = KEY_PRICE_COMPARE_BRAZE_SENT,
                    eventName = "impression.price_compare.product"
                )
        }

        /**
         * Turns the JSONObject into a string for kotlinx decoding. A decode failure is logged and
         * treated like empty data, so both it and an empty items list hide the cell.
         */
        private fun render(holder: BindingViewHolder, json: JSONObject, position: Int, productNo: String) {
            val binding = holder.binding as RecyclerLayoutBinding
            val jsonString = json.toString()
            // A new Json instance is built on every render and set up by JsonConfigPretty.
            val parser = Json { JsonConfigPretty.instance.configure(this) }
            val parsed = runCatching { parser.decodeFromString<PriceCompareResponse>(jsonString) }
            parsed.exceptionOrNull()?.let { AppLog.e("toModelResult", it.stackTraceToString()) }
            val priceCompare = parsed
                .getOrNull()
                ?.let { PriceCompareMapper.toPriceCompare(it) }

            val items = priceCompare?.items
            if (priceCompare == null || items.isNullOrEmpty()) return hide(holder)

            binding.rootLayout.visibility = View.VISIBLE
            val gradient = priceCompare.backgroundGradient
            // Top-to-bottom gradient whose end colours are each dimmed to 8% alpha, or plain white
            // when a colour is missing.
            binding.rootLayout.background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    gradient.startColor?.let { getDimmedColor(it) } ?: Color.WHITE,
                    gradient.endColor?.let { getDimmedColor(it) } ?: Color.WHITE,
                )
            )

            binding.titleText.text = priceCompare.title.toSpannedText("#111111")
            // Uses the UI-layer PriceCompareMapper, not the imported data-layer one; each row's
            // callback opens that row's link.
            val viewItems = items.map { item ->
                com.renvadex.productDetail.core.ui.pricecompare.model.PriceCompareMapper.create(item) { info -> HbComponentManager.getInstance().openAppLink((info as PriceCompareItem).linkUrl) }
            }

            // Throws ClassCastException unless createCell has already stored a TrackerAdapter in
            // the tag.
            val logger = binding.recyclerView.tag as TrackerAdapter
            // The factory builds an ItemAdapter holding this cell position and the raw items
            // array; submitList then delivers the mapped rows.
            binding.recyclerView.getOrSetAdapter {
                ItemAdapter(logger, position, json.optJSONArray("items"))
            }.submitList(viewItems)

            binding.footerText.text = priceCompare.cdpButtonText
            // A tap anywhere in the content area logs a catalog click, with L2 fixed at 1 and the
            // product number as CONTENT_NO, then opens cdpLink.
            binding.contentLayout.setOnClickWithDebounce { view ->
                logger.logClick(
                    view,
                    TrackingLog("click.price_compare.catalog").apply {
                        putStringField(Log20BodyField.CONTENT_TYPE, "CATALOG")
                        putStringField(Log20BodyField.CONTENT_NO, productNo)
                        putIntField(Log20BodyField.POSITION_L1, position + 1)
                        putIntField(Log20BodyField.POSITION_L2, 1)
                    }
                )
                HbComponentManager.getInstance().openAppLink(priceCompare.cdpLink)
            }
            // The catalog impression uses a constant key, so every catalog impression shares it.
            logger.logImpression(
                TrackingLog("impression.price_compare.catalog").apply {
                    putStringField(Log20BodyField.CONTENT_TYPE, "CATALOG")
                    putStringField(Log20BodyField.CONTENT_NO, productNo)
                    putIntField(Log20BodyField.POSITION_L1, position + 1)
                    putIntField(Log20BodyField.POSITION_L2, 1)
                },
                false,
                "impression.price_compare.catalog"
            )
        }

        /**
         * Only rootLayout is hidden; the recycler view's adapter and data stay untouched.
         */
        private fun hide(holder: BindingViewHolder) {
            (holder.binding as RecyclerLayoutBinding).rootLayout.visibility = View.GONE
        }

        /**
         * A malformed hex string falls back to white before the 0.08 alpha is applied, so "#zz"
         * gives white at 8% alpha.
         */
        private fun getDimmedColor(colorHex: String): Int {
            val color = runCatching { Color.parseColor(colorHex) }.getOrDefault(Color.WHITE)
            return color.withAlphaFloat(0.08f)
        }

        // Greys out the trailing count (e.g. "1,234+") of the purchase text
        private fun toColoredPurchaseCount(text: String): CharSequence {
            // A lazy prefix followed by trailing digits and commas, with an optional plus,
            // anchored at the end. "Purchased 1,234+" splits into a 10-character prefix and a grey
            // span from 10 to 16; text that ends in anything else is returned unchanged.
            val regex = Regex("""(.*?)([\d,]+\+?)$""")
            val match = regex.find(text)

            if (match != null) {
                // Only the prefix group is read; its length marks where the grey span starts, and
                // the span runs to the end of the text.
                val (prefix) = match.destructured
                val spannable = SpannableString(text)
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#949494")),
                    prefix.length,
                    spannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannable
            }

            return text
        }
    }
}
