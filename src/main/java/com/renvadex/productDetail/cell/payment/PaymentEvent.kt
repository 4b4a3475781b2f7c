/*
 * Two semantic UI events the payment cell reports: shown and tapped.
 */
package com.renvadex.productDetail.cell.payment

sealed interface PaymentEvent {
    data object Exposed : PaymentEvent
    data object ItemClicked : PaymentEvent
}
