/*
 * Binds one JSON item into a narrow, rounded grid cell that shows either a brand card or a product
 * card, chosen by "moduleType". createListCell inflates the layout, and updateListCell fills an
 * existing view with an item. updateListCell applies margins, attaches tracking data and works out
 * a per-item width from the container width. It then binds the rank badge, timer or promotion tag
 * before the card body. That width drives image sizes and text wrapping in each binder, and the
 * click handlers send click logs before opening the item's "linkUrl".
 */
package com.renvadex.cell.each

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductGridRoundNarrowBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.setMarginAll
import com.renvadex.util.setMargins4
import org.json.JSONArray
import org.json.JSONObject

abstract class ProductGridCell2 private constructor() {
    companion object {
        private const val TAG = "CellPuiProductGridRoundNarrow"

        @JvmStatic
        fun createListCell(context: Context, pItem: JSONObject, listener: CellCreator.CellClickListener?): View {
            // This only inflates the layout; content is bound later by updateListCell on the
            // returned root.
            return ProductGridRoundNarrowBinding.inflate(LayoutInflater.from(context)).root
        }

        @JvmStatic
        fun updateListCell(context: Context, pItem: JSONObject, pCell: View, pPosition: Int) {
            // bind expects pCell to be a root inflated from this layout, such as one returned by
            // createListCell.
            val binding = ProductGridRoundNarrowBinding.bind(pCell)
            try {
                // PUI 레이아웃 마진 처리
                PuiUtil.bindLayoutMargins(context, pCell, pItem)
                TrackingData.create(pItem, pItem.optJSONObject("logData")).attachTo(pCell)

                // 컨테이너 너비 계산
                val containerWidth =
                    (pCell.getTag(ViewIds.BASE_VIEW_TAG_ID) as ViewGroup?)?.measuredWidth
                        ?: ScreenInfo.shared().widthPx
                val visibleCount = if (Mobile11stApplication.debugEnabled) 4 else 2
                // Two 20dp side paddings and (visibleCount - 1) 8dp gaps are removed, then the
                // rest is split with integer division; if dp20 is 60 px and dp8 is 24 px, (1080 -
                // 120 - 24) / 2 = 468.
                val itemWidth =
                    (containerWidth - (Mobile11stApplication.dp20 * 2) -
                            (Mobile11stApplication.dp8 * (visibleCount - 1))) / visibleCount

                // Rank, timer and promotion state is bound for every module type, including
                // unknown ones.
                bindRankOrTimer(binding, pItem, itemWidth)

                // optString gives "" for a missing key, so items without "moduleType" are bound as
                // products.
                when (pItem.optString("moduleType")) {
                    "brand" -> bindBrandCell(pItem, binding, itemWidth)
                    "product", "" -> bindProductCell(
                        pItem,
                        binding,
                        context,
                        itemWidth,
                        pItem.optBoolean("isAmazon")
                    )

                    else -> {
                        // Unknown module types hide both bodies but keep the rank or promotion
                        // area set above.
                        binding.brandTypeLayout.visibility = View.GONE
                        binding.productTypeLayout.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                // A failure partway through is only logged, so the reused view can keep values
                // from an earlier bind.
                AppLog.logger.e(e)
            }
        }

        /**
         * A CellPopupDialogAd is built from adInfo's layerTitle and layerDesc only when at least
         * one of those keys exists; the missing one is read through optString's default.
         */
        fun showLayerInfo(pItem: JSONObject, v: View) {
            val adInfo = pItem.optJSONObject("adInfo")
            adInfo?.run {
                if (this.has("layerTitle") || this.has("layerDesc")) {
                    CellPopupDialogAd(
                        this.optString("layerTitle"), this.optString("layerDesc")
                    )
                }
            }
        }

        /**
         * Product cards use this as their root click, in this order: ad click tracking URLs from
         * adInfo (null when adInfo is absent), then the click log, then the link opened as an app
         * link.
         */
        fun onAdClick(
            context: Context, pItem: JSONObject, binding: ProductGridRoundNarrowBinding, v: View
        ) {
            val log = AccessLogger.getInstance()
            val adInfo = pItem.optJSONObject("adInfo")
            log.sendTrackingUrls(
                context, adInfo?.optJSONArray("adClickTrcUrl")
            )
            ClickTracker.sendClickLog(binding.root, TrackingLog(pItem))
            HbComponentManager.getInstance().openAppLink(pItem.optString("linkUrl"))
        }

        /**
         * Brand cards use this: it sends the click log, then opens "linkUrl" through openUrl
         * instead of openAppLink.
         */
        fun onItemClick(binding: ProductGridRoundNarrowBinding, pItem: JSONObject, v: View) {
            ClickTracker.sendClickLog(binding.root, TrackingLog(pItem))
            HbComponentManager.getInstance().openUrl(pItem.optString("linkUrl"))
        }

        fun bindBrandCell(
            pItem: JSONObject,
            binding: ProductGridRoundNarrowBinding,
            itemWidth: Int
        ) {
            try {
                binding.brandTypeLayout.visibility = View.VISIBLE
                binding.productTypeLayout.visibility = View.GONE

                // A missing or unparsable bgColor falls back to white, as the helper's name and
                // default argument indicate.
                binding.brandTypeLayout.setCardBackgroundColor(pItem.getColorOrParsedDefault("bgColor", "#FFFFFF"))

                // The square image is inset 16dp on each side, so 468 px with dp16 = 48 gives 372
                // px.
                val imageSize = itemWidth - (Mobile11stApplication.dp16 * 2)

                binding.brandCenterImage.layoutParams.width = imageSize
                binding.brandCenterImage.layoutParams.height = imageSize
                binding.brandCenterImage.setImageUrl(pItem.optString("imageUrl"))
                binding.brandCenterImage.loadImage(false)

                val labelWidth = itemWidth - Mobile11stApplication.dp16
                // split always returns at least one element, so textArr[0] exists even for empty
                // text.
                val textArr = pItem.optString("text").split("\n")

                binding.brandText1.text = textArr[0]
                DisplayUtil.wrapTextLines(binding.brandText1, labelWidth)

                val textView2 = binding.brandText2

                // The second segment shows only when the first wraps to a single line; segments
                // after the second are never shown.
                if (binding.brandText1.lineCount == 1) {
                    if (textArr.size > 1) {
                        textView2.text = textArr[1]
                        textView2.visibility = View.VISIBLE
                        DisplayUtil.wrapTextLines(textView2, labelWidth)
                    } else {
                        textView2.visibility = View.GONE
                    }
                } else {
                    textView2.visibility = View.GONE
                }

                binding.brandSubText.text = pItem.optString("subText")
                DisplayUtil.wrapTextLines(binding.brandSubText, labelWidth)

                // Both title lines share one colour, and the subtitle has its own.
                val color = pItem.getColorOrParsedDefault("textColor", "#ffffff")
                binding.brandText1.setTextColor(color)
                textView2.setTextColor(color)

                val subTexColor = pItem.getColorOrParsedDefault("subTextColor", "#ffffff")
                binding.brandSubText.setTextColor(subTexColor)

                binding.root.setOnClickListener { v -> onItemClick(binding, pItem, v) }

            } catch (e: Exception) {
                AppLog.logger.error(TAG, e)
            }
        }

        /**
         * There is no try here; exceptions reach the catch in updateListCell.
         */
        fun bindProductCell(
            pItem: JSONObject,
            binding: ProductGridRoundNarrowBinding,
            context: Context,
            itemWidth: Int,
            isAmazon: Boolean
        ) {
            binding.productTypeLayout.visibility = View.VISIBLE
            binding.brandTypeLayout.visibility = View.GONE

            // Amazon items get an 8dp inset on every side, so the image shrinks by 16dp, for
            // example 468 px to 420 px when dp8 is 24 px.
            val imgSize: Int = if (isAmazon) {
                itemWidth - (Mobile11stApplication.dp8 * 2)
            } else {
                itemWidth
            }

            if (isAmazon) {
                binding.viewProductImage.setMarginAll(Mobile11stApplication.dp8)
                binding.viewProductImage.layoutParams.width = imgSize
            } else {
                // Margins are reset explicitly because a reused view may still carry the Amazon
                // inset.
                binding.viewProductImage.setMargins4(0, 0, 0, 0)
                binding.viewProductImage.layoutParams.width = imgSize
            }

            binding.viewProductImage.bindProduct(
                pItem.optString("imageUrl"),
                pItem.optBoolean("isRestrictedRated"),
                pItem.optBoolean("isSoldOut"),
                1.0,
                imgSize,
                true
            )

            binding.productAd.let { view ->
                val adInfo = pItem.optJSONObject("adInfo")
                // The badge shows only when adInfo.useBadge is true; a missing adInfo hides it.
                view.visibility = if (adInfo?.optBoolean("useBadge") == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The badge listener is set even when the badge is hidden.
                view.setOnClickListener {
                    showLayerInfo(pItem, it)
                }
            }

            binding.textTitle.text = pItem.optString("prdNm")
            DisplayUtil.wrapTextLines(
                binding.textTitle,
                itemWidth - Mobile11stApplication.dp8
            )

            // Price text autosizes between 10 and 13 dip in 1-dip steps to fit its view.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                binding.price,
                10, 13, 1, TypedValue.COMPLEX_UNIT_DIP
            )

            binding.price.text = CellUtil.getSimplePriceSpannable(
                pItem.optString("discountRate"),
                pItem.optString("finalDscPrice"),
                pItem.optString("unitText"),
                pItem.optString("optPrcText")
            )

            // Screens 320dp wide or less drop the review count, e.g. 720 px at density 2.25 is
            // 320dp. Without a "review" object, the no-argument updateReview after the elvis is
            // called instead.
            pItem.optJSONObject("review")?.let {
                val point = it.optString("point")
                val dm = context.resources.displayMetrics
                val widthDp = dm.widthPixels / dm.density
                val isNarrow = widthDp <= 320f

                binding.viewRating.updateReview(
                    point,
                    if (isNarrow) null else it.optString("count"),
                    false,
                    PuiUtil.ReviewsThreshold.TEN_THOUSAND
                )

                // The rating view's spoken description gives the point value out of five.
                AccessibilityUtil.setDescriptionParts(
                    binding.viewRating,
                    "평점 5점 중에 ${point}점"
                )
            } ?: binding.viewRating.updateReview()

            binding.viewBenefits.renderDeliveryRows(
                pItem.optJSONArray("deliveryInfos")
            )

            // Visibility follows what renderDeliveryRows produced, so the benefits view stays
            // hidden when no rows were added.
            binding.viewBenefits.visibility =
                if (binding.viewBenefits.childCount > 0) View.VISIBLE else View.GONE

            // Every product card, ad or not, routes its root click through onAdClick.
            binding.root.setOnClickListener {
                onAdClick(context, pItem, binding, it)
            }
        }

        /**
         * The priority is: a non-blank rank first, then a timer, then only the first promotion
         * flag as a tag.
         */
        private fun bindRankOrTimer(
            binding: ProductGridRoundNarrowBinding,
            pItem: JSONObject,
            itemWidth: Int
        ) {
            val rankInfo = pItem.optJSONObject("rankInfo")
            val rank = rankInfo?.optString("rank")

            if (rankInfo != null && !rank.isNullOrBlank()) {
                val rankValue = rankInfo.optString("rank")

                if (rankValue.isNotBlank()) {
                    binding.rankTextView.apply {
                        text = rankValue
                        contentDescription = "${rankValue}위"
                        // isHighlight picks the 1-to-10 background with g14 text; otherwise the
                        // 11-and-over background with red text is used.
                        if (rankInfo.optBoolean("isHighlight")) {
                            setBackgroundResource(DrawableIds.bg_ranking_from_1_to_10)
                            setTextColor(
                                ContextCompat.getColor(
                                    context, ColorResources.g14
                                )
                            )
                        } else {
                            setBackgroundResource(DrawableIds.bg_ranking_from_11)
                            setTextColor(
                                ContextCompat.getColor(
                                    context, ColorResources.renvadex_red
                                )
                            )
                        }
                        visibility = View.VISIBLE
                    }
                    // Promotions are hidden but not cleared when a rank is shown.
                    binding.promotions.visibility = View.GONE

                    return
                }
            }

            binding.rankTextView.visibility = View.GONE
            // Clearing first keeps timers and tags from piling up in a reused cell.
            binding.promotions.removeAllViews()

            val timer = pItem.optJSONObject("timer")
            if (timer != null) {
                val promotionFlags = pItem.optJSONArray("promotionFlags")
                // The timer gets the first promotion flag, or null when there is none.
                binding.promotions.addTimer(
                    timer, true,
                    promotionFlags?.optJSONObject(0)
                )
                binding.promotions.visibility = View.VISIBLE
                return
            }

            // Only the first promotion flag is rendered, wrapped in a one-element array, or null
            // when the array or its first object is missing.
            CellUtil.renderTagsSimple(
                binding.promotions,
                pItem.optJSONArray("promotionFlags")?.optJSONObject(0)?.let {
                    JSONArray().put(it)
                },
                false,
                itemWidth,
                "#80000000"
            )
        }
    }
}
