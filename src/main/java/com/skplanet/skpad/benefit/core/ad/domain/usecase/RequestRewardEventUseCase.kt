package com.skplanet.skpad.benefit.core.ad.domain.usecase

import com.skplanet.skpad.benefit.core.ad.domain.repository.RewardRepository
import io.reactivex.r
import retrofit2.z
import javax.inject.Inject

class RequestRewardEventUseCase @Inject constructor(private val rewardRepository: RewardRepository) {
    /**
     * The result's type parameter is Void?, so callers get no body model.
     */
    fun execute(eventUrl: String): r<z<Void?>> {
        return rewardRepository.requestRewardEvent(eventUrl)
    }
}
