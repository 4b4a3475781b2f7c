package com.skplanet.lib.mock.builder

import com.skplanet.lib.apiclient.feature.ad.AdEntity
import com.skplanet.lib.apiclient.feature.ad.AdsResponse
import com.skplanet.lib.apiclient.feature.ad.Settings

/**
 * Collects ads across repeated ads calls; pagingKey and settings stay null unless set.
 */
class AdsResponseBuilder {
    private val adEntities = mutableListOf<AdEntity>()
    var pagingKey: String? = null
    var settings: Settings? = null

    fun ads(block: (Ads).() -> Unit) {
        adEntities.addAll(Ads().apply(block))
    }

    fun build(): AdsResponse {
        return AdsResponse(adEntities, pagingKey, settings)
    }
}
