package com.renvadex.productDetail.cell.price

import com.renvadex.productDetail.core.domain.model.ProductData

/**
 * 최대혜택가 비동기 상태.
 */
sealed interface PriceMaxDiscountState {
    /** 최대혜택가 없음 */
    data object None : PriceMaxDiscountState

    /** API 응답 대기중 */
    data object Loading : PriceMaxDiscountState

    /** API 성공 — 최대혜택가 노출 */
    data class Loaded(val data: ProductData) : PriceMaxDiscountState

    /** API 타임아웃 — data 가 있으면 단위가격 표시에 사용 */
    data class Timeout(val data: ProductData? = null) : PriceMaxDiscountState

    /** API 실패 — data 가 있으면 단위가격 표시에 사용 */
    data class Failed(val data: ProductData? = null) : PriceMaxDiscountState
}
