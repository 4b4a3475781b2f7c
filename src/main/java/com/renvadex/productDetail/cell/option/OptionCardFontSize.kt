/*
 * Card text sizes are kept as Dp; the title style converts Title with toTextUnit.
 */
package com.renvadex.productDetail.cell.option

import androidx.compose.ui.unit.dp

internal object OptionCardFontSize {
    val OptionName = 14.dp
    val Title = 13.dp
    val Price = 11.dp
    val DiscountPrice = 13.dp
    val PricePerUnit = 10.dp
    val Stock = 11.dp
    val Delivery = 11.dp
}
