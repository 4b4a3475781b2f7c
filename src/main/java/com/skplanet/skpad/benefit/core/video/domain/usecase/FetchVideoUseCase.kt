/*
 * Use case that passes a VideoRequest straight to the injected VideoRepository and hands back the
 * resulting Single of VideoAd.
 */
package com.skplanet.skpad.benefit.core.video.domain.usecase

import com.skplanet.skpad.benefit.core.models.VideoAd
import com.skplanet.skpad.benefit.core.video.domain.model.VideoRequest
import com.skplanet.skpad.benefit.core.video.domain.repository.VideoRepository

import io.reactivex.Single
import javax.inject.Inject

class FetchVideoUseCase @Inject constructor(
    private val videoRepository: VideoRepository
) {
    /**
     * Errors and threading come from the repository unchanged; this layer adds nothing to them.
     */
    fun execute(videoRequest: VideoRequest): Single<VideoAd> {
        return videoRepository.fetch(videoRequest)
    }
}
