/*
 * Builds and fills one product row of a list from a JSON module description. createListCell only
 * inflates the layout, and updateListCell later binds a JSON object onto that view: tracking data,
 * row click, rank, origin info, title, image, promotions, price, review, delivery benefits and an
 * options shortcut. Price shows either a guide view or text from buildPriceText, and the rating
 * and options views are re-anchored below whichever neighbour is visible, so the order of these
 * steps matters. A click on the row, or on the shortcut, records a click log and then opens
 * linkUrl through onLinkClick.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.toColorInt
import androidx.core.text.isDigitsOnly
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductListModuleBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.TextStyler
import com.renvadex.util.concatNullable
import com.renvadex.util.connectBelow
import com.renvadex.util.optNonEmptyString
import com.renvadex.view.BadgeSpan
import org.json.JSONObject

abstract class ProductListCell3 {
    companion object ListCellBinder {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            moduleJson: JSONObject,
            clickListener: CellCreator.CellClickListener?
        ): View {
            // Inflates without a parent, which is why the InflateParams lint warning is
            // suppressed; the content is filled in later by updateListCell.
            return ProductListModuleBinding.inflate(LayoutInflater.from(context)).root
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            moduleJson: JSONObject,
            view: View,
            cellList: Int
        ) {
            // bind expects a view inflated from the same layout, such as the one createListCell
            // returns.
            var binding = ProductListModuleBinding.bind(view)
            var ratingView = binding.ratingView
            var benefits = binding.benefitsView
            var optionsView = binding.optionsView
            var rank = binding.rank
            // Every step runs inside one try, so an exception logs under the module tag and skips
            // the remaining steps, which can leave a recycled view showing values from its earlier
            // binding.
            try {
                PuiUtil.bindLayoutMargins(context, view, moduleJson)
                TrackingData.factory.create(moduleJson, moduleJson.optJSONObject("logData"))
                    .attachTo(view)

                var linkUrl = moduleJson.optString("linkUrl")
                // optString returns an empty string for a missing key, so a module without linkUrl
                // gets a null listener and the row is not clickable.
                var clickListener: View.OnClickListener? = if (linkUrl.isNotEmpty()) {
                    View.OnClickListener { v ->
                        onLinkClick(view, moduleJson, linkUrl, v)
                    }
                } else {
                    null
                }

                // The touch effect follows the same condition as the listener, so rows without a
                // link show no press feedback.
                binding.touchEffectConstraintLayout.touchEffect.effectOn = linkUrl.isNotEmpty()
                // Setting null here also clears a listener left on a reused view by a previous
                // binding.
                binding.root.setOnClickListener(clickListener)

                var rankInfo = moduleJson.optJSONObject("rankInfo")
                if (rankInfo != null) {
                    rank.visibility = View.VISIBLE
                    rank.text = rankInfo.optNonEmptyString("rank")
                } else {
                    rank.visibility = View.GONE
                }

                val logo = moduleJson.optJSONObject("logo")
                val country = moduleJson.optJSONObject("country")
                // Origin info is set when either object exists; the missing one passes null
                // through the safe call, and the no-argument call resets the view otherwise.
                if (logo != null || country != null) {
                    binding.shipping.setOriginInfo(
                        logo?.optNonEmptyString("imageUrl"),
                        TextStyler.formatText(
                            country?.optNonEmptyString("text"),
                            country?.optNonEmptyString("color")
                        )
                    )
                } else {
                    binding.shipping.setOriginInfo()
                }
                binding.textTitle.text = moduleJson.optString("prdNm")
                binding.productImage.bindProduct(moduleJson.optString("imageUrl"))
                binding.productImage.bindAdOverlay()

                binding.viewPromotions.run {
                    // Clears promotion children from any previous binding before the timer and
                    // tags are added, so the child count checked at the end reflects only this
                    // module.
                    removeAllViews()

                    val timer = moduleJson.optJSONObject("timer")
                    if (timer != null) {
                        addTimer(timer)
                    }

                    if (moduleJson.has("promotionFlags")) {
                        CellUtil.renderTagsSimple(
                            this,
                            moduleJson.optJSONArray("promotionFlags"),
                            false
                        )
                    }

                    visibility = if (childCount > 0) View.VISIBLE else View.GONE
                }

                // A priceInfo object takes precedence over the plain price fields; its colors fall
                // back to the given defaults when the color keys are missing.
                var priceInfo = moduleJson.optJSONObject("priceInfo")
                if (priceInfo != null) {
                    binding.textPrice.visibility = View.GONE
                    binding.priceView.visibility = View.VISIBLE
                    binding.priceView.showPriceGuide(
                        TextStyler.formatText(
                            priceInfo.optString("text1"),
                            priceInfo.optString("color1", "#0b83e6")
                        ),
                        TextStyler.formatText(
                            priceInfo.optString("text2"),
                            priceInfo.optString("color2", "#666666")
                        )
                    )

                    // The rating view must hang below the price view that is visible, because the
                    // other one is GONE.
                    ratingView.connectBelow(binding.priceView)
                } else {
                    binding.priceView.visibility = View.GONE
                    binding.textPrice.visibility = View.VISIBLE
                    binding.textPrice.text = buildPriceText(
                        moduleJson.optString("discountRate"),
                        moduleJson.optString("finalDscPrice"),
                        moduleJson.optString("unitText")
                    )

                    ratingView.connectBelow(binding.textPrice)
                }

                var review = moduleJson.optJSONObject("review")
                if (review != null) {
                    ratingView.updateReview(
                        review.optNonEmptyString("point"),
                        review.optNonEmptyString("count"),
                        review.optBoolean("isAmazon", false)
                    )
                } else {
                    // The no-argument call resets the rating view for modules without a review.
                    ratingView.updateReview()
                }

                // Each element of deliveryInfos is an array of parts that together form one
                // benefit item; elements that are not arrays are skipped by the continue.
                benefits.removeAllViews()
                var deliveryInfos = moduleJson.optJSONArray("deliveryInfos")
                if (deliveryInfos != null) {
                    for (i in 0 until deliveryInfos.length()) {
                        val bInfo = deliveryInfos.optJSONArray(i) ?: continue
                        var first: CharSequence? = null

                        benefits.startItem()

                        for (j in 0 until bInfo.length()) {
                            var subObj = bInfo.optJSONObject(j)
                            // A part with no type counts as text, so only parts typed image take
                            // the image branch.
                            var type = subObj.optString("type", "text")
                            if ("image" == type) {
                                // An sktPass image calls setItemSize before its image URL is set.
                                if ("sktPass" == subObj.optString("imageType")) {
                                    benefits.setItemSize()
                                }

                                benefits.setImageUrl2(subObj.optString("imageUrl"))
                            } else {
                                // Text parts are appended in order, so parts "Free" and "
                                // delivery" become one styled sequence for the item; a missing
                                // size key gives optInt its default of 0.
                                first = first.concatNullable(TextStyler.formatText(
                                        subObj.optString("text"),
                                        subObj.optNonEmptyString("color"),
                                        subObj.optBoolean("isBold"),
                                        subObj.optInt("size")
                                    )
                                )
                            }
                        }
                        // The text is set only after all parts are read, and the item follows
                        // startItem, setItemText, attachCurrentItem in that order.
                        benefits.setItemText(first)
                        benefits.attachCurrentItem()
                    }
                }
                // The container shows only when an item ended up as a child.
                benefits.visibility = if (benefits.childCount > 0) View.VISIBLE else View.GONE

                var shortcut = moduleJson.optJSONObject("shortcut")
                if (shortcut != null) {
                    optionsView.visibility = View.VISIBLE

                    // Options sit under the benefits when those are shown, and the benefits'
                    // bottom padding is cut to zero so the two rows sit together; otherwise
                    // options go under the rating.
                    if (benefits.visibility == View.VISIBLE) {
                        optionsView.connectBelow(benefits)
                        val lastView: View = benefits
                        lastView.setPadding(
                            lastView.paddingLeft,
                            lastView.paddingTop,
                            lastView.paddingRight,
                            0
                        )
                    } else {
                        optionsView.connectBelow(ratingView)

                    }

                    // The shortcut reuses the row listener, so it opens the same link and is not
                    // clickable when linkUrl is empty.
                    optionsView.setItemInfo(
                        text = TextStyler.concatTexts(
                            shortcut.optString("text1"),
                            shortcut.optString("color1"),
                            shortcut.optString("text2"),
                            shortcut.optString("color2")
                        ),
                        onClick = clickListener
                    )
                    // The whole module JSON is handed to the options view here.
                    optionsView.increaseCount(moduleJson)
                } else {
                    optionsView.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logger.logError("CellPuiProductListModule", e)
            }
        }

        private fun onLinkClick(
            view: View,
            moduleJson: JSONObject,
            linkUrl: String,
            clickedView: View
        ) {
            // The click is logged against the row view, not the clicked view, so shortcut clicks
            // are recorded as row clicks; logging happens before the URL is opened.
            ClickTracker.trackClick(view, TrackingLog(moduleJson))
            HbComponentManager.getInstance().openUrl(linkUrl)
        }

        /**
         * Joins up to three styled parts, skipping any that are null or empty: discount rate in
         * red at 16dp, price in bold dark text at 16dp, and unit text at 12dp with a badge span.
         * For ("15", "12,900", "/kg") the result is "15% 12,900/kg"; with all three empty it
         * returns an empty string.
         */
        fun buildPriceText(
            discountRate: String?,
            finalDscPrice: String?,
            unitText: String?
        ): CharSequence {
            var spanned: CharSequence = ""

            try {
                if (!TextUtils.isEmpty(discountRate)) {
                    var discountRateSpannable =
                        SpannableString(discountRate + if (discountRate?.isDigitsOnly() == true) "%" else "")
                    discountRateSpannable.setSpan(
                        AbsoluteSizeSpan(16, true),
                        0,
                        discountRateSpannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    discountRateSpannable.setSpan(
                        ForegroundColorSpan("#FF0038".toColorInt()),
                        0,
                        discountRateSpannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The trailing space separates rate and price, and stays even when no price
                    // follows, giving "15% ".
                    spanned = TextUtils.concat(spanned, discountRateSpannable, " ")
                }

                if (!TextUtils.isEmpty(finalDscPrice)) {
                    var finalDscPriceSpannable = SpannableString(finalDscPrice)
                    finalDscPriceSpannable.setSpan(
                        ForegroundColorSpan("#111111".toColorInt()),
                        0,
                        finalDscPriceSpannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    finalDscPriceSpannable.setSpan(
                        AbsoluteSizeSpan(16, true),
                        0,
                        finalDscPriceSpannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    finalDscPriceSpannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        finalDscPriceSpannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spanned = TextUtils.concat(spanned, finalDscPriceSpannable)
                }

                if (!TextUtils.isEmpty(unitText)) {
                    var unitTextSpannable = SpannableString(unitText)
                    unitTextSpannable.setSpan(
                        AbsoluteSizeSpan(12, true),
                        0,
                        unitTextSpannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The badge span uses the same dark color as the price across the whole unit
                    // text.
                    unitTextSpannable.setSpan(
                        BadgeSpan(
                            "#111111".toColorInt(),
                            0,
                            0,
                            0,
                            0
                        ), 0, unitTextSpannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spanned = TextUtils.concat(spanned, unitTextSpannable)
                }
            } catch (e: Exception) {
                AppLog.logger.logError("CellPuiProductListModule", e)
                // Any failure returns an empty string instead of the parts built so far.
                return ""
            }

            return spanned
        }
    }
}
