package com.renvadex.productDetail.core.ui.discount

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.renvadex.productDetail.core.ui.discount.model.DiscountItem
import com.renvadex.productDetail.core.ui.discount.model.ProductDiscountViewType

/**
 * Renders DiscountItem lists whose entries choose their own layout: the item's type enum ordinal
 * serves as the view type, is turned back into the enum when holders are created, and picks both
 * the layout to inflate and the holder built by DiscountViewHolder.create.
 */
class DiscountAdapter : ListAdapter<DiscountItem, DiscountViewHolder>(DiscountDiffCallback()) {
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountViewHolder {
        // Valid only because getItemViewType returns ordinals of this same enum.
        val viewKind = ProductDiscountViewType.values()[viewType]

        val itemView = LayoutInflater.from(parent.context)
            .inflate(viewKind.layoutResourceId, parent, false)

        return DiscountViewHolder.create(itemView, viewKind)
    }

    override fun onBindViewHolder(holder: DiscountViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class DiscountDiffCallback : DiffUtil.ItemCallback<DiscountItem>() {
        /**
         * Identity and content both come from DiscountItem's equals and hashCode, so equal items
         * count as the same row.
         */
        override fun areItemsTheSame(oldItem: DiscountItem, newItem: DiscountItem): Boolean {
            // equals 를 통해 비교
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: DiscountItem, newItem: DiscountItem): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }
}
