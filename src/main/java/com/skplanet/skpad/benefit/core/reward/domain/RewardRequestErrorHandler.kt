package com.skplanet.skpad.benefit.core.reward.domain

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.ad.reward.RewardError
import io.reactivex.CompletableEmitter

internal class RewardRequestErrorHandler(private val emitter: CompletableEmitter) : (Throwable) -> Unit {
    /**
     * requestBaseReward에서 에러 발생한 경우 CompletableEmitter에 넘겨주는 에러 핸들러.
     * @param e Throwable for error
     */
    override fun invoke(e: Throwable) {
        SKPAdLog.e(BaseRewardUseCase.TAG, "requestBaseReward:subscribe!! Failed", e)
        emitter.onError(RewardError(e))
    }
}
