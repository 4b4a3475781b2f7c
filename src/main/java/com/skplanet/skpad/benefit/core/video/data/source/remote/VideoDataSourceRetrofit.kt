/*
 * Loads a video ad by choosing the endpoint from the request's creative type, making the call on
 * the IO scheduler and delivering results on the Android main thread. Each reply then passes
 * through ResponseToSingleMapper, which turns non-200 or bodiless replies into errors, so
 * subscribers see either a usable VideoAd or an error.
 */
package com.skplanet.skpad.benefit.core.video.data.source.remote

import com.skplanet.skpad.benefit.core.models.Creative
import com.skplanet.skpad.benefit.core.models.VideoAd
import com.skplanet.skpad.benefit.core.network.VideoEventServiceApi
import com.skplanet.skpad.benefit.core.video.data.source.VideoDataSource
import com.skplanet.skpad.benefit.core.video.domain.model.VideoRequest
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class VideoDataSourceRetrofit @Inject constructor(
        private val serviceApi: VideoEventServiceApi)
    : VideoDataSource {

    override fun fetch(request: VideoRequest): Single<VideoAd> {
        // A null type and any type other than VAST both fall back to the direct-video endpoint;
        // only VAST goes to the VAST endpoint.
        return (request.type?.let {
            when(it) {
                Creative.Type.VAST -> serviceApi.fetchVastVideo(request.url)
                else -> serviceApi.fetchDirectVideo(request.url)
            }
        } ?: serviceApi.fetchDirectVideo(request.url))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(ResponseToSingleMapper)
    }

}
