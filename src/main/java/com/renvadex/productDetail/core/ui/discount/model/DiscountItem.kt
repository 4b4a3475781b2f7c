/*
 * Models the rows of a product discount list as a sealed hierarchy, each row carrying the
 * ProductDiscountViewType that picks its layout. Spacer and Divider hold only a size, while Item
 * holds text, an icon, a link and log data, plus callbacks for link clicks and impressions.
 */
package com.renvadex.productDetail.core.ui.discount.model

import com.renvadex.productDetail.core.domain.model.LinkableSubText
import com.renvadex.productDetail.core.domain.model.Link
import org.json.JSONObject

sealed class DiscountItem(
    val type : ProductDiscountViewType
) {
    data class Spacer(
        val height : Int
    ) : DiscountItem(ProductDiscountViewType.SPACER)

    data class Divider(
        val padding : Int
    ) : DiscountItem(ProductDiscountViewType.DIVIDER)

    /**
     * Item passes its private viewType up as the row type, so the caller chooses which layout the
     * row uses.
     */
    data class Item(
        private val viewType : ProductDiscountViewType,
        val isShowSubLayerIcon: Boolean = false,
        val iconUrl : String? = null,
        val spannedText: CharSequence? = null,
        val priceText : CharSequence? = null,
        val link : Link? = null,
        val spannedSubText: CharSequence? = null,
        val logData: JSONObject? = null,
        val linkableSubText : LinkableSubText? = null,
        val linkClick : (item: Link) -> Unit,
        val impression : (item: JSONObject) -> Unit
    ): DiscountItem(viewType)
}
