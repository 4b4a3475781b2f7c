/*
 * An extra delivery note: a title and a text message.
 */
package com.renvadex.productDetail.core.domain.model

data class DeliveryAdditionalGuide(
    val title: String,
    val message: TextMessage
)
