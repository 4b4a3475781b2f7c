/*
 * Maps each video action onto SKPAdVideoAppState, rebuilding only the skpAdVideoState branch.
 * Every handled action copies that branch plus one nested sub-state: player events change
 * videoState, campaign actions change campaignState, config actions change configState, and so on.
 * StateAction.UpdateSKPAdVideoState replaces the whole branch at once. Error events either wrap
 * the action's videoError in a fresh ErrorState or swap in a default ErrorState(). Actions with no
 * matching arm return the incoming object untouched.
 */
package com.skplanet.video.reducers

import com.skplanet.video.redux.Action
import com.skplanet.video.redux.CallToActionOnProgressAction
import com.skplanet.video.redux.CampaignAction
import com.skplanet.video.redux.ConfigAction
import com.skplanet.video.redux.ControllerAction
import com.skplanet.video.redux.DescriptionAction
import com.skplanet.video.redux.ErrorEvents
import com.skplanet.video.redux.ErrorState
import com.skplanet.video.redux.FullscreenAction
import com.skplanet.video.redux.LandingAction
import com.skplanet.video.redux.PlayerEvents
import com.skplanet.video.redux.Reducer
import com.skplanet.video.redux.RewardEvents
import com.skplanet.video.redux.SKPAdVideoAppState
import com.skplanet.video.redux.SKPAdVideoState
import com.skplanet.video.redux.StateAction
import com.skplanet.video.redux.UiResourceAction
import com.skplanet.video.redux.UpdateVisibilityAction

/**
 * Returns a new state with copied sub-states for each change, so the store sees an unequal state
 * and notifies its subscribers. Actions that only drive middleware leave the state as it is.
 */
class SKPAdVideoAppReducer : Reducer<SKPAdVideoAppState> {
    /**
     * Depends only on the action and the state passed in and changes neither, since each change is
     * made through copy. The result is therefore the same for the same inputs, whatever order the
     * store calls it in.
     */
    override fun invoke(action: Action, state: SKPAdVideoAppState): SKPAdVideoAppState {
        // Every arm starts from this snapshot, so any field an action does not name keeps its old
        // value. For example, PlayerEvents.Playing with isPlaying false changes only
        // videoState.isPlaying and leaves currentPosition, campaignState and configState as they
        // were.
        val s = state.skpAdVideoState
        // Some arms set constants and ignore any action data: PlayerReady always sets
        // isPlayerReady to true, Expand and Collapse set isExpanded to true and false,
        // VideoOverlayCreated and VideoOverlayDestroyed set isLandedToVideoOverlay to true and
        // false, and RequestedRewardOnProgress only ever sets true. ClearRewardPostbackErrorStatus
        // replaces the whole errorState with the defaults of ErrorState(). The else arm exits
        // through return and skips the final copy, so an unhandled action yields the very same
        // state object.
        val next: SKPAdVideoState = when (action) {
            is StateAction.UpdateSKPAdVideoState -> action.state
            is UpdateVisibilityAction -> s.copy(visible = action.visible)
            is PlayerEvents.Loading -> s.copy(videoState = s.videoState.copy(isLoading = action.isLoading))
            is PlayerEvents.PlayerReady -> s.copy(videoState = s.videoState.copy(isPlayerReady = true))
            is PlayerEvents.Playing -> s.copy(videoState = s.videoState.copy(isPlaying = action.isPlaying))
            is PlayerEvents.ProgressChanged -> s.copy(videoState = s.videoState.copy(
                currentPosition = action.currentPosition, totalDuration = action.totalDuration))
            is PlayerEvents.StartedStateChanged -> s.copy(videoState = s.videoState.copy(isStarted = action.isStarted))
            is PlayerEvents.FinishedStateChanged -> s.copy(videoState = s.videoState.copy(isFinished = action.isFinished))
            is CampaignAction.UpdateVideoItem -> s.copy(campaignState = s.campaignState.copy(videoItem = action.videoItem))
            is CampaignAction.SetId -> s.copy(campaignState = s.campaignState.copy(id = action.id))
            is CampaignAction.SetIsParticipated -> s.copy(campaignState = s.campaignState.copy(isParticipated = action.isParticipated))
            is CampaignAction.SetReward -> s.copy(campaignState = s.campaignState.copy(reward = action.reward))
            is CampaignAction.SetPayload -> s.copy(campaignState = s.campaignState.copy(payload = action.payload))
            is CampaignAction.SetExtra -> s.copy(campaignState = s.campaignState.copy(extra = action.extra))
            is CampaignAction.SetClickBeacons -> s.copy(campaignState = s.campaignState.copy(clickBeacons = action.clickBeacons))
            is ConfigAction.SetShadowEnabled -> s.copy(configState = s.configState.copy(shadowEnabled = action.shadowEnabled))
            is ConfigAction.SetAutoPlayType -> s.copy(configState = s.configState.copy(autoPlayType = action.autoPlayType))
            is ConfigAction.SetAutoPlayEnabled -> s.copy(configState = s.configState.copy(autoPlayEnabled = action.autoPlayEnabled))
            is ControllerAction.SetControllerVisibility -> s.copy(controllerState = s.controllerState.copy(controllerShown = action.shown))
            is FullscreenAction.Expand -> s.copy(fullscreenState = s.fullscreenState.copy(isExpanded = true))
            is FullscreenAction.Collapse -> s.copy(fullscreenState = s.fullscreenState.copy(isExpanded = false))
            is LandingAction.VideoOverlayCreated -> s.copy(landingState = s.landingState.copy(isLandedToVideoOverlay = true))
            is LandingAction.VideoOverlayDestroyed -> s.copy(landingState = s.landingState.copy(isLandedToVideoOverlay = false))
            is DescriptionAction.SetDescriptionText -> s.copy(descriptionState = s.descriptionState.copy(descriptionText = action.text))
            is CallToActionOnProgressAction.SetCallToActionData -> s.copy(callToActionOnProgressState = s.callToActionOnProgressState.copy(
                iconUrl = action.iconUrl, title = action.title, description = action.description, callToActionText = action.callToActionText))
            is CallToActionOnProgressAction.SetCallToActionOnProgressVisibility -> s.copy(callToActionOnProgressState =
                s.callToActionOnProgressState.copy(callToActionOnProgressShown = action.isShown))
            is RewardEvents.RewardProgressLeftTimeChanged -> s.copy(rewardState = s.rewardState.copy(leftTimeForReward = action.leftTime))
            is RewardEvents.RequestedRewardOnProgress -> s.copy(rewardState = s.rewardState.copy(requestedRewardOnProgress = true))
            is UiResourceAction.SetVideoUiConfig -> s.copy(uiResourceState = s.uiResourceState.copy(videoUiConfig = action.videoUiConfig))
            is ErrorEvents.Error -> s.copy(errorState = ErrorState(action.videoError))
            is ErrorEvents.ClearRewardPostbackErrorStatus -> s.copy(errorState = ErrorState())
            else -> return state
        }
        // Only the video branch is replaced; copy carries over any other field of the app state
        // unchanged.
        return state.copy(skpAdVideoState = next)
    }
}
