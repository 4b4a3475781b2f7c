package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

/**
 * 머니백 정보 응답 모델
 *
 * @property shareAggregateApiUrl 공유 집계 API URL
 * @property infoArea 머니백 정보 영역
 * @property title 타이틀
 * @property linkUrl 링크 URL
 * @property textArray 하이라이트 텍스트 목록
 */
@Serializable
data class MoneyBackResponse(
    val shareAggregateApiUrl: String? = null,
    val infoArea: MoneyBackInfoAreaResponse? = null,
    val title: String? = null,
    val linkUrl: String? = null,
    val textArray: List<HighlightTextResponse>? = null
)
