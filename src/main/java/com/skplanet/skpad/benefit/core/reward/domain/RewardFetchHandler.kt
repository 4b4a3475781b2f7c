/*
 * Receives the issued reward data and settles the fetch Single: it succeeds with the mapped
 * BaseReward, or fails with RewardError when the data is missing or cannot be mapped.
 */
package com.skplanet.skpad.benefit.core.reward.domain

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.ad.reward.RewardError
import com.skplanet.skpad.benefit.core.models.BaseReward
import com.skplanet.skpad.benefit.core.reward.domain.model.BaseRewardData
import io.reactivex.SingleEmitter

/**
 * RewardFetchHandler is used only internal BaseRewardUseCase to change the data handler for rewards
 *
 */
internal class RewardFetchHandler(private val emitter: SingleEmitter<BaseReward>) : (BaseRewardData?) -> Unit {
    /**
     * fetchBaseReward 함수의 결과를 받아서 emitter 쪽으로 결과를 넘길 책임을 가진다.
     */
    override fun invoke(reward: BaseRewardData?) {
        SKPAdLog.d(BaseRewardUseCase.TAG, "fetchBaseReward:subscribe!! reward:${reward}")
        // Once the subscriber has disposed, nothing is emitted.
        if (emitter.isDisposed){
            SKPAdLog.d(BaseRewardUseCase.TAG, "fetchBaseReward:subscribe!! emitter.isDisposed:${emitter.isDisposed}")
            return
        }
        // The mapper returns null for an unrecognised resource type, which reaches the same error
        // branch as null data; onSuccess returns Unit, so the elvis branch never runs after a
        // success.
        reward?.let { BaseRewardMapper.mapBaseRewardDataToBaseReward(it) }?.let{
            SKPAdLog.d(BaseRewardUseCase.TAG, "fetchBaseReward:subscribe!! reward is ${reward}")
            emitter.onSuccess(it)
        }?:run{
            SKPAdLog.d(BaseRewardUseCase.TAG, "fetchBaseReward:subscribe!! reward is null")
            emitter.onError(RewardError())
        }
    }
}
