/*
 * Lists the three things the add-item cell reports to its handler: being shown, a checkbox click
 * and a price-info click.
 */
package com.renvadex.productDetail.cell.orderadditem

sealed interface OrderAddItemEvent {
    data object Exposed : OrderAddItemEvent
    data object CheckboxClicked : OrderAddItemEvent
    data object PriceInfoClicked : OrderAddItemEvent
}
