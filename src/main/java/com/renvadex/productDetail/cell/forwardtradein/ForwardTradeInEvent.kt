/*
 * Events the trade-in cell emits: being shown, and being tapped.
 */
package com.renvadex.productDetail.cell.forwardtradein

sealed interface ForwardTradeInEvent {
    data object Exposed : ForwardTradeInEvent
    data object ItemClicked : ForwardTradeInEvent
}
