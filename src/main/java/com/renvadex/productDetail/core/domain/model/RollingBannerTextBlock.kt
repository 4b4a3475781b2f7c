/*
 * One banner entry: a text message with an optional link and deal flag.
 */
package com.renvadex.productDetail.core.domain.model

data class RollingBannerTextBlock(
    val message: TextMessage,
    val link: Link?,
    val dealFlag: DealFlag?
)
