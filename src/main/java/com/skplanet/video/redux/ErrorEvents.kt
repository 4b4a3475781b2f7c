/*
 * Error actions, where ClearRewardPostbackErrorStatus implements Action directly rather than
 * ErrorEvents.
 */
package com.skplanet.video.redux

import com.skplanet.video.model.VideoError

sealed class ErrorEvents : SKPAdVideoAction {
    /**
     * Wraps a VideoError, with shouldStopImmediately true unless set otherwise.
     */
    data class Error(val videoError: VideoError, val shouldStopImmediately: Boolean = true) : ErrorEvents()

    object ClearRewardPostbackErrorStatus : Action
}
