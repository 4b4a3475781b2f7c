/*
 * Declares the reward network calls. A conversion check returns a parsed response, while reward
 * and reward-event requests return bodiless Retrofit responses.
 */
package com.skplanet.skpad.benefit.core.ad.data.source

import com.skplanet.skpad.benefit.core.ad.domain.model.ConversionCheckResponse
import com.skplanet.skpad.benefit.core.ad.domain.model.RewardRequest

import io.reactivex.Single

import retrofit2.Response

interface RewardDataSource {
    fun requestConversionCheck(conversionCheckUrl: String): Single<ConversionCheckResponse>
    fun requestReward(request: RewardRequest, eventUrl: String): Single<Response<Void>>
    fun requestRewardEvent(eventUrl: String): Single<Response<Void>>
}
