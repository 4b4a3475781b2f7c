package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

// 원산지 안내 title + message.
@Serializable
data class NetworkOriginInfo(
    val title: String?,
    val message: String?,
)
