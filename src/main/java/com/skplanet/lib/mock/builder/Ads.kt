package com.skplanet.lib.mock.builder

import com.skplanet.lib.apiclient.feature.ad.AdEntity

/**
 * A list of AdEntity to which each ad block appends one built ad, in call order.
 */
class Ads : ArrayList<AdEntity>() {
    fun ad(block: AdBuilder.() -> Unit) {
        this += AdBuilder().apply(block).build()
    }
}
