package com.skplanet.skpad.benefit.core.ad.domain.usecase

import com.skplanet.skpad.benefit.core.ad.domain.repository.RewardRepository
import io.reactivex.Single
import retrofit2.Response
import javax.inject.Inject

class RequestRewardEventUseCase @Inject constructor(private val rewardRepository: RewardRepository) {
    /**
     * The result's type parameter is Void, so callers get no body model.
     */
    fun execute(eventUrl: String): Single<Response<Void>> {
        return rewardRepository.requestRewardEvent(eventUrl)
    }
}
