/*
 * Forwards a BlockAdRequest to EventUrlRepository.requestBlockAd; execute returns nothing, so
 * callers get no result or error back from it.
 */
package com.skplanet.skpad.benefit.core.ad.domain.usecase

import com.skplanet.skpad.benefit.core.ad.domain.model.BlockAdRequest
import com.skplanet.skpad.benefit.core.ad.domain.repository.EventUrlRepository
import javax.inject.Inject

class RequestBlockAdUseCase @Inject constructor(private val eventUrlRepository: EventUrlRepository) {

    fun execute(blockAdRequest: BlockAdRequest) {
        eventUrlRepository.requestBlockAd(blockAdRequest)
    }
}
