package com.skplanet.skpad.benefit.core.ad.domain.repository

import com.skplanet.skpad.benefit.core.ad.domain.model.ConversionCheckResponse
import com.skplanet.skpad.benefit.core.ad.domain.model.RewardRequest
import io.reactivex.r
import retrofit2.z

/**
 * Reward calls have Void? as body type; only the conversion check yields a response model.
 */
interface RewardRepository {
    fun requestReward(request: RewardRequest, pbUrl: String): r<z<Void?>>
    fun requestRewardEvent(eventUrl: String): r<z<Void?>>
    fun requestConversionCheck(conversionCheckUrl: String): r<ConversionCheckResponse>
}
