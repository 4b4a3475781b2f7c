/*
 * Lists pages, each a List of StoreBundleDiscountItem, and creates one
 * StoreBundleDiscountPageViewHolder per page. It passes the listener and itemHeight down to the
 * inner item adapters.
 */
package com.renvadex.productDetail.cell.storebundlediscount

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.renvadex.LayoutIds
import com.renvadex.productDetail.core.ui.util.DiffCallback

/**
 * Pages count as the same only when their lists are equal, so any change to a page's items makes
 * the diff treat it as a different page.
 */
internal class StoreBundleDiscountPagerAdapter(
    private val listener: StoreBundleDiscountItemListener,
    private val itemHeight: Int = 0,
) : ListAdapter<List<StoreBundleDiscountItem>, StoreBundleDiscountPageViewHolder>(DiffCallback(itemsSame = { oldItem, newItem ->
    oldItem == newItem
})) {
    override fun getItemViewType(position: Int): Int {
        return LayoutIds.item_store_bundle_discount_page
    }

    // itemHeight is not applied to the page view; it only reaches the item rows through the page
    // holder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreBundleDiscountPageViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return StoreBundleDiscountPageViewHolder(
            itemView = rootView,
            listener = listener,
            itemHeight = itemHeight,
        )
    }

    // Rebinding a page hands its list to the inner adapter, which matches items by stockNo.
    override fun onBindViewHolder(holder: StoreBundleDiscountPageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
