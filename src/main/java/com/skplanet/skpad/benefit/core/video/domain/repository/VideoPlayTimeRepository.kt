/*
 * Repository contract that turns a VideoPlayTimeRequest into one Retrofit Response with a Void
 * body, so callers read only the status.
 */
package com.skplanet.skpad.benefit.core.video.domain.repository

import com.skplanet.skpad.benefit.core.video.domain.model.VideoPlayTimeRequest

import io.reactivex.Single
import retrofit2.Response

interface VideoPlayTimeRepository {
    fun fetchPlayTime(videoPlayTimeRequest: VideoPlayTimeRequest): Single<Response<Void>>
}
