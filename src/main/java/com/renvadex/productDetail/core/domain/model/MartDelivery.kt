/*
 * Immutable mart delivery section with a required title, optional subtitle and link, a
 * link-visibility flag and optional delivery rows.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

/**
 * 마트 배송 정보 데이터 모델
 */
data class MartDelivery(
    val titleText: TextMessage,
    val subtitleText: TextMessage?,
    val linkText: String?,
    val link: Link?,
    val isShowLink: Boolean,
    val deliveryItems: List<MartDeliveryItem>?
) {
    /**
     * One delivery row; only link is nullable, so every row needs a JSONObject logData.
     */
    data class MartDeliveryItem(
        val iconImageUrl: String,
        val deliveryText: TextMessage,
        val branchName: TextMessage,
        val deliveryCost: TextMessage,
        val link: Link?,
        val selected: Boolean,
        val logData: JSONObject
    )
}
