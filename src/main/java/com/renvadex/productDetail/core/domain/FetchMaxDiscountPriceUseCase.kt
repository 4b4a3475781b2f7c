/*
 * Forwards a product number and its option values to OptionRepository.maxDiscountPrice and returns
 * that Result untouched, with no parsing here.
 */
package com.renvadex.productDetail.core.domain

import com.renvadex.productDetail.core.data.repository.OptionRepository

class FetchMaxDiscountPriceUseCase(
    private val optionRepository: OptionRepository,
) {
    suspend fun fetchMaxDiscountPrice(productNo: String, optionValues: String): Result<Any?> {
        return optionRepository.maxDiscountPrice(productNo, optionValues)
    }
}
