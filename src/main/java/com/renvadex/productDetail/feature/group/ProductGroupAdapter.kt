/*
 * Shows product group item states in a RecyclerView. It diffs list updates by product number and
 * inflates one item layout whose holder gets the analytics tracker.
 */
package com.renvadex.productDetail.feature.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.renvadex.LayoutIds
import com.renvadex.productDetail.core.analytics.TrackerAdapter

class ProductGroupAdapter(private val analyticsTracker: TrackerAdapter) : ListAdapter<ProductGroupItemUiState, ProductGroupViewHolder>(object : DiffUtil.ItemCallback<ProductGroupItemUiState>() {

    override fun areItemsTheSame(oldItem: ProductGroupItemUiState, newItem: ProductGroupItemUiState): Boolean {
        // Rows with the same prdNo count as one item, so a changed selection is sent as a change
        // to that row rather than a removal and an insertion.
        return oldItem.productGroup.prdNo == newItem.productGroup.prdNo
    }

    override fun areContentsTheSame(oldItem: ProductGroupItemUiState, newItem: ProductGroupItemUiState): Boolean {
        // Data class equality compares productGroup, selected and onItemClick, so the row rebinds
        // when any of them differs.
        return oldItem == newItem
    }

}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductGroupViewHolder {
        // viewType is ignored, so every row uses the same layout.
        return ProductGroupViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_product_group_navigation, parent, false), analyticsTracker)
    }

    override fun onBindViewHolder(holder: ProductGroupViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
