/*
 * Sealed set of seven SKPAdVideoAction subtypes, each wrapping one campaign value: video item, id,
 * participation flag, reward, payload, extra map or click beacons.
 */
package com.skplanet.video.redux

import com.skplanet.video.model.VideoItem

sealed class CampaignAction: SKPAdVideoAction {
    data class UpdateVideoItem(val videoItem: VideoItem) : CampaignAction()
    data class SetId(val id: Long) : CampaignAction()
    data class SetIsParticipated(val isParticipated: Boolean): CampaignAction()
    data class SetReward(val reward: Int): CampaignAction()
    data class SetPayload(val payload: String): CampaignAction()
    data class SetExtra(val extra: Map<String, String>): CampaignAction()
    /**
     * Typed as any Collection, so duplicates and ordering are whatever the caller supplies.
     */
    data class SetClickBeacons(val clickBeacons: Collection<String>): CampaignAction()
}
