/*
 * Holds one campaign's mutable data: id, participation, VAST click-through and tracking URLs,
 * beacons, video item, template and overlay layout, replay and reward. Callers read two derived
 * values from it. One is the extra map as JSON text. The other is a minimum watch time scaled from
 * the video item.
 */
package com.skplanet.video.redux

import com.skplanet.video.model.OverlayDisplayType
import com.skplanet.video.model.VideoItem
import org.json.JSONObject

data class CampaignState(
    var id: Long = -1,
    var isParticipated: Boolean = false,
    var vastClickThrough: String = "",
    var vastClickTrackings: List<String> = emptyList(),
    var clickBeacons: Collection<String> = emptyList(),
    var videoItem: VideoItem? = null,
    var vastTag: String = "",
    var rawClickUrl: String = "",
    var extra: Map<String, String> = mapOf(),
    var payload: String = "",
    var templateType: TemplateType = TemplateType.Landscape,
    var overlayDisplayType: OverlayDisplayType = OverlayDisplayType.LandscapeFullscreen,
    var allowReplay: Boolean = false,
    var reward: Int = 0
) {

    /**
     * Rebuilds the JSON on every read, so later edits to extra show up; an empty map gives "{}".
     */
    val extraByJsonString: String
        get() = JSONObject(this.extra).toString()

    // Minimum watch time in milliseconds, or -1 when the video item has none
    fun getMinimumTime(
        duration: Long
    ): Long = this.videoItem?.minimumTime?.makeMinimumTimeInSecond(duration)?.times(1000) ?: -1
}
