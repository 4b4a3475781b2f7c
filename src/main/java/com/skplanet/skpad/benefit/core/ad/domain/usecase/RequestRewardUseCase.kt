/*
 * Sends a RewardRequest to the given pbUrl through RewardRepository and returns the raw Retrofit
 * Response, leaving the caller to inspect its status code.
 */
package com.skplanet.skpad.benefit.core.ad.domain.usecase

import com.skplanet.skpad.benefit.core.ad.domain.model.RewardRequest
import com.skplanet.skpad.benefit.core.ad.domain.repository.RewardRepository
import io.reactivex.Single
import retrofit2.Response
import javax.inject.Inject

class RequestRewardUseCase @Inject constructor(private val rewardRepository: RewardRepository) {

    fun execute(request: RewardRequest, pbUrl: String): Single<Response<Void>> {
        return rewardRepository.requestReward(request, pbUrl)
    }
}
