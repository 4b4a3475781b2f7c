/*
 * Groups a product's optional delivery texts, each nullable, mostly as HighlightText2 values ready
 * for highlighted display.
 */
package com.renvadex.productDetail.core.domain.model

data class DeliveryInfo(
    val deliveryNoticeText: HighlightText2?,
    val estimatedSendText: HighlightText2?,
    val deliveryText: HighlightText2?,
    val cutOffTimeText: HighlightText2?,
    val sendDeliveryText: SendDeliveryText?,
    val taxInfoText: HighlightText2?,
    val extraCostText: HighlightText2?
)
