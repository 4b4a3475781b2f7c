/*
 * Declares event url and block-ad requests that return no result.
 */
package com.skplanet.skpad.benefit.core.ad.data.source

import com.skplanet.skpad.benefit.core.ad.domain.model.BlockAdRequest

interface EventUrlDataSource {
    fun request(url: String)
    fun requestBlockAd(blockAdRequest: BlockAdRequest)
}
