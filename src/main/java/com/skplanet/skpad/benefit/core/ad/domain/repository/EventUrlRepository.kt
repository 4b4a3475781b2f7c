/*
 * Declares calls for an event URL and a block-ad request that return no result.
 */
package com.skplanet.skpad.benefit.core.ad.domain.repository

import com.skplanet.skpad.benefit.core.ad.domain.model.BlockAdRequest

interface EventUrlRepository {
    fun request(url: String)
    fun requestBlockAd(blockAdRequest: BlockAdRequest)
}
