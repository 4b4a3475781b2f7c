/*
 * Passes a conversion-check URL to RewardRepository and returns its
 * Single<ConversionCheckResponse> unchanged; no scheduler is set here, so threading comes from the
 * repository or the caller.
 */
package com.skplanet.skpad.benefit.core.ad.domain.usecase

import com.skplanet.skpad.benefit.core.ad.domain.model.ConversionCheckResponse
import com.skplanet.skpad.benefit.core.ad.domain.repository.RewardRepository
import io.reactivex.Single
import javax.inject.Inject

class RequestConversionCheckUseCase @Inject constructor(private val rewardRepository: RewardRepository) {

    fun execute(conversionCheckUrl: String): Single<ConversionCheckResponse> {
        return rewardRepository.requestConversionCheck(conversionCheckUrl)
    }
}
