/*
 * Implements the ad repository by passing each ad request straight to the injected data source and
 * returning its Single unchanged, with no caching, mapping or threading of its own.
 */
package com.skplanet.skpad.benefit.core.ad.data.repository

import com.skplanet.skpad.benefit.core.ad.data.source.AdDataSource
import com.skplanet.skpad.benefit.core.ad.domain.model.AdRequest
import com.skplanet.skpad.benefit.core.ad.domain.model.AdResult
import com.skplanet.skpad.benefit.core.ad.domain.repository.AdRepository

import io.reactivex.Single

import javax.inject.Inject

class AdRepositoryImpl @Inject constructor(
    private val dataSource: AdDataSource
) : AdRepository {

    override fun fetchAds(adRequest: AdRequest): Single<AdResult> {
        return dataSource.fetchAds(adRequest)
    }
}
