package com.renvadex.productDetail.core.domain.model

/**
 * Pairs an optional AdTopItem with an optional help link.
 */
data class TopRecommend(
    val item: AdTopItem?,
    val helpLink: Link?
)
