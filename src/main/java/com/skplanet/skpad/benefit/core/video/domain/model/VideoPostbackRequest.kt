/*
 * Holds a postback's target URL, the parameters posted to it and a unit device token; the nested
 * Listener reports either the raw response or a RewardError.
 */
package com.skplanet.skpad.benefit.core.video.domain.model

import com.skplanet.skpad.benefit.core.ad.reward.RewardError
import retrofit2.Response

data class VideoPostbackRequest(val url: String,
                                         val params: Map<String, String>,
                                         val unitDeviceToken: String
){
    interface Listener {
        fun onSuccess(response: Response<VideoPostBackResponse>)
        fun onFailure(error: RewardError)
    }
}
