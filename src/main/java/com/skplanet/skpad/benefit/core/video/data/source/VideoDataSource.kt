/*
 * Declares how a video ad is loaded for a request, so repositories can switch the implementation
 * behind it.
 */
package com.skplanet.skpad.benefit.core.video.data.source

import com.skplanet.skpad.benefit.core.models.VideoAd
import com.skplanet.skpad.benefit.core.video.domain.model.VideoRequest
import io.reactivex.Single

interface VideoDataSource {
    fun fetch(request: VideoRequest) : Single<VideoAd>
}
