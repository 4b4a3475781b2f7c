/*
 * Fetches the base reward amount for a feed unit and hands it to a listener, reporting 0 instead
 * when the user profile lacks a user id or ad id, or when the fetch fails. Each fetch's
 * subscription is kept in a shared CompositeDisposable, so clear() cancels every pending fetch,
 * and a cancelled fetch never calls its listener.
 */
package com.skplanet.skpad.benefit

import android.annotation.SuppressLint
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore
import com.skplanet.skpad.benefit.core.reward.domain.BaseRewardUseCase
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BaseRewardManager @Inject constructor(private val useCase: BaseRewardUseCase, private val benefitCore: SKPAdBenefitCore) {

    interface BaseRewardListener {
        fun onBaseRewardLoaded(reward: Int)
    }

    private val disposables = CompositeDisposable()

    fun clear() {
        disposables.clear()
    }

    @SuppressLint("CheckResult")
    fun getAvailableFeedBaseReward(feedUnitId: String, listener: BaseRewardListener) {
        val profile = benefitCore.getUserProfile()
        val userId = profile.userId
        val adId = profile.adId
        val userDeviceId = profile.userDeviceId

        // A missing user id or ad id skips the network call entirely; the device id may be null
        // and is passed through as is.
        if (userId == null || adId == null) {
            listener.onBaseRewardLoaded(0)
            return
        }

        val vdid = benefitCore.getAuthManager().getVDID()
        val result = useCase.fetchBaseReward(userId, adId, userDeviceId, feedUnitId, vdid)

        // Keeping the subscription lets clear() stop results from reaching a listener whose owner
        // is gone.
        disposables.add(
            result.subscribe(
                { reward ->
                    listener.onBaseRewardLoaded(reward.amount)
                },
                { throwable ->
                    SKPAdLog.e(TAG, "", throwable)
                    // Failures are reported as 0, so the listener cannot tell an error apart from
                    // a zero reward.
                    listener.onBaseRewardLoaded(0)
                }
            )
        )
    }

    companion object {
        private const val TAG = "BaseRewardManager"
    }
}
