/*
 * Immutable delivery display data for a product: a delivery method type, optional texts, link,
 * guide blocks, dates and visit-delivery details.
 */
package com.renvadex.productDetail.core.domain.model

/**
 * Only deliveryMethodType is non-null, so every other property needs a null check.
 */
data class Delivery(
    val deliveryMethodType: DeliveryMethodType,
    val dlvText: String?,
    val subText: String?,
    val abrdText: String?,
    val dlvCorp: String?,
    val link: Link?,
    val deliveryGuideText: String?,
    val shootingDlvIconUrl: String?,
    val deliveryInfo: DeliveryInfo?,
    val deliveryAdditionalGuide: DeliveryAdditionalGuide?,
    val planSelDy: String?,
    val wrhsPlnDy : String?,
    val visitDeliveryInfo: VisitDlvInfo?,
)
