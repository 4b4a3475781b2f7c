/*
 * Repository contract for postbacks: one method sends to a given URL and gets a response with no
 * body, the other sends a VideoPostbackRequest and gets a parsed VideoPostBackResponse.
 */
package com.skplanet.skpad.benefit.core.video.domain.repository

import com.skplanet.skpad.benefit.core.video.domain.model.VideoPostBackResponse
import com.skplanet.skpad.benefit.core.video.domain.model.VideoPostbackRequest

import io.reactivex.Single
import retrofit2.Response

interface VideoPostbackRepository {
    fun sendPostbackByPBUrl(pbUrl: String): Single<Response<Void>>
    fun sendPostback(request: VideoPostbackRequest): Single<Response<VideoPostBackResponse>>
}
