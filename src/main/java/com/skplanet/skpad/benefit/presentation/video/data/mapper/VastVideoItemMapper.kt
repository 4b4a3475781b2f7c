/*
 * Converts a VastVideoAd into the video module's VideoItem. It turns the ad's minimum-time type
 * string into a MinimumTime.Type and replaces null strings with empty ones.
 */
package com.skplanet.skpad.benefit.presentation.video.data.mapper

import com.skplanet.skpad.benefit.core.models.VastVideoAd
import com.skplanet.video.model.MinimumTime
import com.skplanet.video.model.VideoItem

object VastVideoItemMapper {
    private fun toMinimumTimeType(minimumTimeType: String?): MinimumTime.Type {
        // Matching is exact and case-sensitive, so null or any unlisted string, such as "Percent",
        // becomes Unknown.
        return when (minimumTimeType) {
            "percentage" -> MinimumTime.Type.Percentage
            "time" -> MinimumTime.Type.Time
            "play_start" -> MinimumTime.Type.PlayStart
            "play_end" -> MinimumTime.Type.PlayEnd
            else -> MinimumTime.Type.Unknown
        }
    }

    private fun createMinimumTime(minimumTimeType: String?, minimumTimeValue: Int): MinimumTime {
        return MinimumTime(toMinimumTimeType(minimumTimeType), minimumTimeValue)
    }

    /**
     * unitDeviceToken comes from the caller, not the ad, and a null finalLandingBeacon,
     * postbackUrl or sessionId becomes an empty string.
     */
    fun transform(videoAd: VastVideoAd, unitDeviceToken: String): VideoItem {
        return VideoItem(
            minimumTime = createMinimumTime(
                videoAd.minimumTimeType,
                videoAd.minimumTimeValue
            ),
            finalLandingBeacon = videoAd.finalLandingBeacon ?: "",
            postbackUrl = videoAd.postbackUrl ?: "",
            sessionId = videoAd.sessionId ?: "",
            showLandingPageOnOverlay = videoAd.isShowLandingPageOnOverlay,
            unitDeviceToken = unitDeviceToken
        )
    }
}
