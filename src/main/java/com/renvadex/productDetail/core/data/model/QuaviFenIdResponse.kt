/*
 * Decodes a response carrying service, basket and order ids plus a buy URL, and maps it into a
 * QuaviFenConfig with the ids defaulted.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.QuaviFenConfig
import kotlinx.serialization.Serializable

@Serializable
data class QuaviFenIdResponse(
    val serviceId: String? = null,
    val basketId: String? = null,
    val orderId: String? = null,
    val buyUrl: String? = null,
) {
    // Missing or empty ids fall back to "0"
    fun toDomain(): QuaviFenConfig = QuaviFenConfig(
        serviceId?.ifEmpty { "0" } ?: "0",
        basketId?.ifEmpty { "0" } ?: "0",
        orderId?.ifEmpty { "0" } ?: "0",
        buyUrl
    )
}
