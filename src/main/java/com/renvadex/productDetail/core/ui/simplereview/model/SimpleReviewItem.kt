/*
 * Holds one review card of a horizontal strip. The review id decides identity, and the shown text,
 * media and link fields decide whether the content is the same.
 */
package com.renvadex.productDetail.core.ui.simplereview.model

import com.renvadex.LayoutIds
import com.renvadex.productDetail.core.ui.typedlist.TypedItem
import org.json.JSONObject

data class SimpleReviewItem(
    val id: Long,
    val thumbnailUrl: String,
    val reviewRating: String,
    val reviewText: String,
    val isVideo: Boolean,
    val detailUrl: String,
    val titleIndex: Int,
    val logData: JSONObject,
    val onItemClick: (item: SimpleReviewItem) -> Unit
    ) : TypedItem {
    override fun getItemType(): Int = LayoutIds.pd_horizontal_review_item
    override fun isSameItem(item: TypedItem): Boolean {
        return item is SimpleReviewItem && id == item.id
    }
    override fun isSameContent(item: TypedItem): Boolean {
        // titleIndex, logData and onItemClick are left out, so changing only those does not mark
        // the card as changed.
        return item is SimpleReviewItem && thumbnailUrl == item.thumbnailUrl && reviewRating == item.reviewRating && reviewText == item.reviewText && isVideo == item.isVideo && detailUrl == item.detailUrl
    }
}
