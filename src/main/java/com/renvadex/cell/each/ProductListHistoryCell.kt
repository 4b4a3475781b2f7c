/*
 * Fills a product history list row from a JSON object. createListCell only inflates the layout.
 * updateListCell binds data to the views that layout created, in three guarded stages: tracking
 * and click handling, then hot/delivery tags, then rank, origin, title, image, promotions, price,
 * max discount, review and delivery lines. A failure in either of the first two stages logs the
 * error and stops binding. A failure in the third stage skips only the fields from the failing
 * step onward. A click sends a click log for the row and then opens the row's linkUrl.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.ProductListHistoryBox
import com.renvadex.global.util.ScreenInfo
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.optNonEmptyString
import com.renvadex.view.BadgeSpan

import org.json.JSONObject

object ProductListHistoryCell {

    @SuppressLint("InflateParams")
    @JvmStatic
    fun createListCell(context: Context, cellData: JSONObject, listener: CellCreator.CellClickListener?): View {
        // The row shows no product yet; the caller must pass this view to updateListCell before it
        // displays data.
        val v = ProductListHistoryBox.inflate(LayoutInflater.from(context)).root
        return v
    }

    @JvmStatic
    fun updateListCell(context: Context, cellData: JSONObject, v: View, posCell: Int) {
        // bind looks up the children of v, so v must be the root inflated by createListCell.
        val u: ProductListHistoryBox = ProductListHistoryBox.bind(v)
        // The variable is assigned only if the first block succeeds. The catch returns, so the tag
        // block never reads it unassigned.
        var isShootingDelivery: Boolean
        try {
            // Tracking data is built from the whole cellData together with its logData object and
            // attached to the row view.
            TrackingData.factory.create(cellData, cellData.optJSONObject("logData")).attachTo(v)
            u.root.setOnClickListener {
                handleItemClick(v, cellData, it)
            }
            isShootingDelivery = "shootingDelivery" == cellData.optString("type")
        } catch (e: Exception) {
            AppLog.logger.error("CellPuiProductListHistoryBox", e)
            // Returning here leaves the whole row unbound, including the click listener if
            // attaching tracking data threw.
            return
        }

        try {
            if (isShootingDelivery) {
                // Only type "shootingDelivery" selects the alternate gradient and circle; any
                // other or missing type uses the default pair.
                u.rectTag.background = ContextCompat.getDrawable(u.root.context, R.drawable.bg_round_gradient_shooting_delivery)
                u.circleTag.background = ContextCompat.getDrawable(u.root.context, R.drawable.bg_white_stroke_circle_ff0038)
            } else {
                u.rectTag.background = ContextCompat.getDrawable(u.root.context, R.drawable.bg_round_gradient)
                u.circleTag.background = ContextCompat.getDrawable(u.root.context, R.drawable.bg_white_stroke_circle_0b83e6)
            }

            val isHot = cellData.optBoolean("isHot", false)
            // Exactly one tag is visible: isHot true shows rectTag, while false or a missing key
            // shows circleTag.
            u.rectTag.visibility = if (isHot) View.VISIBLE else View.GONE
            u.circleTag.visibility = if (!isHot) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            AppLog.logger.error("CellPuiProductListHistoryBox", e)
            return
        }

        try {
            val rank = cellData.optJSONObject("rankInfo")
            u.rank.apply {
                // Visibility follows whether the rankInfo object exists, not whether it holds a
                // rank value.
                if (rank != null) {
                    visibility = View.VISIBLE
                    text = rank.optNonEmptyString("rank")
                } else {
                    visibility = View.GONE
                }
            }

            val logo = cellData.optJSONObject("logo")
            val country = cellData.optJSONObject("country")
            // If only one of logo or country exists, the other's values are passed as null. The
            // no-argument overload is used when both are missing.
            if (logo != null || country != null) {
                u.shipping.setOriginInfo(
                    logo?.optNonEmptyString("imageUrl"),
                    SpannableTextManager.formatText(
                        country?.optNonEmptyString("text"),
                        country?.optNonEmptyString("color"),
                    )
                )
            } else {
                u.shipping.setOriginInfo()
            }

            u.textTitle.text = cellData.optString("prdNm")
            // For example, on a 1080px-wide screen where 190dp is 570px, the title is wrapped at
            // 510px. The same width is reused for the delivery info.
            val maxWidth = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(190)
            DisplayUtil.wrapTextLines(u.textTitle, maxWidth)

            u.productImage.apply {
                bindProduct(cellData.optString("imageUrl"))
                bindAdOverlay()
            }

            u.viewPromotions.apply {
                // Rows are rebound, so without this the timer and flag views from earlier data
                // would pile up.
                removeAllViews()
                val timerObject = cellData.optJSONObject("timer")
                if (timerObject != null) {
                    this.addTimer(timerObject)
                }

                //하단 프로모션 플래그
                if (cellData.has("promotionFlags")) {
                    CellUtil.renderTagsSimple(this, cellData.optJSONArray("promotionFlags"), false)
                }

                // Checked after adding children, so the container shows if either a timer or at
                // least one flag was rendered.
                visibility = if (this.childCount > 0) View.VISIBLE else View.GONE
            }

            // optString yields "" for missing keys, so buildDiscountText leaves out each absent
            // part.
            val str = buildDiscountText(cellData.optString("discountRate"), cellData.optString("finalDscPrice"), cellData.optString("unitText"))
            u.priceView.text = str

            // The maxDiscount object may be null when the key is absent.
            CellUtil.bindMaxDiscount(context, u.maxDiscountLayout, cellData.optJSONObject("maxDiscount"))

            val review = cellData.optJSONObject("review")
            u.ratingView.apply {
                if (review != null) {
                    updateReview(
                        review.optNonEmptyString("point"),
                        review.optNonEmptyString("count"),
                        review.optBoolean("isAmazon", false)
                    )
                } else {
                    // The no-argument overload is used when there is no review object.
                    updateReview()
                }
            }

            u.deliveryInfo.bindDeliveryInfos(cellData.optJSONArray("deliveryInfos"), viewWidth = maxWidth)

        } catch (e: Exception) {
            AppLog.logger.error("CellPuiProductListHistoryBox", e)
        }

    }

    fun handleItemClick(v: View, cellData: JSONObject, view: View?) {
        ClickTracker.sendClick(v, TrackingLog(cellData))
        // A missing linkUrl is passed as an empty string.
        HbComponentManager.getInstance().openUrl(cellData.optString("linkUrl"))
    }

    // Discount rate (with "%" when numeric), bold final price, then the unit text.
    fun buildDiscountText(maxDiscountRate: String?, finalDscPrice: String?, unitText: String?): CharSequence {
        // Example: ("15", "12,900", "/ea") gives red "15%" and a space, then a bold dark "12,900",
        // then a 12dp "/ea". A non-numeric rate is used as given, with no "%" added. No space is
        // placed between price and unit.
        return try {
            var str: CharSequence = ""
            if(!TextUtils.isEmpty(maxDiscountRate)) {
                var maxDiscountText = SpannableString(if (TextUtils.isDigitsOnly(maxDiscountRate)) "$maxDiscountRate%" else maxDiscountRate)
                // The true flag makes 16 a dip size, so it scales with screen density.
                maxDiscountText.setSpan(AbsoluteSizeSpan(16, true), 0, maxDiscountText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                maxDiscountText.setSpan(ForegroundColorSpan(Color.parseColor("#FF0038")), 0, maxDiscountText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                str = TextUtils.concat(str, maxDiscountText, " ")
            }

            if(!TextUtils.isEmpty(finalDscPrice)) {
                var finalDscPriceText = SpannableString(finalDscPrice)
                finalDscPriceText.setSpan(ForegroundColorSpan(Color.parseColor("#111111")), 0, finalDscPriceText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                finalDscPriceText.setSpan(AbsoluteSizeSpan(16, true), 0, finalDscPriceText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                finalDscPriceText.setSpan(StyleSpan(Typeface.BOLD), 0, finalDscPriceText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                str = TextUtils.concat(str, finalDscPriceText)
            }

            if(!TextUtils.isEmpty(unitText)) {
                val unit = SpannableString(unitText)
                unit.setSpan(AbsoluteSizeSpan(12, true), 0, unit.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                unit.setSpan(BadgeSpan(Color.parseColor("#111111"), 0, 0, 0, 0, false), 0, unit.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                str = TextUtils.concat(str, unit)
            }

            str
        } catch (e: Exception) {
            // Any failure while building the spans yields empty price text rather than a partial
            // string.
            AppLog.logger.error("CellPuiProductListHistoryBox", e);
            ""
        }
    }

}
