/*
 * Renders an OrderBuyLimit row as one TextView built in code. create sets it to full width with
 * grey 12dp text and equal padding on all sides, and bind casts the generic item before copying
 * its text.
 */
package com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.renvadex.ColorResources
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderBuyLimit
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderItemModel
import unnamed.CountFormatter

class BuyLimitViewHolder(private val textView: TextView) : BaseOrderViewHolder(textView) {
    override fun bind(item: OrderItemModel) {
        // The cast throws ClassCastException for any other OrderItemModel subtype, so the adapter
        // must send only OrderBuyLimit items to this holder.
        bindText(item as OrderBuyLimit)
    }

    companion object {
        const val SPACING_UNIT = 8

        fun create(context: Context): BuyLimitViewHolder {
            val view = TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                setTextColor(context.getColor(ColorResources.g04))

                // Padding is SPACING_UNIT multiples of CountFormatter.unitSize. A unit of 2 pixels
                // gives 16 pixels on each side.
                val padding = CountFormatter.unitSize(context) * SPACING_UNIT
                setPadding(
                    padding,
                    padding,
                    padding,
                    padding
                )
            }

            return BuyLimitViewHolder(view)
        }
    }

    fun bindText(item: OrderBuyLimit) {
        textView.text = item.text
    }
}
