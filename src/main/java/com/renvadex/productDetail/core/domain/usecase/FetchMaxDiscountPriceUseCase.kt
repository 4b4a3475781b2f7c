/*
 * Forwards a product number and sdInfo unchanged to the repository's max-discount-price fetch and
 * returns its result as is.
 */
package com.renvadex.productDetail.core.domain.usecase

import com.renvadex.productDetail.core.domain.repository.MaxDiscountPriceRepository

class FetchMaxDiscountPriceUseCase(
    private val repository: MaxDiscountPriceRepository,
) {
    suspend fun fetchMaxDiscountPrice(
        productNo: String,
        sdInfo: String
    ) = repository.fetchMaxDiscountPrice(
        productNo = productNo,
        sdInfo = sdInfo
    )
}
