/*
 * Matches rows by slot, so a changed item in the same slot is rebound in place, and data-class
 * equality decides whether its contents changed.
 */
package com.renvadex.productDetail.item

import androidx.recyclerview.widget.DiffUtil

class ProductDetailItemDiffCallback : DiffUtil.ItemCallback<ProductDetailItem>() {

    override fun areItemsTheSame(
        oldItem: ProductDetailItem,
        newItem: ProductDetailItem,
    ): Boolean = oldItem.slot == newItem.slot

    override fun areContentsTheSame(
        oldItem: ProductDetailItem,
        newItem: ProductDetailItem,
    ): Boolean = oldItem == newItem
}
