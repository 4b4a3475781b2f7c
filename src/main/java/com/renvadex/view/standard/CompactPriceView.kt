/*
 * Renders a product price row inside a ConstraintLayout inflated from CompactPriceBinding, and its
 * companion estimates whether that row needs one line or two. The constructor fixes priceTextSize.
 * bindPriceInfo then reads the price JSON and sets each child's text and visibility. It ends with
 * refreshLayout, which applies that size and shows the original-price group only when one of its
 * children is visible. calculateLineCount reads the same JSON keys but measures text with a fresh
 * Paint instead of the inflated views, so it needs no view instance.
 */
package com.renvadex.view.standard

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvadex.StyleableAttributes
import com.renvadex.databinding.CompactPriceBinding
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.setStrikeThroughText
import kotlin.properties.Delegates
import org.json.JSONObject

/**
 * A compact price view.
 *
 * Shows the final price with its unit, an optional max-discount badge,
 * the struck-through sell price with the discount rate and an optional delivery text.
 */
class CompactPriceView : ConstraintLayout {

    /**
     * Inflated with attachToParent true during property initialization, so the child views exist
     * before any constructor body runs.
     */
    val binding: CompactPriceBinding =
        CompactPriceBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Assigned in the constructor, from the attribute when present or the 18dp default otherwise,
     * and bindPriceInfo reads it through refreshLayout.
     */
    private var priceTextSize: Float by Delegates.notNull()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, StyleableAttributes.CompactPriceView)
            try {
                priceTextSize = a.getDimension(
                    StyleableAttributes.CompactPriceView_priceTextSize,
                    18F.dpToPx()
                )
            } finally {
                a.recycle()
            }
        } else {
            priceTextSize = 18F.dpToPx()
        }
    }

    /**
     * Multiplies by the display density: at density 2.75 the 18dp default becomes 49.5px, which
     * refreshLayout passes as COMPLEX_UNIT_PX.
     */
    private fun Float.dpToPx(): Float = this * resources.displayMetrics.density

    /**
     * Binds price information from a JSONObject to the view.
     *
     * @param priceObj JSONObject containing price fields:
     *   - sellPrice: 판매가(원)
     *   - finalDscPrice: 할인배달가
     *   - discountRate: 할인율
     *   - unitText: 단위 텍스트 (기본 "원")
     *   - optPrcText: 옵션가 텍스트
     * @param deliveryUnit 총결제금액 텍스트
     */
    fun bindPriceInfo(priceObj: JSONObject,
                      deliveryUnit: String?,
                      isShowSellPrice : Boolean = true) {
        val rawSellPrice = priceObj.optString("sellPrice")
        val rawDiscountRate = priceObj.optString("discountRate").trim()
        // optString uses the "원" fallback only when the key is absent, so an explicit empty
        // unitText stays empty.
        val unitText = priceObj.optString("unitText", "원")
        val optPriceText = priceObj.optString("optPrcText")
        val maxDiscountJson = priceObj.optJSONObject("maxDiscount")

        // 할인 배달가
        binding.textPrice.text= priceObj.optString("finalDscPrice", "0")
        binding.textPriceUnit.text= unitText + optPriceText

        // A missing maxDiscount object turns the ?. chain into null, which isNullOrBlank treats as
        // blank, so the badge is hidden; its text and colour are still assigned below.
        binding.textMaxDiscount.visibility = if(maxDiscountJson?.optString("text").isNullOrBlank()) View.GONE else View.VISIBLE
        binding.textMaxDiscount.text = maxDiscountJson?.optString("text")
        binding.textMaxDiscount.setTextColor(if(maxDiscountJson!=null) maxDiscountJson.getColorOrParsedDefault("color", "#ff0038") else Color.parseColor("#ff0038"))


        // 총결제금액
        if (deliveryUnit.isNullOrBlank()) {
            binding.deliveryCharge.visibility = GONE
        } else {
            binding.deliveryCharge.visibility = VISIBLE
            binding.deliveryCharge.text = deliveryUnit
        }


        // A rate that is neither empty nor "0" but has no sell price shows only the percent label;
        // "00" is not "0", so it counts as a rate here.
        if(rawDiscountRate.isNotEmpty() && rawDiscountRate != "0" && rawSellPrice.isEmpty()) {
            binding.textPriceOrg.visibility = GONE
            binding.textPriceOrgUnit.visibility = GONE

            binding.textPercent.apply {
                visibility = VISIBLE
                // isDigitsOnly decides the percent sign: "15" becomes "15%", while "15%" or any
                // other non-digit text is shown unchanged.
                text = if (TextUtils.isDigitsOnly(rawDiscountRate)) "$rawDiscountRate%" else rawDiscountRate
            }
        } else if (rawDiscountRate.isEmpty() || rawDiscountRate == "0" || rawSellPrice.isEmpty()) {
            binding.textPriceOrg.visibility = GONE
            binding.textPriceOrgUnit.visibility = GONE
            binding.textPercent.visibility = GONE
        } else {
            // With both rate and sell price present, isShowSellPrice hides only the struck price
            // and its unit, while the percent still shows, so layoutOriginalPrice stays visible
            // either way.
            binding.textPriceOrg.visibility = if(isShowSellPrice) VISIBLE else GONE
            binding.textPriceOrg.setStrikeThroughText(rawSellPrice)
            binding.textPriceOrgUnit.visibility = if(isShowSellPrice) VISIBLE else GONE
            binding.textPriceOrgUnit.setStrikeThroughText(rawSellPrice)
            // Replaces the text just passed to setStrikeThroughText, so this label reads unitText,
            // for example "원", not the sell price.
            binding.textPriceOrgUnit.text = unitText

            binding.textPercent.apply {
                visibility = VISIBLE
                text = if (TextUtils.isDigitsOnly(rawDiscountRate)) "$rawDiscountRate%" else rawDiscountRate
            }
        }

        // Must come after the branches above, because it derives the group's visibility from the
        // child visibilities they just set.
        refreshLayout()
    }

    private fun refreshLayout() {
        binding.textPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize)
        binding.textPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize)

        // Example: rate "0" hides all three children, so the group goes GONE; rate "15" with a
        // sell price keeps it VISIBLE.
        binding.layoutOriginalPrice.visibility =
            if (binding.textPercent.visibility == VISIBLE ||
                binding.textPriceOrg.visibility == VISIBLE ||
                binding.textPriceOrgUnit.visibility == VISIBLE) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    companion object {

        /**
         * Calculates the estimated line count for the price area.
         * 1 line: everything fits horizontally
         * 2 lines: the row is wider than the available width and needs to wrap
         */
        fun calculateLineCount(priceObj: JSONObject, deliveryUnit:Int, textSize:Int): Int {
            // Measure actual text widths using Paint
            val rawDiscountRate = priceObj.optString("discountRate").trim()
            val finalDscPrice = priceObj.optString("finalDscPrice", "0").trim()
            val unitText = priceObj.optString("unitText", "원").trim()
            val optPriceText = priceObj.optString("optPrcText").trim()
            // The delivery text comes from priceObj's deliveryCharge key, not from a caller string
            // as in bindPriceInfo.
            val deliveryCharge = priceObj.optString("deliveryCharge").trim()

            var totalRowWidth = 0F

            // Follows bindPriceInfo's percent rule but ignores sellPrice, so a percent shown
            // without a sell price is still measured.
            if (rawDiscountRate.isNotEmpty() && rawDiscountRate != "0") {
                val percentText = if (TextUtils.isDigitsOnly(rawDiscountRate)) "$rawDiscountRate%" else rawDiscountRate
                totalRowWidth += measureTextWidth(percentText, textSize=textSize, isBold = true) + 4F // +4 for gap
            }
            totalRowWidth += measureTextWidth(finalDscPrice, textSize=textSize, isBold = true)
            // The unit and option text is measured at a fixed 12, whatever textSize is passed.
            totalRowWidth += measureTextWidth("$unitText$optPriceText", textSize=12, isBold = false) + 4F // +4 for gap

            if(deliveryCharge.isNotBlank()) {
                totalRowWidth += measureTextWidth(deliveryCharge, textSize=13, isBold = false) + 17F // 13sp, btw dp
            }

            // deliveryUnit acts as the available width, in the units measureTextWidth returns: a
            // total of 250 against 240 yields 2, and an exact tie yields 1.
            return if (totalRowWidth > deliveryUnit) 2 else 1
        }

        private fun measureTextWidth(text: String, textSize: Int, isBold: Boolean): Float {
            // Uses the system display density, so no Context is needed; a 0 density falls back to
            // 1 so the division below never divides by zero.
            val density = android.content.res.Resources.getSystem().displayMetrics.density
            val safeDensity = if (density == 0F) 1F else density
            val paint = Paint().apply {
                this.textSize = textSize * safeDensity
                this.typeface = if (isBold) android.graphics.Typeface.DEFAULT_BOLD else android.graphics.Typeface.DEFAULT
            }
            // Measuring at size times density and dividing back gives a density-independent width:
            // at density 3, size 12 paints at 36px, and a 90px result returns 30. If measureText
            // throws, the width counts as 0.
            return (runCatching { paint.measureText(text) }.getOrDefault(0F)) / safeDensity
        }
    }
}
