/*
 * Routes ad campaign events to injected use cases. Block, click and impression requests are passed
 * on without any result being reported. Conversion check, reward and reward event requests
 * subscribe to the use case result and report to an EventRequestListener, turning each failure
 * into a RewardError through RewardErrorFactory. The class keeps no state beyond these injected
 * collaborators.
 */
package com.skplanet.skpad.benefit.core.ad

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.ad.domain.model.BlockAdRequest
import com.skplanet.skpad.benefit.core.ad.domain.model.RewardRequest
import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestBlockAdUseCase
import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase
import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase
import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase
import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestRewardUseCase
import com.skplanet.skpad.benefit.core.ad.reward.RewardErrorFactory
import javax.inject.Inject

/**
 * Dispatches campaign events such as rewards, impressions and clicks.
 */
class CampaignEventDispatcher @Inject constructor(
    val eventUrlUseCase: RequestEventUrlUseCase,
    val rewardUseCase: RequestRewardUseCase,
    val rewardEventUseCase: RequestRewardEventUseCase,
    val conversionCheckUseCase: RequestConversionCheckUseCase,
    val blockAdUseCase: RequestBlockAdUseCase,
    val rewardErrorFactory: RewardErrorFactory
) {

    fun requestBlockAds(blockAdRequest: BlockAdRequest) {
        blockAdUseCase.execute(blockAdRequest)
    }

    fun requestClickBeacon(url: String) {
        // Clicks and impressions both go to the same event URL use case, so only the URL the
        // caller passes tells them apart.
        eventUrlUseCase.execute(url)
    }

    fun requestConversionCheck(conversionCheckUrl: String, listener: EventRequestListener) {
        SKPAdLog.d(TAG, "requestConversionCheck called()")
        // An empty URL fails at once with a generic error, and no request is made.
        if (conversionCheckUrl.isEmpty()) {
            listener.onFailure(rewardErrorFactory.createWithThrowable(RuntimeException()))
            return
        }
        conversionCheckUseCase.execute(conversionCheckUrl).subscribe({ conversionCheckResponse ->
            SKPAdLog.d(
                TAG,
                "requestConversionCheck called() requestConversionCheckUseCase() conversionCheckResponse.result:${conversionCheckResponse.result}"
            )
            // A response that arrives but reports a false result is treated as a failure, with a
            // generic RuntimeException as the cause.
            if (conversionCheckResponse.result) {
                listener.onSuccess()
            } else {
                listener.onFailure(rewardErrorFactory.createWithThrowable(RuntimeException()))
            }
        }, { throwable ->
            SKPAdLog.d(TAG, "requestConversionCheck called() requestConversionCheckUseCase() Failed", throwable)
            // Errors raised by the use case keep their own throwable as the cause, unlike the
            // false-result branch.
            listener.onFailure(rewardErrorFactory.createWithThrowable(throwable))
        })
    }

    fun requestImpression(url: String) {
        eventUrlUseCase.execute(url)
    }

    // Request reward
    fun requestReward(rewardRequest: RewardRequest, pbUrl: String, listener: EventRequestListener) {
        SKPAdLog.d(TAG, "requestReward called()")
        // Only an exact 200 status counts as success. Any other code, such as 204, goes to the
        // failure path carrying that code.
        rewardUseCase.execute(rewardRequest, pbUrl).subscribe({ response ->
            if (response.code() == 200) {
                listener.onSuccess()
            } else {
                listener.onFailure(
                    rewardErrorFactory.createWithStatusCode(
                        response.code()
                    )
                )
            }
        }, { listener.onFailure(rewardErrorFactory.createWithThrowable(it)) })
    }

    // Request reward event
    fun requestRewardEvent(eventUrl: String, listener: EventRequestListener) {
        // Unlike requestReward, any 2xx status counts as success here, so a 204 succeeds.
        rewardEventUseCase.execute(eventUrl).subscribe({ response ->
            if (response.isSuccessful) {
                listener.onSuccess()
            } else {
                listener.onFailure(
                    rewardErrorFactory.createWithStatusCode(
                        response.code()
                    )
                )
            }
        }, { listener.onFailure(rewardErrorFactory.createWithThrowable(it)) })
    }

    companion object {
        private const val TAG = "CampaignEventDispatcher"
    }
}
