/*
 * Declares the two postback calls: one posts request parameters and returns a parsed reply, the
 * other posts to a given URL and returns no body.
 */
package com.skplanet.skpad.benefit.core.video.data.source

import com.skplanet.skpad.benefit.core.video.domain.model.VideoPostBackResponse
import com.skplanet.skpad.benefit.core.video.domain.model.VideoPostbackRequest
import io.reactivex.Single
import retrofit2.Response

interface VideoPostbackDataSource {
    fun sendPostback(request: VideoPostbackRequest) : Single<Response<VideoPostBackResponse>>
    fun sendPostbackByPBUrl(pbUrl: String): Single<Response<Void>>
}
