package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

/**
 * Fields are non-null with no defaults, so decoding fails if any is missing or null.
 */
@Serializable
data class BuyQtyResponse(
    val optCountUnit: Int, // 옵션 구매 단위
    val selLimitQty: Int,  // 상품 재고
    val selMinLimitQty: Int, // 상품 최소 구매 수량
)
