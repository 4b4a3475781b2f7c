package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.Delivery
import com.renvadex.productDetail.core.domain.model.DeliveryMethodType
import kotlinx.serialization.Serializable

/**
 * The badge icon URL is not trimmed; any blank value becomes null, so "  " gives null while "
 * a.png " passes through with its spaces. planSelDy and wrhsPlnDy are kept as plain strings and
 * never parsed.
 */
@Serializable
data class DeliveryResponse(
    val deliveryMethodType: String?,
    val dlvText: String?,
    val subText: String?,
    val abrdText: String?,
    val dlvCorp: String?,
    val link: LinkResponse?,
    val deliveryGuideText: String?,
    val shootingDlvBadge: ShootingDlvBadgeResponse?,
    val deliveryInfo: DeliveryInfoResponse?,
    val deliveryAdditionalGuide: DeliveryAdditionalGuideResponse?,
    val planSelDy: String?,
    val wrhsPlnDy: String?,
    val visitDlvInfo: VisitDlvInfoResponse?,
) {
    // Text fields are trimmed; empty results become null.
    fun toDomain(): Delivery = Delivery(
        deliveryMethodType = DeliveryMethodType.findByName(deliveryMethodType),
        dlvText = dlvText?.trim()?.takeIf { it.isNotEmpty() },
        subText = subText?.trim()?.takeIf { it.isNotEmpty() },
        abrdText = abrdText?.trim()?.takeIf { it.isNotEmpty() },
        dlvCorp = dlvCorp?.trim()?.takeIf { it.isNotEmpty() },
        link = link?.toDomain(),
        deliveryGuideText = deliveryGuideText?.trim()?.takeIf { it.isNotEmpty() },
        shootingDlvIconUrl = shootingDlvBadge?.iconUrl?.takeIf { it.isNotBlank() },
        deliveryInfo = deliveryInfo?.toDomain(),
        deliveryAdditionalGuide = deliveryAdditionalGuide?.toDomain(),
        planSelDy = planSelDy?.trim()?.takeIf { it.isNotEmpty() },
        wrhsPlnDy = wrhsPlnDy?.trim()?.takeIf { it.isNotEmpty() },
        visitDeliveryInfo = visitDlvInfo?.toDomain(),
    )
}
