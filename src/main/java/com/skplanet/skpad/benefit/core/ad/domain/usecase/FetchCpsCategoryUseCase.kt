/*
 * Exposes the repository's category list as an invocable use case, so callers write useCase() and
 * get that Single unchanged.
 */
package com.skplanet.skpad.benefit.core.ad.domain.usecase

import com.skplanet.skpad.benefit.core.ad.domain.repository.CpsCategoryRepository
import io.reactivex.Single
import javax.inject.Inject

class FetchCpsCategoryUseCase @Inject constructor(private val cpsCategoryRepository: CpsCategoryRepository) {

    operator fun invoke(): Single<List<String>> {
        return cpsCategoryRepository.fetchCpsCategories()
    }
}
