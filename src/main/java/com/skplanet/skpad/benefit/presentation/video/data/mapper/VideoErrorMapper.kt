/*
 * Maps video-module VideoError values to the SDK's VideoErrorStatus. Server failures wrapped in a
 * VideoNetworkException are classified by their error code and message.
 */
package com.skplanet.skpad.benefit.presentation.video.data.mapper

import android.text.TextUtils
import com.skplanet.skpad.benefit.presentation.video.VideoErrorStatus
import com.skplanet.skpad.benefit.presentation.video.exception.VideoNetworkException
import com.skplanet.video.model.VideoError

object VideoErrorMapper {
    private fun fromNetworkException(videoNetworkException: VideoNetworkException): VideoErrorStatus {
        val errorCode = videoNetworkException.errorCode
        val errorMessage = videoNetworkException.errorMessage
        // Code 9020 wins over any message, and otherwise a non-empty message means a server error.
        // For example, VideoNetworkException(500) keeps its default "Unknown Exception" message
        // and so maps to SERVER_ERROR; only an empty message gives the recoverable network status.
        return when {
            errorCode == 9020 -> VideoErrorStatus.SERVER_ERROR_ALREADY_PARTICIPATED
            !TextUtils.isEmpty(errorMessage) -> VideoErrorStatus.SERVER_ERROR
            else -> VideoErrorStatus.PLAY_ERROR_NETWORK_RECOVERABLE
        }
    }

    fun transform(videoError: VideoError): VideoErrorStatus {
        return when (videoError) {
            is VideoError.NetworkDisconnected -> VideoErrorStatus.NETWORK_ERROR
            is VideoError.NetworkErrorOnConnected -> {
                val throwable = videoError.throwable
                // Only a VideoNetworkException carries a code and message to inspect, so any other
                // throwable is reported as a plain server error.
                if (throwable is VideoNetworkException)
                    fromNetworkException(throwable)
                else
                    VideoErrorStatus.SERVER_ERROR
            }
            is VideoError.OutOfMemory,
            VideoError.PlayerError -> VideoErrorStatus.PLAY_ERROR_NETWORK_UNRECOVERABLE

            is VideoError.AlreadyParticipated -> VideoErrorStatus.SERVER_ERROR_ALREADY_PARTICIPATED
        }
    }
}
