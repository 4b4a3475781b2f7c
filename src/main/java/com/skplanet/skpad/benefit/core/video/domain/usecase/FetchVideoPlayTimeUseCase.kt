/*
 * Use case that passes a VideoPlayTimeRequest unchanged to the injected VideoPlayTimeRepository
 * and returns its Single as is.
 */
package com.skplanet.skpad.benefit.core.video.domain.usecase

import com.skplanet.skpad.benefit.core.video.domain.model.VideoPlayTimeRequest
import com.skplanet.skpad.benefit.core.video.domain.repository.VideoPlayTimeRepository

import io.reactivex.Single
import javax.inject.Inject

import retrofit2.Response

class FetchVideoPlayTimeUseCase @Inject constructor(
    private val videoPlayTimeRepository: VideoPlayTimeRepository
) {
    /**
     * Adds no threading, retry or error mapping, so subscribers get the repository's errors and
     * scheduling directly.
     */
    fun execute(videoPlayTimeRequest: VideoPlayTimeRequest): Single<Response<Void>> {
        return videoPlayTimeRepository.fetchPlayTime(videoPlayTimeRequest)
    }
}
