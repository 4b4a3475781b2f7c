/*
 * Declares how ads are fetched: one request yields one deferred AdResult.
 */
package com.skplanet.skpad.benefit.core.ad.data.source

import com.skplanet.skpad.benefit.core.ad.domain.model.AdRequest
import com.skplanet.skpad.benefit.core.ad.domain.model.AdResult

import io.reactivex.Single

interface AdDataSource {
    fun fetchAds(adRequest: AdRequest): Single<AdResult>
}
