package com.renvadex.review.data

import kotlinx.serialization.Serializable

/**
 * 판매자 후기 이벤트 내용
 */
@Serializable
data class SellerReviewEventData(
    val eventNo: String? = null,
    val title: String? = null,
    val content: String? = null,
    val eventPeriod: String? = null,
    val noticeTitle: String? = null,
    val rewardDate: String? = null,
    val guide: String? = null,
    val helpLinkUrl: String? = null,
)
