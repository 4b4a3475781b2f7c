/*
 * Shows one page as an inner RecyclerView of item cards spaced by SpaceItemDecoration. It keeps
 * one StoreBundleDiscountItemAdapter per inner list and submits each page's items to it.
 */
package com.renvadex.productDetail.cell.storebundlediscount

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.RecyclerViewBinding
import com.renvadex.productDetail.core.ui.util.getOrSetAdapter
import com.renvadex.view.decoration.SpaceItemDecoration
import unnamed.density

internal class StoreBundleDiscountPageViewHolder(
    itemView: View,
    private val listener: StoreBundleDiscountItemListener,
    private val itemHeight: Int = 0,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = RecyclerViewBinding.bind(itemView)

    /**
     * The decoration is added once here; adding it in bind would stack more spacing on each
     * rebind. At density 2.0, spacing is 16 pixels and end padding is 32.
     */
    init {
        // 아이템 간 horizontal spacing 설정
        val itemHorizontalSpacing = itemView.density * 8
        val paddingEnd = itemView.density * 16
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(itemHorizontalSpacing.toInt(), paddingEnd.toInt(), false)
        )
    }

    /**
     * The cast expects the recycler's adapter to be a StoreBundleDiscountItemAdapter. submitList
     * then diffs the new list against the page shown before.
     */
    fun bind(items: List<StoreBundleDiscountItem>) {
        (binding.recyclerView.getOrSetAdapter {
            StoreBundleDiscountItemAdapter(listener, itemHeight)
        } as StoreBundleDiscountItemAdapter).submitList(items)
    }
}
