package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes.
 */
@Serializable
data class MoneyBackInfoAreaResponse(
    val title: String? = null,
    val image: String? = null,
    val linkUrl: String? = null,      // 링크 URL
    val linkTitle: String? = null,    // 링크 타이틀
    val bgColor: String? = null,      // 배경 color
    val infoText: String? = null,     // 정보
    val text: String? = null,
    val textColor: String? = null,    // 글씨 color
)
