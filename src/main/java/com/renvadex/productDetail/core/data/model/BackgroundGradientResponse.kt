package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

/**
 * 배경 그라디언트의 시작/종료 색상 응답.
 *
 * @param startColor 그라디언트 시작 색상
 * @param endColor   그라디언트 종료 색상
 */
@Serializable
data class BackgroundGradientResponse(
    val startColor: String?,
    val endColor: String?,
)
