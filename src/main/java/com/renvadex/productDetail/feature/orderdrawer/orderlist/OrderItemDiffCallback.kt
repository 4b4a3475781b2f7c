/*
 * Decides how the mixed order list is diffed, giving each row subtype its own identity key. Rows
 * of different subtypes fall through to plain equality. Content comparison is full data-class
 * equality for every type.
 */
package com.renvadex.productDetail.feature.orderdrawer.orderlist

import androidx.recyclerview.widget.DiffUtil
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.DividerItem
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderBuyLimit
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderItemModel
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderMain

class OrderItemDiffCallback : DiffUtil.ItemCallback<OrderItemModel>() {
    override fun areItemsTheSame(
        oldItem: OrderItemModel,
        newItem: OrderItemModel
    ): Boolean = when {
        oldItem is OrderMain && newItem is OrderMain -> {
            oldItem.stockNo == newItem.stockNo
        }

        oldItem is OrderBuyLimit && newItem is OrderBuyLimit -> {
            // Buy-limit rows are keyed by their text, so a changed message counts as a removal
            // plus an insertion rather than an update.
            oldItem.text == newItem.text
        }

        oldItem is DividerItem && newItem is DividerItem -> {
            // Any two dividers match as the same item, and areContentsTheSame then decides whether
            // to rebind.
            true
        }

        else -> {
            // Covers other subtypes and mixed pairs. A main row and a divider are never equal, so
            // they never match.
            oldItem == newItem
        }
    }

    override fun areContentsTheSame(
        oldItem: OrderItemModel,
        newItem: OrderItemModel
    ): Boolean = oldItem == newItem
}
