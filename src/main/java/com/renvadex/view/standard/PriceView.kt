/*
 * A ConstraintLayout that shows one of four price layouts: a price block bound from JSON, two
 * text-only modes that share three text views, or a stack of styled estimate lines built from a
 * JSON array. Every show and bind method starts with updateVisibility for its Type, which hides
 * the views of all other modes, and only then fills and adjusts its own views. Visibility set by
 * hand before such a call is reset by it, so extra hiding has to come after it, as
 * showPriceGuideHidingBlank does. The inflated binding is public, so callers can also reach the
 * child views directly.
 */
package com.renvadex.view.standard

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ViewPriceBinding
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.setStrikeThroughText
import org.json.JSONObject

class PriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout.
     */
    val binding = ViewPriceBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Changes the margin in place, and only when the unit text's params are MarginLayoutParams;
     * with any other params type nothing happens.
     */
    fun setUnitTextMarginBottom(margin: Int) {
        binding.textPriceUnit.layoutParams.let {
            (it as? ViewGroup.MarginLayoutParams)?.bottomMargin = margin
        }
    }

    /**
     * AmazonDeal mode: bold 19dp first line, a visible second line and a 13dp third line.
     */
    fun showAmazonDeal(text1: CharSequence?, text2: CharSequence?, text3: CharSequence?) {
        updateVisibility(Type.AmazonDeal)
        binding.text1.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f)
            setTypeface(null, Typeface.BOLD)
            this.text = text1
        }
        binding.text2.apply {
            isVisible = true
            this.text = text2
        }
        binding.text3.apply {
            this.text = text3
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        }
    }

    /**
     * The second argument goes into the text3 view, not text2; the text2 view stays visible but is
     * emptied. Size and weight are set on every call because AmazonDeal leaves text1 bold at 19dp.
     */
    fun showPriceGuide(text1: CharSequence?, text2: CharSequence?, text1Size: Float = 14f, text2Size: Float = 12f) {
        updateVisibility(Type.PriceGuide)
        binding.text1.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, text1Size)
            setTypeface(null, Typeface.NORMAL)
            this.text = text1
        }
        binding.text2.text = ""

        binding.text3.apply {
            this.text = text2
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, text2Size)
        }
    }

    /**
     * For example, text1 " " and text2 "Guide" hide the text1 view and keep text3 showing "Guide".
     */
    fun showPriceGuideHidingBlank(text1: CharSequence?, text2: CharSequence?, text1Size: Float = 14f, text2Size: Float = 12f) {
        showPriceGuide(text1, text2, text1Size, text2Size)
        if (text1.isNullOrBlank()) {
            binding.text1.isVisible = false
        }
        if (text2.isNullOrBlank()) {
            binding.text3.isVisible = false
        }
    }

    /**
     * Expects "estimate" to be an array of lines, each an array of objects with text, color,
     * fontStyle and fontSize. Each line becomes one TextView whose spans come from
     * SpannableTextManager.formatText. A missing key leaves the container empty.
     */
    fun showEstimate(jsonObject: JSONObject, isSmallDevice: Boolean = false) {
        updateVisibility(Type.Estimate)

        // Clears the lines from an earlier call so they do not pile up.
        binding.estimateContainer.removeAllViews()
        jsonObject.optJSONArray("estimate")?.let { array ->
            val builder = SpannableStringBuilder()
            // An empty array gives -1, and the range 0..-1 runs zero times.
            val lastIndex = array.length() - 1
            for (index in 0..lastIndex) {
                // getJSONArray throws JSONException when an element is not an array.
                val line = array.getJSONArray(index)
                val textView = TextView(context).apply {
                    // Every line but the last gets 2dp of bottom padding to separate it from the
                    // next.
                    if (index != lastIndex) {
                        setPadding(0, 0, 0, PuiUtil.dpToPx(2))

                    }
                    includeFontPadding = false
                }
                // One builder is reused for all lines, so it must be emptied before each new line.
                builder.clear()
                line?.let { lineArray ->
                    val count = lineArray.length()
                    for (i in 0 until count) {
                        lineArray.optJSONObject(i)?.let { item ->
                            val text = item.optString("text")
                            val color = item.optString("color")
                            // Bold only when fontStyle is exactly "bold". A missing fontSize reads
                            // as 0, so on a small device 13 becomes 12 and a missing size becomes
                            // -1.
                            val boldMaybe = item.optString("fontStyle") == "bold"
                            val sizeMaybe = item.optInt("fontSize") + if (isSmallDevice) -1 else 0
                            builder.append(SpannableTextManager.formatText(text, color, boldMaybe, sizeMaybe))
                        }
                    }
                }
                // A line whose items all yield blank text adds no view; the TextView made for it
                // is dropped.
                if (!builder.isBlank()) {
                    binding.estimateContainer.addView(textView)
                    textView.text = builder
                }
            }
        }
    }

    /**
     * Missing keys read as "" through optString, except unitText, which falls back to "원", and
     * finalDscPrice, which falls back to "0".
     */
    fun bindPrice(opt: JSONObject, onClickListener: View.OnClickListener?) {
        val sellPrice = opt.optString("sellPrice")
        val discountRate = opt.optString("discountRate")
        val specialPriceText = opt.optString("specialPriceText")
        val pricePerPiece = opt.optString("pricePerPiece")
        val unitText = opt.optString("unitText", "원")
        val optPrcText = opt.optString("optPrcText")
        val opt2 = opt.optJSONObject("maxDiscount")

        updateVisibility(Type.Price)

        binding.textPrice.text = opt.optString("finalDscPrice", "0")
        // The unit and optPrcText are joined with nothing between them, e.g. "원" and "" give "원".
        binding.textPriceUnit.text = "${unitText}${optPrcText}"

        // The label shows only when maxDiscount has non-blank text. With no maxDiscount object the
        // color falls back to #ff0038.
        binding.textMaxDiscount.isVisible = !opt2?.optString("text").isNullOrBlank()
        binding.textMaxDiscount.text = opt2?.optString("text")
        binding.textMaxDiscount.setTextColor(opt2?.getColorOrParsedDefault("color", "#ff0038") ?: Color.parseColor("#ff0038"))

        // A rate of "" or "0" counts as no discount. A rate without a sell price shows the rate
        // exactly as given. A rate with a sell price also shows the struck-through price with its
        // unit and appends "%" to an all-digit rate, so "15" becomes "15%" while "15%" stays as it
        // is.
        if (discountRate.isNotEmpty() && discountRate != "0" && sellPrice.isEmpty()) {
            binding.textPriceOrg.isVisible = false
            binding.textPriceOrgUnit.isVisible = false
            binding.textPercent.isVisible = true
            binding.textPercent.text = discountRate
        } else if (discountRate.isNotEmpty() && discountRate != "0" && sellPrice.isNotEmpty()) {
            binding.textPriceOrg.isVisible = true
            binding.textPriceOrg.setStrikeThroughText(sellPrice)
            binding.textPriceOrgUnit.isVisible = true
            binding.textPriceOrgUnit.text = unitText
            binding.textPercent.isVisible = true
            binding.textPercent.text = if (TextUtils.isDigitsOnly(discountRate)) "$discountRate%" else discountRate
        } else {
            binding.textPriceOrg.isVisible = false
            binding.textPriceOrgUnit.isVisible = false
            binding.textPercent.isVisible = false
        }

        binding.textPriceInfo.isVisible = specialPriceText.isNotEmpty()
        binding.textPriceInfo.text = specialPriceText
        // The listener is set even when the text is hidden.
        binding.textPriceInfo.setOnClickListener(onClickListener)

        binding.textExtra.isVisible = pricePerPiece.isNotEmpty()
        binding.textExtra.text = pricePerPiece
    }

    fun setTextPriceFontPadding(includeFontPadding: Boolean) {
        binding.textPrice.includeFontPadding = includeFontPadding
    }

    /**
     * Each value selects which group of child views updateVisibility shows.
     */
    enum class Type {
        Price,
        PriceGuide,
        AmazonDeal,
        Estimate,
    }

    /**
     * Shows only the views of the given mode and hides the rest; all show and bind methods call
     * this first.
     */
    fun updateVisibility(type: Type) {
        val isPriceType = type == Type.Price
        val isSoloTextType = type == Type.PriceGuide || type == Type.AmazonDeal
        val isEstimateType = type == Type.Estimate

        binding.text1.isVisible = isSoloTextType
        binding.text2.isVisible = isSoloTextType
        binding.text3.isVisible = isSoloTextType

        binding.textPriceInfo.isVisible = isPriceType
        binding.textPercent.isVisible = isPriceType
        binding.textPriceOrg.isVisible = isPriceType
        binding.textPriceOrgUnit.isVisible = isPriceType
        binding.textPrice.isVisible = isPriceType
        binding.textPriceUnit.isVisible = isPriceType
        binding.textExtra.isVisible = isPriceType

        // Computed from the values set just above, so here it equals isPriceType; later visibility
        // changes made in bindPrice do not recompute it.
        binding.layoutOriginalPrice.isVisible = binding.textPercent.isVisible || binding.textPriceOrg.isVisible || binding.textPriceOrgUnit.isVisible

        binding.estimateContainer.isVisible = isEstimateType
    }

}
