/*
 * Declares sending a play-time report, whose result is an HTTP response with no body to read.
 */
package com.skplanet.skpad.benefit.core.video.data.source

import com.skplanet.skpad.benefit.core.video.domain.model.VideoPlayTimeRequest
import io.reactivex.Single
import retrofit2.Response

interface VideoPlayTimeDataSource {
    fun fetchPlayTime(request: VideoPlayTimeRequest): Single<Response<Void>>
}
