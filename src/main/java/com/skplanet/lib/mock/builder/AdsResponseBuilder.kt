/*
 * Top of the mock-ads DSL. adsResponseRaw runs a block on a ResponseRawBuilder and returns the
 * ResponseRaw<AdsResponse> it builds. AdsResponseBuilder gathers ads from ads blocks and combines
 * them with pagingKey and settings in build. The private usage function shows how the blocks nest
 * and is never called, since it is private and unused in this file.
 */
package com.skplanet.lib.mock.builder

import com.skplanet.lib.apiclient.feature.ad.AdEntity
import com.skplanet.lib.apiclient.feature.ad.AdsResponse
import com.skplanet.lib.apiclient.feature.ad.Settings
import com.skplanet.lib.apiclient.model.ResponseRaw

class AdsResponseBuilder {
    private val adEntities = mutableListOf<AdEntity>()
    var pagingKey: String? = null
    var settings: Settings? = null

    /**
     * Each ads block adds to the same list, so ads from repeated blocks end up together in order.
     */
    fun ads(block: (Ads).() -> Unit) {
        adEntities.addAll(Ads().apply(block))
    }

    /**
     * pagingKey and settings stay null unless set inside the block.
     */
    fun build(): AdsResponse {
        return AdsResponse(adEntities, pagingKey, settings)
    }
}

/**
 * Creates a new ResponseRawBuilder on every call and applies the block to it before building.
 */
fun adsResponseRaw(block: ResponseRawBuilder.() -> Unit): ResponseRaw<AdsResponse> = ResponseRawBuilder()
    .apply(block)
    .build()

@Suppress("unused")
private fun usage() {
    adsResponseRaw {
        adsResponse {
            ads {
                ad {
                    name = "dsl test"
                    actionReward = 0
                    landingReward = 1
                    creativeNative {
                        title = "Mock"
                        description = "Native Ad"
                        videoId = "12"
                    }
                }
                // Here creativeVideo runs after the ad's callToAction is set, and rawCreative
                // comes from the video builder.
                ad {
                    callToAction = "Click Me"
                    creativeVideo {
                        callToAction = "Real Click Me"
                    }
                    creatives {
                        // id and name resolve to the enclosing ad builder
                        creativeNative {
                            id = 0
                            name = "native1"
                        }
                        creativeNative {
                            id = 1
                            name = "native2"
                        }
                    }
                }
            }
            pagingKey = "pagingKey"
        }
    }
}
