package com.renvadex.productDetail.core.domain.model

/**
 * 구매 제한 정보 데이터 모델
 */
data class BuyLimitInfo(
    val key: Long?,
    val requirements: List<*>?
) {
    /**
     * Joins each element's text with " / ", e.g. [A, B] gives "A / B"; null list gives "".
     */
    val requirementsText: String
        get() = requirements?.joinToString(" / ") ?: ""
}
