/*
 * Repository contract that turns a VideoRequest into one emitted VideoAd, with no Retrofit wrapper
 * around the result.
 */
package com.skplanet.skpad.benefit.core.video.domain.repository

import com.skplanet.skpad.benefit.core.models.VideoAd
import com.skplanet.skpad.benefit.core.video.domain.model.VideoRequest

import io.reactivex.Single
interface VideoRepository {
    fun fetch(videoRequest: VideoRequest): Single<VideoAd>
}
