/*
 * Builds a mock ResponseRaw around an AdsResponse, with message "mock", code 0 and an unconfigured
 * AdsResponseBuilder result unless they are set.
 */
package com.skplanet.lib.mock.builder

import com.skplanet.lib.apiclient.feature.ad.AdsResponse
import com.skplanet.lib.apiclient.model.ResponseRaw

class ResponseRawBuilder {
    var message: String = "mock"
    var code: Int = 0
    private var result: AdsResponse = AdsResponseBuilder().build()

    fun adsResponse(block: AdsResponseBuilder.() -> Unit) {
        // Each call replaces the earlier result completely.
        result = AdsResponseBuilder().apply(block).build()
    }

    fun build(): ResponseRaw<AdsResponse> = ResponseRaw(message, code, result)
}
