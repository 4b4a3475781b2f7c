/*
 * Forwards play-time reports unchanged to the injected data source, so domain code depends only on
 * the repository interface.
 */
package com.skplanet.skpad.benefit.core.video.data.repository

import com.skplanet.skpad.benefit.core.video.data.source.VideoPlayTimeDataSource
import com.skplanet.skpad.benefit.core.video.domain.model.VideoPlayTimeRequest
import com.skplanet.skpad.benefit.core.video.domain.repository.VideoPlayTimeRepository
import io.reactivex.Single
import javax.inject.Inject
import retrofit2.Response

class VideoPlayTimeRepositoryImpl @Inject constructor(
        private val dataSource: VideoPlayTimeDataSource
) : VideoPlayTimeRepository {

    /**
     * The data source's Single is returned as is, so threading and status checks stay with the
     * data source and caller.
     */
    override fun fetchPlayTime(request: VideoPlayTimeRequest): Single<Response<Void>> {
        return dataSource.fetchPlayTime(request)
    }
}
