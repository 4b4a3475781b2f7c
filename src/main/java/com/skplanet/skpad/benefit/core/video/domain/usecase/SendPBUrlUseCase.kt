/*
 * Use case that forwards a postback URL to VideoPostbackRepository.sendPostbackByPBUrl and returns
 * its response, which has no body, unchanged.
 */
package com.skplanet.skpad.benefit.core.video.domain.usecase

import com.skplanet.skpad.benefit.core.video.domain.repository.VideoPostbackRepository

import io.reactivex.Single
import javax.inject.Inject

import retrofit2.Response

class SendPBUrlUseCase @Inject constructor(
    private val videoPostbackRepository: VideoPostbackRepository
) {
    fun execute(pbUrl: String): Single<Response<Void>> {
        return videoPostbackRepository.sendPostbackByPBUrl(pbUrl)
    }
}
