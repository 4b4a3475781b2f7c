/*
 * Kinds of error that VideoEventListener.onError reports: network, server or playback.
 */
package com.skplanet.skpad.benefit.presentation.video

enum class VideoErrorStatus {
    NETWORK_ERROR,
    SERVER_ERROR,
    SERVER_ERROR_ALREADY_PARTICIPATED,
    PLAY_ERROR_NETWORK_RECOVERABLE,
    PLAY_ERROR_NETWORK_UNRECOVERABLE
}
