/*
 * Use case that forwards a VideoPostbackRequest to VideoPostbackRepository.sendPostback and
 * returns its Single unchanged; SendPBUrlUseCase uses the same repository type but calls its
 * URL-based method instead.
 */
package com.skplanet.skpad.benefit.core.video.domain.usecase

import com.skplanet.skpad.benefit.core.video.domain.model.VideoPostBackResponse
import com.skplanet.skpad.benefit.core.video.domain.model.VideoPostbackRequest
import com.skplanet.skpad.benefit.core.video.domain.repository.VideoPostbackRepository

import io.reactivex.Single
import javax.inject.Inject

import retrofit2.Response

class SendPostbackUseCase @Inject constructor(
    private val videoPostbackRepository: VideoPostbackRepository
) {
    fun execute(request: VideoPostbackRequest): Single<Response<VideoPostBackResponse>> {
        return videoPostbackRepository.sendPostback(request)
    }
}
