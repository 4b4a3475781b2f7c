/*
 * Delegates the conversion check, reward request and reward event calls to the injected reward
 * data source and returns its Singles unchanged. The reward calls yield a raw Retrofit Response
 * with no body, so callers must read the status code themselves.
 */
package com.skplanet.skpad.benefit.core.ad.data.repository

import com.skplanet.skpad.benefit.core.ad.data.source.RewardDataSource
import com.skplanet.skpad.benefit.core.ad.domain.model.ConversionCheckResponse
import com.skplanet.skpad.benefit.core.ad.domain.model.RewardRequest
import com.skplanet.skpad.benefit.core.ad.domain.repository.RewardRepository

import io.reactivex.Single

import javax.inject.Inject

import retrofit2.Response

class RewardRepositoryImpl @Inject constructor(
    private val dataSource: RewardDataSource
) : RewardRepository {

    override fun requestConversionCheck(conversionCheckUrl: String): Single<ConversionCheckResponse> {
        return dataSource.requestConversionCheck(conversionCheckUrl)
    }

    /**
     * pbUrl is passed in the data source's eventUrl parameter position.
     */
    override fun requestReward(request: RewardRequest, pbUrl: String): Single<Response<Void>> {
        return dataSource.requestReward(request, pbUrl)
    }

    override fun requestRewardEvent(eventUrl: String): Single<Response<Void>> {
        return dataSource.requestRewardEvent(eventUrl)
    }
}
