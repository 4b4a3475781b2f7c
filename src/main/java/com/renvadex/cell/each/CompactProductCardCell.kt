/*
 * Builds and binds a compact product card for a list: createListCell inflates the card and
 * attaches its click handler, and updateListCell fills a reused view from one JSON object each
 * time it is shown. The bind step sets the image height from screen width, then the badge,
 * sold-out overlay, video or swatch, name, price and benefit text, tags, and an optional
 * horizontal row of sub-items served by ProductCardAdapter through bindItemsRecycler. Card clicks
 * read the data from the root view's tag, log the click, and open linkUrl1 unless the item is sold
 * out or click-disabled. Sub-item clicks open their own linkUrl.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.DimenResources
import com.renvadex.DrawableIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellImpressionTracker
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.SlopTouchHelper
import com.renvadex.databinding.GroupItemCardBinding
import com.renvadex.databinding.ProductCardCompactBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.TextStyler
import com.renvadex.util.optNonEmptyString
import com.renvadex.video.VideoDisplayUtil
import kotlin.math.round
import org.json.JSONArray
import org.json.JSONObject

abstract class CompactProductCardFactory {

    companion object {
        /**
         * Fraction of the screen width used as the product area height; on a 1080 px wide screen
         * the area becomes round(1080 × 0.5) = 540 px.
         */
        private val heightRatio = 0.50

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binding = ProductCardCompactBinding.inflate(LayoutInflater.from(context))
            // The listener is attached once at inflation and reads the current cell data from the
            // root tag at click time, so it follows whatever the view was last bound to.
            binding.root.setOnClickListener(onCardClick(binding, context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, convertView: View, position: Int) {
            // Any exception while binding is caught at the end and logged, leaving the view partly
            // bound instead of crashing the list.
            try {
                val binding = ProductCardCompactBinding.bind(convertView)
                PuiUtil.bindLayoutMargins(context, binding.root, json)
                AccessLogger.getInstance().trackImpressionList(context, json)
                // 디바이스 가용 폭에 heightRatio 비율을 곱한 값으로 높이를 설정한다.
                binding.prdLayout.layoutParams.height = round(ScreenInfo.shared().widthPx * heightRatio).toInt()

                // optString returns an empty string for a missing key, so an absent badge hides
                // the view; visibility is set in both branches because the view is reused.
                json.optString("badgeImageUrl").let { badgeImageUrl ->
                    binding.badgeImage.apply {
                        if (badgeImageUrl.isEmpty()) {
                            visibility = View.GONE
                        } else {
                            setImageUrl(badgeImageUrl)
                            visibility = View.VISIBLE
                        }
                    }
                }

                binding.prdImg.apply {
                    setDefaultImageResId(DrawableIds.thum_default)
                    setImageUrl(json.optString("imageUrl1"))
                }

                binding.loSoldOut.apply {
                    // Only "Y" in any letter case shows the overlay; a missing key defaults to
                    // "N".
                    visibility = if (json.optString("soldOutYn", "N").uppercase() == "Y") View.VISIBLE else View.GONE
                }

                // 섬네일 스와치와 동영상 스와치는 동시에 사용하지 않음
                val movieInfo = VideoDisplayUtil.getInstance().getMovieInfo(json)
                // A non-empty movie info takes precedence and hides the swatch; the swatch is
                // shown only when there is no video and a swatch object exists.
                if (movieInfo != null && movieInfo.length() > 0) {
                    binding.swatchCard.visibility = View.GONE
                } else {
                    val swatchJSON = json.optJSONObject("swatch")
                    if (swatchJSON != null) {
                        binding.swatchCard.visibility = View.VISIBLE

                        val swatchText = swatchJSON.optNonEmptyString("text")
                        val swatchImagesJSONArray = swatchJSON.optJSONArray("images")
                        // Each images entry is read as an object whose imageUrl string is taken;
                        // if reading throws, the whole array becomes null rather than partly
                        // filled.
                        val swatchImages: Array<String>? = if (swatchImagesJSONArray != null) {
                            try {
                                if ("imageUrl" == "") {
                                    Array(swatchImagesJSONArray.length()) { swatchImagesJSONArray.optString(it) }
                                } else {
                                    Array(swatchImagesJSONArray.length()) { swatchImagesJSONArray.optJSONObject(it).optString("imageUrl") }
                                }
                            } catch (e: Exception) { null }
                        } else {
                            null
                        }

                        binding.viewSwatch.updateOptions(swatchText, swatchImages)
                    } else {
                        binding.swatchCard.visibility = View.GONE
                        // Calling updateOptions with no arguments clears options left from an
                        // earlier bind of this reused view.
                        binding.viewSwatch.updateOptions()
                    }
                }

                binding.tvProductName.text = json.optString("prdNm")

                val isBeforeSale = json.optBoolean("isBeforeSale")
                val priceRow = binding.priceRow
                val benefitArea = binding.benefitArea
                // Before-sale items hide both the price row and the benefit area, so nudging and
                // benefit text are not rebuilt for them.
                if (isBeforeSale) {
                    priceRow.visibility = View.GONE
                    benefitArea.visibility = View.GONE
                } else {
                    priceRow.visibility = View.VISIBLE
                    benefitArea.visibility = View.VISIBLE
                    // getPriceInfo returns a pair that is split into the price text and its unit
                    // label.
                    val (priceText, priceUnit) = CellUtil.getPriceInfo(json)
                    binding.tvPrice.text = priceText
                    binding.tvPriceDescription.text = priceUnit

                    val nudgingJSONArray = json.optJSONArray("nudging")
                    binding.tvNudging.apply {
                        if (nudgingJSONArray != null) {
                            try{
                                visibility = View.VISIBLE
                                setArray(nudgingJSONArray)
                            } catch(e: Exception) {
                                AppLog.logger.logException(e)
                            }
                        } else {
                            visibility = View.GONE
                        }
                    }

                    binding.tvBenefit.apply {
                        // Cleared first because everything below only appends, and the view still
                        // holds text from its previous bind.
                        text = ""

                        // text only append style
                        json.optJSONObject("deliveryBenefit")?.let { obj ->
                            if (!obj.isNull("text")) {
                                append(TextStyler.formatText(
                                        obj.optString("text"), obj.optString("color", "#949494"), false, 0)
                                )

                                append(TextStyler.applyStyles(
                                    " • ", "#949494")
                                )
                            }
                        }


                        var itemsJSONArray :JSONArray?

                        val benefitJSONObject = json.optJSONObject("benefitStandard")
                        itemsJSONArray = benefitJSONObject?.optJSONArray("app")
                        // Without benefitStandard.app the benefit view is hidden only if nudging
                        // is also hidden; when nudging is visible the benefit view's current
                        // visibility is left unchanged.
                        if(benefitJSONObject == null || itemsJSONArray == null) {

                            if(binding.tvNudging.visibility != View.VISIBLE){
                                binding.tvBenefit.visibility = View.GONE
                            }

                        } else {
                            binding.tvBenefit.visibility = View.VISIBLE

                            val itemListSize = itemsJSONArray.length()
                            // app is an array of rows, each row an array of styled text objects,
                            // and at most the first two rows are rendered; with three rows, rows 0
                            // and 1 are appended with one bullet between them and row 2 is
                            // dropped.
                            for (outerList in 0 until itemListSize) {
                                if (outerList >= 2) break

                                append(
                                    SpannableStringBuilder().apply {
                                        /** 표제 텍스트 속성 지정 **/
                                        itemsJSONArray.optJSONArray(outerList).let { menuItem ->
                                            for (innerList in 0 until menuItem.length()) {

                                                // Non-object entries are skipped; each text object
                                                // supplies its own text, color (default #333333),
                                                // bold flag and size.
                                                menuItem.optJSONObject(innerList)
                                                    ?.let { textObj ->
                                                        append(
                                                            TextStyler.formatText(
                                                                textObj.optString("text"),
                                                                textObj.optString("color", "#333333"),
                                                                textObj.optBoolean("isBold"),
                                                                textObj.optInt("size")
                                                            )
                                                        )
                                                    }
                                            }
                                        }
                                    }
                                )

                                // The bullet goes only after the first row and only when a second
                                // row exists, so a single row gets no trailing separator.
                                if (outerList == 0 && itemsJSONArray.length() > 1)
                                    append(TextStyler.applyStyles(" • ", "#949494"))
                            }
                        }
                    }
                }

                binding.tagViewGroup.let {
                    // Tags are cleared first so a reused view does not pile up tags from earlier
                    // binds; timer, promotion flags, then logo with country text are added in that
                    // order.
                    it.removeAllViews()
                    json.optJSONObject("timer")?.let { timerJson ->
                        it.addTimerTag(timerJson, null, DrawableIds.img_timer, PuiUtil.dpToPx(5),1)
                    }

                    CellUtil.renderTags(it, json.optJSONArray("promotionFlags"), null, false)

                    // Missing logo or country objects pass null values to addImageTag and
                    // buildStyledText.
                    it.addImageTag(
                        json.optJSONObject("logo")?.optString("imageUrl", ""),
                        TextStyler.buildStyledText(
                            json.optJSONObject("country")?.optString("text", ""),
                            json.optJSONObject("country")?.optString("color", "")
                        )
                    )
                }

                // video cell
                VideoDisplayUtil.getInstance().bindVideo(context, binding.root, json, false, true)

                CellUtil.bindExtraPopup(binding.root, json)

                // Items
                val rowItems = json.optJSONArray("items")?.takeIf { it.length() > 0}
                // takeIf turns an empty items array into null, so it is handled like a missing
                // one: the list is hidden and an empty list goes to impression tracking.
                val rowItemsInfo = if (rowItems != null) {
                    bindItemsRecycler(binding.list, rowItems)
                } else {
                    binding.list.visibility = View.GONE
                    emptyList()
                }

                // log
                val itemTrackingDataList = ArrayList<TrackingData.Snapshot>()
                // The same itemTrackingDataList instance goes into the TrackingData attached to
                // the view and into the impression tracker, so entries added by either are visible
                // to both.
                TrackingData.create(json, json.optJSONObject("logData")).setItemTrackingList(itemTrackingDataList).attachTo(convertView)

                // rowItemsInfo is the filtered list returned by bindItemsRecycler, so its indices
                // match the adapter positions in binding.list.
                CellImpressionTracker.bindImpressionTracking(
                    context, convertView,
                    recycler = binding.list, json, rowItemsInfo, true, itemTrackingDataList
                )

            } catch(e: Exception) {
                AppLog.logger.logException("CellPuiProductCardCompact", e)
            }
        }

        /**
         * Copies only the object entries of the array, so the result can be shorter than the JSON
         * array; a fresh layout manager and adapter are installed on every call, and the same list
         * backs the adapter and is returned to the caller.
         */
        fun bindItemsRecycler(recyclerView: RecyclerView, itemsJSONArray: JSONArray): List<JSONObject> {
            val items = ArrayList<JSONObject>()
            for (index in 0 until itemsJSONArray.length()) {
                itemsJSONArray.optJSONObject(index)?.let { items.add(it) }
            }
            recyclerView.visibility = View.VISIBLE
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = ProductCardAdapter(items)
            SlopTouchHelper.addSlopTouchListener(recyclerView)
            return items
        }

        /**
         * The cell data comes from the root view's tag as a CellCreator.CellTag; a missing or
         * differently typed tag makes the cast throw, and the catch logs it. Ad-click and
         * view-click logging run before the sold-out and click-disabled checks, so those cards are
         * still logged but open no link.
         */
        private fun onCardClick(binding: ProductCardCompactBinding, context: Context) = View.OnClickListener { clickedView ->

            try {
                val cellData = (binding.root.tag as CellCreator.CellTag).data

                AccessLogger().trackAdClicks(context, cellData)

                ClickTracker.trackView(binding.root, TrackingLog(cellData))

                if (cellData != null) {
                    if ("Y".equals(cellData.optString("soldOutYn"), ignoreCase = true)) {
                        return@OnClickListener
                    }

                    if (cellData.optBoolean("isClickDisabled")) {
                        return@OnClickListener
                    }

                    val linkUrl = cellData.optString("linkUrl1")
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }

            } catch(e: Exception) {
                AppLog.logger.logException("CellPuiProductCardCompact", e)
            }

        }

        class ProductCardAdapter(private val items: List<JSONObject>) : RecyclerView.Adapter<ProductCardAdapter.ProductCardViewHolder>() {
            /**
             * 52 dp converted to pixels once per adapter and used as the width of every sub-item
             * image.
             */
            private val imageSize = PuiUtil.dpToPx(52)
            class ProductCardViewHolder(val binding: GroupItemCardBinding) : RecyclerView.ViewHolder(binding.root)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCardViewHolder {
                return ProductCardViewHolder(GroupItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            override fun onBindViewHolder(holder: ProductCardViewHolder, position: Int) {
                bindItem(holder, position)
            }

            override fun getItemCount(): Int = items.size

            private fun bindItem(holder: ProductCardViewHolder, position: Int) {
                val json = items[position]
                val binding = holder.binding
                // The item JSON is stored on the root view, replacing any tag from a previous bind
                // of this holder.
                binding.root.tag = json

                binding.ivGroupItemImage.apply {
                    bindProduct(json.optString("imageUrl"), json.optBoolean("isRestrictedRated"), imageWidth = imageSize, applyWidth = true)
                }

                binding.tvGroupItemName.text = json.optString("prdNm")

                val discountRate = json.optString("discountRate").trim()
                // Blank, "0" and "0%" hide the rate. A numeric value such as "15%" or "15" is
                // shown as "15%" in bold at the f_14 size; other text such as "SALE" is shown
                // unchanged in normal weight at f_12.
                if (discountRate.isNotEmpty() && discountRate != "0" && discountRate != "0%") {
                    binding.tvDiscountRate.visibility = View.VISIBLE
                    val target = discountRate.removeSuffix("%")
                    if(TextUtils.isDigitsOnly(target)) {
                        binding.tvDiscountRate.text = "$target%"
                        binding.tvDiscountRate.setTypeface(null, Typeface.BOLD)
                        binding.tvDiscountRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.root.context.resources.getDimension(DimenResources.f_14))
                    } else {
                        binding.tvDiscountRate.text = discountRate
                        binding.tvDiscountRate.setTypeface(null, Typeface.NORMAL)
                        binding.tvDiscountRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.root.context.resources.getDimension(DimenResources.f_12))
                    }
                } else {
                    binding.tvDiscountRate.visibility = View.GONE
                }

                binding.tvGroupItemPrice.text = CellCreator.addThousandsSeparators(json.optString("finalDscPrice"))

                // A blank unitText falls back to 원, and optPrcText is always appended; an empty
                // unitText with optPrcText "~" gives "원~".
                val unitText = json.optString("unitText").ifBlank { "원" } + json.optString("optPrcText")
                binding.tvGroupItemUnit.text = unitText

                val deliveryCharge = json.optString("deliveryCharge")
                if (deliveryCharge.isNotBlank()) {
                    binding.tvDeliveryCharge.visibility = View.VISIBLE
                    binding.tvDeliveryCharge.text = deliveryCharge
                } else {
                    binding.tvDeliveryCharge.visibility = View.GONE
                }

                // A new listener is set on each bind so the click uses this position's JSON, not
                // the one the holder was first bound to.
                binding.root.setOnClickListener { onItemClick(binding, json) }
            }

            companion object {
                /**
                 * The click is logged every time, but navigation happens only when linkUrl is not
                 * blank; any exception is logged.
                 */
                private fun onItemClick(binding: GroupItemCardBinding, json: JSONObject) {

                    try {
                        ClickTracker.trackView(binding.root, TrackingLog(json))
                        val itemLinkUrl = json.optString("linkUrl")
                        if (itemLinkUrl.isNotBlank()) {
                            HbComponentManager.getInstance().openAppLink(itemLinkUrl)
                        }
                    } catch (e: Exception) {
                        AppLog.logger.logException("CellPuiProductCardCompact", e)
                    }

                }
            }
        }
    }
}
