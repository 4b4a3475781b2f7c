/*
 * Serializable badge payload carrying only a nullable icon URL.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ShootingDlvBadgeResponse(
    val iconUrl: String?,
)
