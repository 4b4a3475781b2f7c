package com.skplanet.skpad.benefit.core.ad.domain.repository

import com.skplanet.skpad.benefit.core.ad.domain.model.ConversionCheckResponse
import com.skplanet.skpad.benefit.core.ad.domain.model.RewardRequest
import io.reactivex.Single
import retrofit2.Response

/**
 * Reward calls have Void as body type; only the conversion check yields a response model.
 */
interface RewardRepository {
    fun requestReward(request: RewardRequest, pbUrl: String): Single<Response<Void>>
    fun requestRewardEvent(eventUrl: String): Single<Response<Void>>
    fun requestConversionCheck(conversionCheckUrl: String): Single<ConversionCheckResponse>
}
