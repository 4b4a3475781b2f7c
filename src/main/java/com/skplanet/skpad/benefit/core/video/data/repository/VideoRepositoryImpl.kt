/*
 * Fetches a video ad by delegating to the injected data source, giving domain code a repository
 * that does not depend on how the ad is loaded.
 */
package com.skplanet.skpad.benefit.core.video.data.repository

import com.skplanet.skpad.benefit.core.models.VideoAd
import com.skplanet.skpad.benefit.core.video.data.source.VideoDataSource
import com.skplanet.skpad.benefit.core.video.domain.model.VideoRequest
import com.skplanet.skpad.benefit.core.video.domain.repository.VideoRepository
import io.reactivex.Single
import javax.inject.Inject

class VideoRepositoryImpl @Inject constructor(
        private val dataSource: VideoDataSource
) : VideoRepository {

    /**
     * Errors from the data source pass through unchanged.
     */
    override fun fetch(request: VideoRequest): Single<VideoAd> {
        return dataSource.fetch(request)
    }
}
