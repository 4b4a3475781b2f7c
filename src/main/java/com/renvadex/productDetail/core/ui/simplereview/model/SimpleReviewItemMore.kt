/*
 * Holds the trailing "more" entry of the review strip, which carries only a click callback.
 */
package com.renvadex.productDetail.core.ui.simplereview.model

import com.renvadex.LayoutIds
import com.renvadex.productDetail.core.ui.typedlist.TypedItem

data class SimpleReviewItemMore(
    val onItemClick: () -> Unit
) : TypedItem {
    override fun getItemType(): Int = LayoutIds.pd_horizontal_review_item_more
    override fun isSameItem(item: TypedItem): Boolean {
        // Any two instances match, so swapping only the callback causes no rebind.
        return item is SimpleReviewItemMore
    }

    override fun isSameContent(item: TypedItem): Boolean {
        return item is SimpleReviewItemMore
    }
}
