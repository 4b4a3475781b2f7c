package com.renvadex.productDetail.core.domain.usecase

import com.renvadex.productDetail.core.domain.repository.ProductDataSource

/**
 * Fetches option selection data from the repository.
 */
class FetchOptionSelectionUseCase(private val optionRepository: ProductDataSource) {
    /**
     * Passes prdNo and ct unchanged; the result is whatever updateOption returns.
     */
    suspend fun fetchOptionSelection(prdNo: String, ct: String) = optionRepository.updateOption(prdNo, ct)
}
