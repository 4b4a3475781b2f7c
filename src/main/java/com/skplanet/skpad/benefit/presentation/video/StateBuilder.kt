/*
 * Builds the initial redux state for a VAST video ad from the creative, an optional UI config, the
 * current video status and an optional local autoplay override. buildFromVastCreative fills the
 * campaign, video, thumbnail, config and UI-resource sub-states one by one, then nests them in
 * SKPAdVideoState and SKPAdVideoAppState. The extension functions map core model enums onto the
 * video module's redux enums. resolveAutoPlayType lets the local autoplay setting override the
 * creative's.
 */
package com.skplanet.skpad.benefit.presentation.video

import com.skplanet.skpad.benefit.core.models.AutoplayType
import com.skplanet.skpad.benefit.core.models.CreativeVastVideo
import com.skplanet.skpad.benefit.core.models.CreativeVideo
import com.skplanet.skpad.benefit.nativead.R
import com.skplanet.skpad.benefit.presentation.video.data.mapper.VideoUiConfigMapper
import com.skplanet.video.model.VideoUiConfig
import com.skplanet.video.redux.AutoPlayType
import com.skplanet.video.redux.CampaignState
import com.skplanet.video.redux.ConfigState
import com.skplanet.video.redux.SKPAdVideoAppState
import com.skplanet.video.redux.SKPAdVideoState
import com.skplanet.video.redux.TemplateType
import com.skplanet.video.redux.ThumbnailState
import com.skplanet.video.redux.UiResourceState
import com.skplanet.video.redux.VideoState

internal object StateBuilder {

    fun buildFromVastCreative(
        creative: CreativeVastVideo,
        videoUIConfig: VideoUIConfig?,
        videoStatus: VideoStatus,
        localAutoplayType: AutoplayType?
    ): SKPAdVideoAppState {
        // Null creative strings become empty strings, a missing template type falls back to
        // landscape, and a missing allowReplay becomes false.
        val campaignState = CampaignState(
            vastClickThrough = creative.vastClickThrough.orEmpty(),
            vastClickTrackings = creative.vastClickTrackings.orEmpty(),
            vastTag = creative.vastTag.orEmpty(),
            rawClickUrl = creative.clickUrl.orEmpty(),
            templateType = creative.templateType?.toTemplateType()
                ?: CreativeVideo.TemplateType.LANDSCAPE.toTemplateType(),
            allowReplay = creative.allowReplay ?: false
        )

        // Only volume is derived from the status: muted gives 0, anything else gives full volume
        // 1.
        val videoState = VideoState(
            volume = if (videoStatus.isMuted()) 0f else 1f,
        )

        val thumbnailState = ThumbnailState(
            thumbnailUrl = creative.thumbnailUrl.orEmpty()
        )

        // AutoplayType.valueOf is evaluated before resolveAutoPlayType runs, so an autoplay name
        // with no matching constant throws IllegalArgumentException even when a local override is
        // supplied.
        val configState = ConfigState(
            autoPlayType = resolveAutoPlayType(
                localAutoplayType = localAutoplayType,
                remoteAutoplayType = AutoplayType.valueOf(creative.autoplay)
            )
        )

        val uiResourceState = UiResourceState(
            videoUiConfig = VideoUiConfigMapper.transform(videoUIConfig).apply {
                // This is assigned after transform returns, so the state always carries this
                // progress drawable whatever config was passed in.
                this.rewardProgressInnerTextResId = R.drawable.skpad_bg_video_progress
            }
        )

        val adVideoState = SKPAdVideoState(
            videoState = videoState,
            thumbnailState = thumbnailState,
            campaignState = campaignState,
            configState = configState,
            uiResourceState = uiResourceState
        )

        return SKPAdVideoAppState(
            skpAdVideoState = adVideoState
        )
    }

    /**
     * A non-null local value always wins; for example, local DISABLED with remote ENABLED yields
     * Disabled.
     */
    fun resolveAutoPlayType(localAutoplayType: AutoplayType?, remoteAutoplayType: AutoplayType): AutoPlayType {
        return if (localAutoplayType != null) {
            localAutoplayType.toAutoPlayType()
        } else {
            remoteAutoplayType.toAutoPlayType()
        }
    }

    fun CreativeVideo.TemplateType.toTemplateType(): TemplateType {
        return when (this) {
            CreativeVideo.TemplateType.VERTICAL -> TemplateType.Vertical
            CreativeVideo.TemplateType.LANDSCAPE -> TemplateType.Landscape
        }
    }

    /**
     * These when expressions are exhaustive, so adding a constant to the source enum fails
     * compilation until it is mapped here.
     */
    fun AutoplayType.toAutoPlayType(): AutoPlayType {
        return when (this) {
            AutoplayType.ON_WIFI -> AutoPlayType.EnabledOnWifi
            AutoplayType.ENABLED -> AutoPlayType.EnabledAlways
            AutoplayType.DISABLED -> AutoPlayType.Disabled
        }
    }
}
