/*
 * Draws a thin horizontal rule as a plain View. Its height, side margins and vertical margins all
 * derive from one CountFormatter.unitSize value, so its whole look is fixed when create builds it.
 */
package com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.renvadex.ColorResources
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.DividerItem
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderItemModel
import unnamed.CountFormatter

class DividerViewHolder(view: View) : BaseOrderViewHolder(view) {

    override fun bind(item: OrderItemModel) {
        bindDivider(item as DividerItem)
    }

    fun bindDivider(dividerItem: DividerItem) {

    }

    companion object {
        const val SPACING = 8

        fun create(context: Context): DividerViewHolder {
            val view = View(context).apply {

                val height = CountFormatter.unitSize(context)
                // The side margin is six units and the height is one unit.
                val side = height * 6

                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height
                ).apply {
                    // With a unit of 2 pixels the line is 2 pixels tall, the side margins are 12,
                    // the top margin is 16 and the bottom margin is 32.
                    setMargins(side, SPACING * height, side, 2 * SPACING * height)
                }

                setBackgroundColor(context.getColor(ColorResources.g11))
            }

            return DividerViewHolder(view)
        }
    }
}
