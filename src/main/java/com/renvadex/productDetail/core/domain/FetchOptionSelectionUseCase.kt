/*
 * Passes the product number and option values straight to OptionRepository.optionSelection,
 * returning its Result without inspection.
 */
package com.renvadex.productDetail.core.domain

import com.renvadex.productDetail.core.data.repository.OptionRepository

class FetchOptionSelectionUseCase(
    private val optionRepository: OptionRepository,
) {
    suspend fun fetchOptionSelection(productNo: String, optionValues: String): Result<Any?> {
        return optionRepository.optionSelection(productNo, optionValues)
    }
}
