/*
 * Declares how the CPS category names are fetched as one Single.
 */
package com.skplanet.skpad.benefit.core.ad.data.source

import io.reactivex.Single

interface CpsCategoryDataSource {
    fun fetchCpsCategories(): Single<List<String>>
}
