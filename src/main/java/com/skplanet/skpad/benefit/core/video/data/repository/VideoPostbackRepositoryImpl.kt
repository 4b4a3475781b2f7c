/*
 * Delegates both postback calls to the injected data source without changing arguments or results,
 * so the domain layer stays tied only to the repository interface.
 */
package com.skplanet.skpad.benefit.core.video.data.repository

import com.skplanet.skpad.benefit.core.video.data.source.VideoPostbackDataSource
import com.skplanet.skpad.benefit.core.video.domain.model.VideoPostBackResponse
import com.skplanet.skpad.benefit.core.video.domain.model.VideoPostbackRequest
import com.skplanet.skpad.benefit.core.video.domain.repository.VideoPostbackRepository
import io.reactivex.Single
import javax.inject.Inject
import retrofit2.Response

class VideoPostbackRepositoryImpl @Inject constructor(
        private val dataSource: VideoPostbackDataSource
) : VideoPostbackRepository {

    /**
     * The raw Response comes back, so the caller must check the status code and whether a body was
     * parsed.
     */
    override fun sendPostback(request: VideoPostbackRequest): Single<Response<VideoPostBackResponse>> {
        return dataSource.sendPostback(request)
    }

    override fun sendPostbackByPBUrl(pbUrl: String): Single<Response<Void>> {
        return dataSource.sendPostbackByPBUrl(pbUrl)
    }
}
