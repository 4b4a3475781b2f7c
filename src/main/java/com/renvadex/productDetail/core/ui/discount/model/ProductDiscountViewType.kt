/*
 * Enumerates the discount row kinds, pairing each with the layout resource used to display it.
 */
package com.renvadex.productDetail.core.ui.discount.model

import androidx.annotation.LayoutRes
import com.renvadex.LayoutIds

enum class ProductDiscountViewType(@LayoutRes val layoutResourceId: Int) {
    DIVIDER(LayoutIds.item_product_discount_divider),
    SPACER(LayoutIds.item_product_discount_spacer),
    TEXT_STYLE(LayoutIds.item_product_discount_text_style),
    BUTTON_STYLE(LayoutIds.item_product_discount_button_style),
    BOX_STYLE(LayoutIds.item_product_discount_box_style),
}
