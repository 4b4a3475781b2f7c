package com.skplanet.video.redux

/**
 * Root [SKPAdVideoState]
 * - Must have property state class instance
 */
data class SKPAdVideoState(

    var videoState: VideoState = VideoState(),
    var thumbnailState: ThumbnailState = ThumbnailState(),
    var campaignState: CampaignState = CampaignState(),
    var rewardState: RewardState = RewardState(),
    var callToActionOnProgressState: CallToActionOnProgressState = CallToActionOnProgressState(),
    var fullscreenState: FullscreenState = FullscreenState(),
    var landingState: LandingState = LandingState(),
    var controllerState: ControllerState = ControllerState(),
    var descriptionState: DescriptionState = DescriptionState(),

    var configState: ConfigState = ConfigState(),
    var uiResourceState: UiResourceState = UiResourceState(),
    var errorState: ErrorState = ErrorState(),

    /**
     * [closed] ad or not
     */
    var closed: Boolean = false,

    /**
     * [visible] ad or not
     * true: visible / false: invisible
     */
    var visible: Boolean = false,
)
