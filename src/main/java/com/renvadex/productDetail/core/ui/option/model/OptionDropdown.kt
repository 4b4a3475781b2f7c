/*
 * Holds one option shown with the dropdown layout. Its identity is the optionName, and its content
 * uses full data-class equality, so the callback and log object also have to be equal.
 */
package com.renvadex.productDetail.core.ui.option.model

import com.renvadex.LayoutIds
import com.renvadex.productDetail.core.ui.typedlist.TypedItem
import org.json.JSONObject

data class OptionDropdown(
    val optionName: String,
    val optionCurrentName: String,
    val deliveryText: CharSequence?,
    val imageUrl: String,
    val title: String,
    val onItemClick: (() -> Unit),
    val logData: JSONObject,
) : OptionModel {

    override fun getItemType(): Int = LayoutIds.item_product_option_dropdown

    override fun isSameItem(item: TypedItem): Boolean =
        (item as? OptionDropdown)?.optionName == optionName

    override fun isSameContent(item: TypedItem): Boolean =
        this == item
}
