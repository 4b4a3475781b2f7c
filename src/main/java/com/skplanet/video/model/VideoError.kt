/*
 * Models the errors the video flow reports. The two network cases carry the kind of request that
 * failed.
 */
package com.skplanet.video.model

sealed class VideoError {
    object OutOfMemory : VideoError()

    object AlreadyParticipated : VideoError()

    object PlayerError : VideoError()

    data class NetworkDisconnected(val networkType: NetworkType) : VideoError()

    data class NetworkErrorOnConnected(val networkType: NetworkType, val throwable: Throwable) :
        VideoError()

    companion object {
        /**
         * Only a network error tagged RequestRewardPostback gives true. Null and the object cases
         * give false.
         */
        fun isRewardPostbackError(videoError: VideoError?): Boolean =
            when (videoError) {
                null -> false
                is NetworkDisconnected -> videoError.networkType
                is NetworkErrorOnConnected -> videoError.networkType
                else -> null
            } == NetworkType.RequestRewardPostback
    }
}
