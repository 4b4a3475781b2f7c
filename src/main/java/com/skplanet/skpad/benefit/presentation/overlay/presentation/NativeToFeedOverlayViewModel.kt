package com.skplanet.skpad.benefit.presentation.overlay.presentation

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore
import com.skplanet.skpad.benefit.core.reward.domain.BaseRewardUseCase
import com.skplanet.skpad.benefit.presentation.bi.NativeEventTracker
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.overlay.domain.NativeToFeedOverlayUseCase
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Decides whether the overlay that leads from a native ad to the feed may show, and supplies the
 * base reward of the feed unit that it advertises.
 */
class NativeToFeedOverlayViewModel(
    private val useCase: NativeToFeedOverlayUseCase,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val eventTracker: NativeEventTracker,
    private val feedUnitId: String?,
    private val core: SKPAdBenefitCore
) {
    private val baseRewardAmount = PublishSubject.create<Int>()
    private val disposables = CompositeDisposable()

    /** The base reward amounts that updateBaseRewardAmount fetches. */
    fun getBaseRewardAmount(): Observable<Int> = baseRewardAmount

    fun canUseNativeToFeedOverlay(nativeAd: NativeAd?): Boolean = useCase.canUseNativeToFeedOverlay(nativeAd)

    fun updateLastShownTimestamp() {
        useCase.updateLastShownTimestamp()
    }

    /**
     * Fetches the feed unit's base reward for the current user. Without a feed unit, user id or ad
     * id nothing is fetched; a failure is only logged.
     */
    fun updateBaseRewardAmount() {
        val profile = core.getUserProfile()
        val userId = profile.userId
        val adId = profile.adId
        if (feedUnitId == null || userId == null || adId == null) return
        disposables.add(
            baseRewardUseCase.fetchBaseReward(userId, adId, profile.userDeviceId, feedUnitId, core.getAuthManager().getVDID())
                .subscribe(
                    { reward -> baseRewardAmount.onNext(reward.amount) },
                    { throwable -> SKPAdLog.d(TAG, throwable) }
                )
        )
    }

    /** Drops a fetch that is still running. */
    fun clear() {
        disposables.clear()
    }

    fun trackShowEvent(withBaseReward: Boolean) {
        track(NativeEventTracker.EventType.NATIVE_TO_FEED_OVERLAY_SHOW, withBaseReward)
    }

    fun trackClickEvent(withBaseReward: Boolean) {
        track(NativeEventTracker.EventType.NATIVE_TO_FEED_OVERLAY_CLICK, withBaseReward)
    }

    private fun track(eventType: NativeEventTracker.EventType, withBaseReward: Boolean) {
        eventTracker.trackEvent(
            eventType,
            NativeEventTracker.EventName.FEED_ENTRY,
            mapOf(NativeEventTracker.EventAttributeKey.WITH_BASE_REWARD.toString() to withBaseReward)
        )
    }

    companion object {
        private const val TAG = "NativeToFeedOverlayViewModel"
    }
}
