/*
 * Shows the item's maxDiscount as label, price and unit, and passes the price as a number to
 * onPrice, or null when the view is hidden. The other three methods only call bindMaxDiscount; two
 * of them pass a callback that does nothing.
 */
package com.renvadex.productDetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import org.json.JSONObject

/**
 * 최대할인가: the item's "maxDiscount" as "label price unit"; hidden when the item has none.
 */
class ProductMaxDiscountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun bindMaxDiscount(item: JSONObject, onPrice: (Long?) -> Unit) {
        val maxDiscount = item.optJSONObject("maxDiscount")
        val price = maxDiscount?.optString("maxDiscountPrice").orEmpty()
        // A missing object and an empty price string both hide the view.
        if (maxDiscount == null || price.isEmpty()) {
            visibility = View.GONE
            onPrice(null)
            return
        }
        visibility = View.VISIBLE
        text = "${maxDiscount.optString("text", "최대할인가")} $price${maxDiscount.optString("unitText", "원")}"
        // Only the digits are kept, so "12,900" gives 12900; a price with no digits gives null
        // even though the text is still shown.
        onPrice(price.filter { it.isDigit() }.toLongOrNull())
    }

    fun setProductInfo(item: JSONObject, onPrice: (Long?) -> Unit) = bindMaxDiscount(item, onPrice)

    fun loadMaxDiscount(item: JSONObject) = bindMaxDiscount(item) {}

    fun setDiscountInfo(item: JSONObject) = bindMaxDiscount(item) {}
}
