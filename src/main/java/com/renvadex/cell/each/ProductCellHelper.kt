/*
 * Renders one product deal row from a product JSON object. createListCell inflates the layout once
 * and sizes the image and swatch by screen density. updateListCell runs on each bind and fills
 * title, image with ad overlay, price, shipping origin, swatch, promotions, rating and benefit
 * rows, then sets the click handler. The density check and pixel sizes are computed once, when the
 * companion object is initialised, and shared by every cell, and getContentWidth derives text
 * widths from them. Because views are reused, each section either rebinds or resets its view, and
 * any exception is logged, leaving later sections unbound.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.Mobile11stApplication
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.ProductListDealboxBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.TextStyler
import com.renvadex.util.concatNullable
import com.renvadex.util.optNonEmptyString
import com.renvadex.view.TagViewGroup
import com.renvadex.view.standard.BenefitsView
import com.renvadex.view.standard.ProductImageView
import com.renvadex.view.standard.RatingView
import com.renvadex.view.standard.ShippingOriginView
import com.renvadex.view.standard.SwatchView
import org.json.JSONObject

internal abstract class ProductCellHelper {

    companion object {
        /**
         * Dp amounts that getContentWidth subtracts from the screen width, for small and large
         * screens.
         */
        private const val CELL_SMALL_RATIO = 158
        private const val CELL_LARGE_RATIO = 202

        private val smallCellSize = PuiUtil.dpToPx(80)
        private val largeCellSize= PuiUtil.dpToPx(124)
        /**
         * Screens at or below DENSITY_XHIGH (320 dpi) count as small: 80 dp image, at most two
         * swatch images and the 158 dp offset.
         */
        private val smallScreen = Mobile11stApplication.densityDpi <= DisplayMetrics.DENSITY_XHIGH

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binding = ProductListDealboxBinding.inflate(LayoutInflater.from(context))

            binding.viewProductImage.layoutParams.height = if (smallScreen) smallCellSize else largeCellSize
            binding.viewProductImage.layoutParams.width = if (smallScreen) smallCellSize else largeCellSize

            binding.viewSwatch.maxImageCount = if (smallScreen) 2 else 3
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, itemLayout: View, position: Int) {
            val binding = ProductListDealboxBinding.bind(itemLayout)
            try {

                PuiUtil.bindLayoutMargins(context, itemLayout, data)
                TrackingData.createFrom(data, data.optJSONObject("logData")).attachTo(itemLayout)

                val isSoldout = data.optBoolean("isSoldOut", false)
                // A missing or empty title hides the whole title frame; a failure while setting or
                // adjusting the text is logged without stopping the rest of the bind.
                data.optNonEmptyString("title")?.let {
                    binding.frameTitle.visibility = View.VISIBLE
                    binding.dealTitle.apply {
                        try {
                            text = it
                            DisplayUtil.adjustTextView(this)
                        } catch (e: Exception) {
                            AppLog.e(e)
                        }
                    }
                } ?: run {
                    binding.frameTitle.visibility = View.GONE
                }

                // imageAspectRatio defaults to 1.0, a square, when absent.
                binding.viewProductImage.bindProduct(data.optString("imageUrl"), data.optBoolean("isRestrictedRated"), isSoldout, data.optDouble("imageAspectRatio", 1.0), 0, false, true)
                // With adInfo, the badge follows adInfo.useBadge and a tap runs showLayerPopup;
                // without it, the no-argument call rebinds the reused view without ad data.
                data.optJSONObject("adInfo")?.let { adInfo ->
                    binding.viewProductImage.bindAdOverlay(adInfo.optBoolean("useBadge", false)) {
                        showLayerPopup(adInfo, it)
                    }
                } ?: run {
                    binding.viewProductImage.bindAdOverlay()
                }

                PuiUtil.bindPrice(itemLayout, data)

                val logo = data.optJSONObject("logo")
                val country = data.optJSONObject("country")
                // The origin view is reset only when both are absent. If only one exists, the
                // other side passes null, e.g. a country without a logo gives a null image URL
                // plus the styled country text.
                if (logo == null && country == null) {
                    binding.viewShipping.setOriginInfo()
                } else {
                    binding.viewShipping.setOriginInfo(
                        (logo?.optNonEmptyString("imageUrl")),
                        TextStyler.formatText(
                            country?.optNonEmptyString("text"),
                            country?.optNonEmptyString("color")
                        )
                    )
                }

                data.optJSONObject("swatch")?.let { swatch ->
                    val text = swatch.optNonEmptyString("text")
                    // Reads the imageUrl of each element. An element that is not an object makes
                    // optJSONObject return null, and the resulting exception turns the whole array
                    // into null instead of failing the bind.
                    val images = swatch.optJSONArray("images")?.let { array ->
                        try {
                            // 키가 비어 있으면 문자열 배열로, 아니면 각 객체의 키 값으로 읽는다
                            val key = "imageUrl"
                            if (key.isEmpty()) {
                                Array(array.length()) { index -> array.optString(index) }
                            } else {
                                Array(array.length()) { index -> array.optJSONObject(index).optString(key) }
                            }
                        } catch (e: Exception) {
                            null
                        }
                    }
                    binding.viewSwatch.updateOptions(text, images)
                } ?: run {
                    binding.viewSwatch.updateOptions()
                }

                // Cleared first because the view is reused; the timer goes in before the tags, and
                // the section shows only if at least one child was added.
                binding.viewPromotions.removeAllViews()
                data.optJSONObject("timer")?.let { timerData ->
                    binding.viewPromotions.addTimer(timerData)
                }
                if (data.has("promotionFlags")) {
                    CellUtil.renderTagsSimple(binding.viewPromotions, data.optJSONArray("promotionFlags"), false, getContentWidth())
                }
                binding.viewPromotions.visibility = if (binding.viewPromotions.childCount > 0) View.VISIBLE else View.GONE

                binding.textTitle.let {
                    it.text = data.optString("prdNm")
                    DisplayUtil.wrapTextLines(it, getContentWidth())
                }
                binding.viewRating.let { ratingView ->
                    data.optJSONObject("review")?.let { review ->
                        ratingView.updateReview(
                            review.optNonEmptyString("point"),
                            review.optNonEmptyString("count"),
                            review.optBoolean("isAmazon", false)
                        )
                    } ?: run {
                        ratingView.updateReview()
                    }
                    // The spoken description reads "rating N out of 5"; a review without point
                    // leaves N empty.
                    data.optJSONObject("review")?.let { review ->
                        val point = review.optString("point", "")
                        AccessibilityUtil.setDescriptionParts(
                            ratingView,
                            "평점 5점 중에 ${point}점"
                        )
                    }
                }

                // Rows are added in a fixed order: official seller, delivery, app benefits,
                // advertising statement. The section hides when nothing was added, and
                // markLastChildAsButton later acts on whichever child ends up last.
                binding.viewBenefits.let { benefitsView ->
                    benefitsView.removeAllViews()
                    addOfficialSeller(benefitsView, data)
                    addDeliveryRows(benefitsView, data)
                    addBenefitRows(benefitsView, data)
                    addAdvertiseStatement(benefitsView, data)
                    binding.viewBenefits.visibility = if (binding.viewBenefits.childCount > 0) View.VISIBLE else View.GONE
                }

                binding.productLayout.setOnClickListener {
                    handleCellClick(isSoldout, context, data, itemLayout, it)
                }

                // 접근성을 위한 시작
                resetProductImage(binding)
                markLastChildAsButton(binding.viewBenefits)
                // 접근성을 위한 끝
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * Adds a store-name row only when officialSeller exists. The presence of the label key is
         * passed apart from the styled label and storeName text, joined with a space, and hasTalk
         * defaults to false.
         */
        private fun addOfficialSeller(benefitsView: BenefitsView, jso: JSONObject) {
            jso.optJSONObject("officialSeller")?.let { seller ->
                benefitsView.addStoreNameView(
                    seller.has("label"),
                    TextStyler.concatTexts(
                        seller.optNonEmptyString("label"),
                        "#ff7e0e",
                        seller.optNonEmptyString("storeName"),
                        null,
                        " "
                    ),
                    seller.optBoolean("hasTalk", false)
                )
            }
        }

        /**
         * Each row of deliveryInfos is an array of parts and becomes one item between startItem
         * and attachCurrentItem. Text parts (the default type) are concatenated into one styled
         * string, image parts go to setImageUrl2, and other types, non-array rows and non-object
         * parts are skipped. E.g. [text "Free", image, text " shipping"] gives one item with the
         * image and "Free shipping".
         */
        private fun addDeliveryRows(benefitsView: BenefitsView, jso: JSONObject) {
            jso.optJSONArray("deliveryInfos")?.let { rows ->
                val rowCount = rows.length()
                for (i in 0 until rowCount) {
                    rows.optJSONArray(i)?.let { row ->
                        benefitsView.startItem()

                        var spanned: CharSequence? = null
                        val itemCount = row.length()
                        for (j in 0 until itemCount) {
                            row.optJSONObject(j)?.let { obj ->
                                when (obj.optString("type", "text")) {
                                    "text" ->
                                        spanned = spanned.concatNullable(TextStyler.formatText(
                                            obj.optString("text"),
                                            obj.optNonEmptyString("color"),
                                            obj.optBoolean("isBold"),
                                            obj.optInt("size")
                                        ))
                                    "image" -> {
                                        if(obj.optString("imageType") == "sktPass"){
                                            benefitsView.setItemSize()
                                        }
                                        benefitsView.setImageUrl2(obj.optString("imageUrl"))
                                    }
                                }
                            }
                        }
                        // Delivery text is dp44 narrower than benefit rows.
                        benefitsView.setItemText(spanned, getContentWidth() - Mobile11stApplication.dp44)
                        benefitsView.attachCurrentItem()
                    }
                }
            }
        }

        /**
         * Builds rows like addDeliveryRows, for benefit.app, but items start with startItem(true),
         * any type other than image is treated as text, and the text gets the full content width.
         */
        private fun addBenefitRows(benefitsView: BenefitsView, jso: JSONObject) {
            jso.optJSONObject("benefit")?.let { benefit ->
                benefit.optJSONArray("app")?.let { rows ->
                    val rowCount = rows.length()
                    for (i in 0 until rowCount) {
                        rows.optJSONArray(i)?.let { row ->
                            benefitsView.startItem(true)

                            var spanned: CharSequence? = null
                            val itemCount = row.length()
                            for (i in 0 until itemCount) {
                                row.optJSONObject(i)?.let { obj ->
                                    when (obj.optString("type", "text")) {
                                        "image" -> benefitsView.setImageUrl2(obj.optString("imageUrl"))
                                        else -> {
                                            spanned = spanned.concatNullable(TextStyler.formatText(
                                                obj.optString("text"),
                                                obj.optNonEmptyString("color"),
                                                obj.optBoolean("isBold"),
                                                obj.optInt("size")
                                            ))
                                        }
                                    }
                                }
                            }
                            benefitsView.setItemText(spanned, getContentWidth())
                            benefitsView.attachCurrentItem()
                        }
                    }
                }
            }
        }

        private fun addAdvertiseStatement(benefitsView: BenefitsView, jso: JSONObject) {
            jso.optNonEmptyString("advertiseStatement")?.let {
                benefitsView.addInfoText(TextStyler.formatText(it, "#249356"))
            }
        }

        /**
         * If dpToPx(202) returned 606 on a 1080-px large screen, the width would be 1080 - 606 =
         * 474 px; it is recomputed on each call.
         */
        private fun getContentWidth(): Int {
            return ScreenInfo.shared().widthPx - PuiUtil.dpToPx(if (smallScreen) CELL_SMALL_RATIO else CELL_LARGE_RATIO)
        }

        /**
         * With touch exploration on, appends the spoken word for button to the last benefits child
         * if it is a TextView. An empty view asks for getChildAt(-1), which returns null, so
         * nothing happens.
         */
        private fun markLastChildAsButton(benefitsView: BenefitsView) {
            if (Mobile11stApplication.isTouchExplorationEnabled) {
                val length = benefitsView.childCount
                benefitsView.getChildAt(length - 1)?.let { lastChildView ->
                    (lastChildView as? TextView)?.let { textView ->
                        AccessibilityUtil.appendDescription(textView, "버튼")
                    }
                }
            }
        }

        private fun resetProductImage(binding: ProductListDealboxBinding) {
            if (Mobile11stApplication.isTouchExplorationEnabled) {
                binding.viewProductImage.bindAdOverlay(false)
            }
        }

        /**
         * Sold-out products ignore clicks; otherwise the ad click tracking URLs go first, then the
         * click log, then linkUrl is opened.
         */
        private fun handleCellClick(isSoldout: Boolean, context: Context, data: JSONObject, itemLayout: View, view: View) {
            if (!isSoldout) {
                AccessLogger.getInstance().sendTrackingUrls(context, data.optJSONObject("adInfo")?.optJSONArray("adClickTrcUrl"))
                ClickTracker.sendClickLog(itemLayout, TrackingLog(data))
                HbComponentManager.getInstance().openUrl(data.optString("linkUrl"))
            }
        }

        /**
         * Builds the dialog only when layerTitle or layerDesc exists; a missing one is passed as
         * optString's empty default.
         */
        private fun showLayerPopup(adInfo: JSONObject, anchor: View) {
            if (adInfo.has("layerTitle") || adInfo.has("layerDesc")) {
                CellPopupDialogAd(
                    adInfo.optString("layerTitle"),
                    adInfo.optString("layerDesc")
                    )
            }
        }
    }
}
