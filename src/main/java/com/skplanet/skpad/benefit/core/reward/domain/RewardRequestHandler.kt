/*
 * Settles the reward-request Completable from the create response and, when a reward was granted,
 * sends a request to the URL that the response returns. That follow-up request is enqueued
 * asynchronously and its outcome is only logged. Completion is signalled without waiting for it.
 */
package com.skplanet.skpad.benefit.core.reward.domain

import android.text.TextUtils
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.ad.reward.RewardError
import com.skplanet.skpad.benefit.core.reward.domain.model.BaseRewardResponse
import io.reactivex.CompletableEmitter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RewardRequestHandler(
    private val emitter: CompletableEmitter,
    private val publisherUserId: String,
    private val useCase: BaseRewardUseCase) : (BaseRewardResponse?) -> Unit {
    /**
     * requestBaseReward 함수의 결과를 받아서 emitter 쪽으로 결과를 넘길 책임을 가진다.
     */
    override fun invoke(baseRewardResponse: BaseRewardResponse?) {
        SKPAdLog.d(BaseRewardUseCase.TAG, "requestBaseReward:subscribe!! reward:${baseRewardResponse}")
        if (emitter.isDisposed){
            SKPAdLog.d(BaseRewardUseCase.TAG, "requestBaseReward:subscribe!! emitter.isDisposed:${emitter.isDisposed}")
            return
        }
        baseRewardResponse?.let{
            SKPAdLog.d(BaseRewardUseCase.TAG, "requestBaseReward:subscribe!! Success!!")
            // Both conditions are required: for example, rewardReceived 0 with a URL, or 5 with an
            // empty or null URL, ends in RewardError.
            if(it.rewardReceived > 0 && !TextUtils.isEmpty(it.pbUrl)) {
                // The __pub_id__ placeholder is replaced by the publisher user id, so a URL ending
                // in id=__pub_id__ with user u1 becomes id=u1.
                val pbUrl = (it.pbUrl ?: "").replace("__pub_id__", publisherUserId)
                SKPAdLog.d(BaseRewardUseCase.TAG, "requestBaseReward:subscribe!! baseRewardResponse.pbUrl:${it.pbUrl} pbUrl:$pbUrl!!")
                useCase.repository.requestBaseRewardPB(url=pbUrl).enqueue(
                    object: Callback<Void> {
                        override fun onFailure(call: Call<Void>, throwable: Throwable) {
                            SKPAdLog.d(BaseRewardUseCase.TAG, "[requestBaseRewardPB:onFailure]", throwable)
                        }
                        override fun onResponse(
                            call: Call<Void>,
                            response: Response<Void>
                        ) {
                            SKPAdLog.d(BaseRewardUseCase.TAG, "[requestBaseRewardPB:onResponse] response:$response")
                        }
                    }
                )
                // This runs right after enqueueing, so a failed follow-up request still leaves the
                // Completable successful.
                emitter.onComplete()
            }else{
                emitter.onError(RewardError())
            }
        }?:run{
            SKPAdLog.d(BaseRewardUseCase.TAG, "requestBaseReward:subscribe!! reward is null")
            emitter.onError(RewardError())
        }
    }
}
