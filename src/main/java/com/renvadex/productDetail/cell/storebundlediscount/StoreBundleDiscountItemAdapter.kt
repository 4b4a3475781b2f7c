/*
 * Shows StoreBundleDiscountItem entries in a RecyclerView. It inflates one fixed layout per row,
 * may force the row's height, and passes binding to StoreBundleDiscountItemViewHolder together
 * with the shared listener.
 */
package com.renvadex.productDetail.cell.storebundlediscount

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.renvadex.LayoutIds
import com.renvadex.productDetail.core.ui.util.DiffCallback

/**
 * Rows count as the same item when stockNo matches, so a row whose stockNo changes is diffed as a
 * removal plus an insertion.
 */
internal class StoreBundleDiscountItemAdapter(
    private val listener: StoreBundleDiscountItemListener,
    private val itemHeight: Int = 0,
) : ListAdapter<StoreBundleDiscountItem, StoreBundleDiscountItemViewHolder>(DiffCallback(itemsSame = { oldItem, newItem ->
    oldItem.stockNo == newItem.stockNo
})) {
    // Every position returns the layout resource id, which onCreateViewHolder inflates directly as
    // viewType.
    override fun getItemViewType(position: Int): Int {
        return LayoutIds.item_store_bundle_discount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreBundleDiscountItemViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // An itemHeight of 0 or less keeps the inflated layout's height; for example, 300 forces
        // every row to 300 pixels.
        if (itemHeight > 0) {
            (rootView.layoutParams as ViewGroup.LayoutParams).also { layoutParams ->
                layoutParams.height = itemHeight
                // The layoutParams are reassigned so the view picks up the changed height.
                rootView.layoutParams = layoutParams
            }
        }
        return StoreBundleDiscountItemViewHolder(rootView, listener)
    }

    override fun onBindViewHolder(holder: StoreBundleDiscountItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
