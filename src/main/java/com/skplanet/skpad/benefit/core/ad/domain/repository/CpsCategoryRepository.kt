/*
 * Declares a source that delivers CPS category names as one Single list.
 */
package com.skplanet.skpad.benefit.core.ad.domain.repository

import io.reactivex.Single
interface CpsCategoryRepository {
    fun fetchCpsCategories(): Single<List<String>>
}
