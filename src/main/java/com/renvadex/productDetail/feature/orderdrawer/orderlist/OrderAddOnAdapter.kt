/*
 * Shows a list of add-on products in a RecyclerView, inflating one row layout per item and binding
 * each OrderAddOn to an OrderItemViewHolder. Lists given to submitList are compared through the
 * nested callback: rows are matched by stockNo and rebound only when data-class equality fails.
 */
package com.renvadex.productDetail.feature.orderdrawer.orderlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.renvadex.LayoutIds
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderAddOn
import com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder.OrderItemViewHolder

class OrderAddOnAdapter : ListAdapter<OrderAddOn, OrderItemViewHolder>(OrderAddOnDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return OrderItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                LayoutIds.item_product_order_add_on, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class OrderAddOnDiffCallback : DiffUtil.ItemCallback<OrderAddOn>() {
        override fun areItemsTheSame(oldItem: OrderAddOn, newItem: OrderAddOn): Boolean {
            // Rows with the same stockNo count as one item, so a quantity change updates that row
            // in place.
            return oldItem.stockNo == newItem.stockNo
        }

        override fun areContentsTheSame(oldItem: OrderAddOn, newItem: OrderAddOn): Boolean {
            // Data-class equality also compares the onEvent lambda, which Kotlin checks by
            // reference.
            return oldItem == newItem
        }
    }
}
