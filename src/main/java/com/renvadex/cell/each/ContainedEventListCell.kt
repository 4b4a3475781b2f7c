/*
 * Builds and binds a list cell for a contained event entry from a JSON object. createListCell
 * inflates the layout and wires a click on contentRoot to openEventLink. updateListCell applies
 * margins, stores a CellTag and tracking data on the view, then runs the edge style, image,
 * promotion flag and title/price binders in that order. openEventLink reads the CellTag that
 * updateListCell stored, so a click before any update finds no tag and does nothing. Exceptions in
 * the click path and in updateListCell are caught and logged, not thrown.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.renvadex.ColorResources
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductListContainedEventBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrNull
import org.json.JSONObject

/** PUI 쎌 - 포함형 기획전 */
abstract class ContainedEventListCell {

    companion object {

        /**
         * The link opens only when the root carries a CellTag whose data is not marked
         * isEventClosed. The click is tracked after that check, so a closed event records no
         * click.
         */
        private fun openEventLink(binding: CellPuiProductListContainedEventBinding, @Suppress("UNUSED_PARAMETER") v: View) {
            try {
                // 이벤트 종료 상태 체크
                val bindingTag = binding.root.tag
                // A tag of any other type, or no tag at all, becomes null here and ends the click.
                val t = if (bindingTag is CellCreator.CellTag) bindingTag else null
                if (t == null || t.data.optBoolean("isEventClosed")) {
                    return
                }

                ClickTracker.track(binding.root)
                val url = t.data.optString("linkUrl")
                HbComponentManager.getInstance().openAppLink(url)
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductListContainedEvent", e)
            }
        }

        /**
         * The bgColor step is the same in every branch: the data's bgColor, or the default
         * contained background when it is absent or unparseable. Only the two rounded overlays
         * vary. topRound shows the top one, bottomRound the bottom one and allRound both. Any
         * other value, including a missing key, shows neither.
         */
        fun bindEdgeStyle(b: CellPuiProductListContainedEventBinding, cellData: JSONObject) {
            when (cellData.optString("edgeStyle")) {
                "topRound" -> {
                    b.edgeTopRoundView.visibility = View.VISIBLE
                    b.edgeBottomRoundView.visibility = View.GONE
                    b.bgLayout.setBackgroundColor(
                        cellData.getColorOrNull("bgColor")
                            ?: ContextCompat.getColor(b.root.context, ColorResources.pui_contained_default_background)
                    )
                }
                "bottomRound" -> {
                    b.edgeTopRoundView.visibility = View.GONE
                    b.edgeBottomRoundView.visibility = View.VISIBLE
                    b.bgLayout.setBackgroundColor(
                        cellData.getColorOrNull("bgColor")
                            ?: ContextCompat.getColor(b.root.context, ColorResources.pui_contained_default_background)
                    )
                }
                "allRound" -> {
                    b.edgeTopRoundView.visibility = View.VISIBLE
                    b.edgeBottomRoundView.visibility = View.VISIBLE
                    b.bgLayout.setBackgroundColor(
                        cellData.getColorOrNull("bgColor")
                            ?: ContextCompat.getColor(b.root.context, ColorResources.pui_contained_default_background)
                    )
                }
                else -> {
                    b.edgeTopRoundView.visibility = View.GONE
                    b.edgeBottomRoundView.visibility = View.GONE
                    b.bgLayout.setBackgroundColor(
                        cellData.getColorOrNull("bgColor")
                            ?: ContextCompat.getColor(b.root.context, ColorResources.pui_contained_default_background)
                    )
                }
            }
        }

        /**
         * The image is fixed at 90dp wide. The sold-out, restricted and closed flags pass straight
         * through, and each missing key reads as false.
         */
        fun bindImage(b: CellPuiProductListContainedEventBinding, cellData: JSONObject) {
            b.productImage.bindProduct(
                imageUrl = cellData.optString("imageUrl"),
                isRestrictedRated = cellData.optBoolean("isRestrictedRated"),
                isSoldOut = cellData.optBoolean("isSoldOut"),
                imageWidth = PuiUtil.dpToPx(90),
                applyWidth = true,
                isEventClosed = cellData.optBoolean("isEventClosed")
            )
        }

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun createListCell(
            activity: Context, cellData: JSONObject,
            cellClickListener: CellCreator.CellClickListener?
        ): View {
            // Inflated without a parent and not attached, so the caller places the returned root.
            val binding = CellPuiProductListContainedEventBinding.inflate(LayoutInflater.from(activity), null, false)
            // The listener sits on contentRoot, not the root. It reads the tag only at click time,
            // so it sees the data from the latest updateListCell.
            binding.contentRoot.setOnClickListener { v -> openEventLink(binding, v) }
            return binding.root
        }

        /**
         * A missing maxDiscount object or blank text hides the label. When shown, the color falls
         * back to renvadex_red if "color" is absent or does not parse.
         */
        fun bindMaxDiscount(b: CellPuiProductListContainedEventBinding, cellData: JSONObject) {
            val maxDiscount = cellData.optJSONObject("maxDiscount")
            val maxDiscountText = maxDiscount?.optString("text") ?: ""
            if (maxDiscountText.isBlank()) {
                b.maxDiscountText.visibility = View.GONE
            } else {
                b.maxDiscountText.visibility = View.VISIBLE
                b.maxDiscountText.text = maxDiscountText
                b.maxDiscountText.setTextColor(
                    maxDiscount?.getColorOrNull("color") ?: ContextCompat.getColor(b.maxDiscountText.context, ColorResources.renvadex_red)
                )
            }
        }

        /**
         * renderTagsSimple fills the container from the array. Visibility then follows the
         * resulting child count, so a missing array, or one that yields no children, hides the
         * row.
         */
        fun bindPromotionFlags(b: CellPuiProductListContainedEventBinding, cellData: JSONObject) {
            val promotionFlagsArray = cellData.optJSONArray("promotionFlags")
            CellUtil.renderTagsSimple(b.promotionFlags, promotionFlagsArray)
            b.promotionFlags.visibility = if (b.promotionFlags.childCount != 0) View.VISIBLE else View.GONE
        }

        /**
         * Promotional text and price are mutually exclusive, and extraText wins. For example,
         * extraText "Sale soon" shows that text and hides priceRow. A blank extraText with
         * finalDscPrice "12000" shows the discount rate, the price formatted by
         * addThousandsSeparators and the max-discount label. The unit defaults to "원" when unitTxt
         * is missing.
         */
        fun bindTitleAndPrice(b: CellPuiProductListContainedEventBinding, cellData: JSONObject) {
            // 홍보 문구와 가격은 exclusive (홍보 문구 먼저 처리)
            val extraText = cellData.optString("extraText")
            val finalDscPrice = cellData.optString("finalDscPrice")
            // The product name is set before branching, so it shows in both cases.
            b.productName.text = cellData.optString("prdNm")

            if (extraText.isBlank()) {
                b.extraText.visibility = View.GONE

                // 할인율
                val discountRate = cellData.optString("discountRate")
                // The text is assigned even when the view is hidden, so a reused view never keeps
                // an old rate.
                b.discountRate.visibility = if (discountRate.isNullOrBlank()) View.GONE else View.VISIBLE
                b.discountRate.text = discountRate

                // 가격
                b.priceRow.visibility = View.VISIBLE
                b.priceText.text = CellUtil.getSimplePriceSpannable(
                    "",
                    CellCreator.addThousandsSeparators(finalDscPrice) ?: "",
                    cellData.optString("unitTxt", "원"),
                    cellData.optString("optPrcText"),
                    13,
                    true
                )
                // The max-discount label is bound only on the price path.
                bindMaxDiscount(b, cellData)
            } else {
                b.extraText.visibility = View.VISIBLE
                b.extraText.text = extraText
                b.priceRow.visibility = View.GONE
            }
        }

        @JvmStatic
        fun updateListCell(
            activity: Context, cellData: JSONObject?,
            view: View, index: Int
        ) {
            try {
                // Null data leaves the view exactly as it was.
                if (cellData == null) {
                    return
                }
                PuiUtil.bindLayoutMargins(activity, view, cellData)
                val b = CellPuiProductListContainedEventBinding.bind(view)

                // 클릭 태깅을 위해 뷰 데이터 저장
                view.tag = CellCreator.CellTag(view, cellData, index, -1, -1, -1, -1)
                TrackingData.Factory.create(cellData, cellData.optJSONObject("logData")).attachTo(view)

                // A throw in any binder skips the binders after it, and the exception is logged
                // below.
                bindEdgeStyle(b, cellData)
                bindImage(b, cellData)
                bindPromotionFlags(b, cellData)
                bindTitleAndPrice(b, cellData)
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductListContainedEvent", e)
            }
        }
    }
}
