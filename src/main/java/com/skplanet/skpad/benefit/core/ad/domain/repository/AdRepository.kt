/*
 * Declares the single ad-fetch operation, returning one AdResult per AdRequest as an RxJava
 * Single.
 */
package com.skplanet.skpad.benefit.core.ad.domain.repository

import com.skplanet.skpad.benefit.core.ad.domain.model.AdRequest
import com.skplanet.skpad.benefit.core.ad.domain.model.AdResult
import io.reactivex.Single
interface AdRepository {
    fun fetchAds(adRequest: AdRequest): Single<AdResult>
}
