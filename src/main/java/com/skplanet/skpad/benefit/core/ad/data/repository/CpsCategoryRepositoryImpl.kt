/*
 * Serves the CPS category list by returning the injected data source's Single as is, adding no
 * handling of its own.
 */
package com.skplanet.skpad.benefit.core.ad.data.repository

import com.skplanet.skpad.benefit.core.ad.data.source.CpsCategoryDataSource
import com.skplanet.skpad.benefit.core.ad.domain.repository.CpsCategoryRepository

import io.reactivex.Single

import javax.inject.Inject

class CpsCategoryRepositoryImpl @Inject constructor(
    private val dataSource: CpsCategoryDataSource
) : CpsCategoryRepository {

    override fun fetchCpsCategories(): Single<List<String>> {
        return dataSource.fetchCpsCategories()
    }
}
