/*
 * Builds the price text as one spannable: an optional red "rate% " prefix, then the final price in
 * bold with grouping separators, then the unit. setPriceData and setPrice only call bind.
 */
package com.renvadex.productDetail.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.renvadex.ColorResources
import org.json.JSONObject

/**
 * 상품 가격: 할인율과 최종 할인가
 */
class ProductItemPriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun bind(prdPrice: JSONObject) {
        val builder = SpannableStringBuilder()
        // A rate of zero, a negative rate or a missing rate adds no prefix; discountRate 15 with
        // finalDscPrc 12900 gives "15% 12,900원".
        prdPrice.optInt("discountRate").takeIf { it > 0 }?.let {
            val start = builder.length
            builder.append("$it% ")
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ColorResources.renvadex_red)), start, builder.length, 0)
        }
        val start = builder.length
        // "%,d" groups by the default locale; a missing finalDscPrc reads as 0 and shows "0원".
        builder.append("%,d".format(prdPrice.optLong("finalDscPrc")))
        builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, 0)
        // Without unitText the unit is 원.
        builder.append(prdPrice.optString("unitText", "원"))
        text = builder
    }

    fun setPriceData(prdPrice: JSONObject) = bind(prdPrice)

    fun setPrice(prdPrice: JSONObject) = bind(prdPrice)
}
