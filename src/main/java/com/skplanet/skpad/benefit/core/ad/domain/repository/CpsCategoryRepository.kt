package com.skplanet.skpad.benefit.core.ad.domain.repository

import io.reactivex.r

/**
 * Supplies the category list that FetchCpsCategoryUseCase passes on unchanged.
 */
interface CpsCategoryRepository {
    fun fetchCpsCategories(): r<List<String>>
}
