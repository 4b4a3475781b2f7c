/*
 * Holds one option card for the typed list. Its identity is the optionName, and its content is
 * compared with full data-class equality, so any change to the items list counts as a change.
 */
package com.renvadex.productDetail.core.ui.option.model

import com.renvadex.LayoutIds
import com.renvadex.productDetail.core.ui.typedlist.TypedItem

data class OptionCard(
    val optionName: String = "",
    val optionCurrentName: String = "",
    val items: List<OptionCardItem>,
    val focusPosition: Int? = null,
) : OptionModel {

    override fun getItemType(): Int = LayoutIds.item_product_option_card

    /**
     * Two cards with the same optionName are the same row even if their items differ.
     */
    override fun isSameItem(item: TypedItem): Boolean =
        item is OptionCard && optionName == item.optionName

    override fun isSameContent(item: TypedItem): Boolean =
        this == item
}
