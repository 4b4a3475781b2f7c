/*
 * Events the delivery cell sends to DeliveryEventHandler, which covers each case in an exhaustive
 * when.
 */
package com.renvadex.productDetail.cell.delivery

sealed interface DeliveryEvent {
    data object DeliveryGuideClicked : DeliveryEvent
    data object Exposed : DeliveryEvent
    data object VisitLocationClicked : DeliveryEvent
    data object SpecifiedDateHelpClicked : DeliveryEvent
    data object MartMoreClicked : DeliveryEvent
    /**
     * index points into martDelivery.deliveryItems.
     */
    data class MartCardClicked(val index: Int) : DeliveryEvent
}
