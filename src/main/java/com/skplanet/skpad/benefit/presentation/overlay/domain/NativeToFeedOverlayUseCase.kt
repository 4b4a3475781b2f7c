/*
 * Decides whether the native-to-feed overlay may be shown, and records when it was shown. Three
 * conditions must all hold: the feed unit id is not null, enough time has passed since the stored
 * last-shown timestamp compared with the repository's minimum interval, and the native ad was both
 * impressed and clicked with a creative that is neither VAST nor VIDEO.
 */
package com.skplanet.skpad.benefit.presentation.overlay.domain

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.models.Creative
import com.skplanet.skpad.benefit.di.FeedUnitId
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd

import javax.inject.Inject

class NativeToFeedOverlayUseCase @Inject constructor(
    private val repository: NativeToFeedOverlayRepository,
    private val timeService: TimeService,
    @FeedUnitId private val feedUnitId: String?
) {

    private fun isTimestampEligible(timestamp: Int): Boolean {
        return timeService.getElapsedTimeFrom(timestamp) >= repository.loadMinimumDisplayInterval()
    }

    /**
     * A null creative fails. A non-null creative with a null type passes, since only VAST and
     * VIDEO are excluded.
     */
    private fun isCreativeEligible(creative: Creative?): Boolean {
        val type = creative?.type
        return creative != null && type != Creative.Type.VAST && type != Creative.Type.VIDEO
    }

    private fun isNativeAdEligible(nativeAd: NativeAd?): Boolean {
        return nativeAd != null &&
                nativeAd.isImpressed &&
                nativeAd.isClicked &&
                isCreativeEligible(nativeAd.ad.creative)
    }

    fun canUseNativeToFeedOverlay(currentNativeAd: NativeAd?): Boolean {
        val isFeedUnitIdValid = feedUnitId != null
        val isLastShownTimestampEligible = isTimestampEligible(repository.loadLastShownTimestamp())
        val isAdEligible = isNativeAdEligible(currentNativeAd)

        SKPAdLog.d("NativeToFeedOverlayUseCase", "feedUnitId: $feedUnitId isTimestampEligible: $isLastShownTimestampEligible isNativeAdEligible:$isAdEligible")
        return isFeedUnitIdValid && isLastShownTimestampEligible && isAdEligible
    }

    /**
     * Stores the time service's current timestamp, so the next eligibility check measures the
     * interval from this moment.
     */
    fun updateLastShownTimestamp() {
        repository.saveLastShownTimestamp(timeService.currentTimestamp)
    }
}
