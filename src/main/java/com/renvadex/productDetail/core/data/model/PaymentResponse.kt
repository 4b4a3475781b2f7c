/*
 * Serializable payment payload that maps its text items in order and keeps the first non-null
 * Payment.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.Payment
import kotlinx.serialization.Serializable

@Serializable
data class PaymentResponse(
    val textItems: List<PaymentTextItemResponse>?,
) {
    /**
     * A null list is treated as empty, and null is returned when no item converts.
     */
    fun toDomain(): Payment? =
        textItems.orEmpty().firstNotNullOfOrNull(PaymentTextItemResponse::toDomain)
}
