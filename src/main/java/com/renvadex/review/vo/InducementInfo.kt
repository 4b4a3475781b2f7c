package com.renvadex.review.vo

/**
 * The next product to review and the most points its review can earn, shown by the follow-up
 * review popup.
 */
data class InducementInfo(
    val productInfo: Product2,
    val maxPoint: Int
)
