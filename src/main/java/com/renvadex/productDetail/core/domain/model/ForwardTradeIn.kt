/*
 * Pairs a title message with a link, which may be null.
 */
package com.renvadex.productDetail.core.domain.model

data class ForwardTradeIn (
    val title: TextMessage,
    val link: Link?
)
