/*
 * Names the URL to load a video ad from and, through type, the endpoint to use; a null type
 * selects the direct-video endpoint.
 */
package com.skplanet.skpad.benefit.core.video.domain.model

import com.skplanet.skpad.benefit.core.models.Creative
import com.skplanet.skpad.benefit.core.models.VideoAd

data class VideoRequest(val url: String,
                                 val type: Creative.Type?) {

    companion object {
        const val ALREADY_PARTICIPATED = 9020
    }

    interface Listener {
        fun onSuccess(response: VideoAd)
        fun onFailure(errorCode: Int, errorMessage: String?)
    }
}
