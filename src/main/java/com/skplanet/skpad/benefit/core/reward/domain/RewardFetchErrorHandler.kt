package com.skplanet.skpad.benefit.core.reward.domain

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.ad.reward.RewardError
import com.skplanet.skpad.benefit.core.models.BaseReward
import io.reactivex.SingleEmitter

internal class RewardFetchErrorHandler(private val emitter: SingleEmitter<BaseReward>) : (Throwable) -> Unit {
    /**
     * fetchBaseReward에서 에러 발생한 경우 SingleEmitter에 넘겨주는 에러 핸들러.
     * @param e Throwable for error
     */
    override fun invoke(e: Throwable) {
        SKPAdLog.e(BaseRewardUseCase.TAG, "fetchBaseReward:subscribe!! Failed", e)
        emitter.onError(RewardError(e))
    }
}
