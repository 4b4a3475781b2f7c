/*
 * Forwards event url requests and block-ad requests to the injected data source. Both calls return
 * nothing, so callers get no result or error back through this class.
 */
package com.skplanet.skpad.benefit.core.ad.data.repository

import com.skplanet.skpad.benefit.core.ad.data.source.EventUrlDataSource
import com.skplanet.skpad.benefit.core.ad.domain.model.BlockAdRequest
import com.skplanet.skpad.benefit.core.ad.domain.repository.EventUrlRepository

import javax.inject.Inject

class EventUrlRepositoryImpl @Inject constructor(
    private val dataSource: EventUrlDataSource
) : EventUrlRepository {

    override fun request(url: String) {
        return dataSource.request(url)
    }

    override fun requestBlockAd(blockAdRequest: BlockAdRequest) {
        return dataSource.requestBlockAd(blockAdRequest)
    }
}
