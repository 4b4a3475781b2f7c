/*
 * Reports play time by posting the request's parameters as a request body to the request's URL,
 * with the call made on the IO scheduler and results delivered on the Android main thread.
 */
package com.skplanet.skpad.benefit.core.video.data.source.remote

import com.skplanet.skpad.benefit.core.network.VideoEventServiceApi
import com.skplanet.skpad.benefit.core.video.data.source.VideoPlayTimeDataSource
import com.skplanet.skpad.benefit.core.video.domain.model.VideoPlayTimeRequest
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.Response

class VideoPlayTimeDataSourceRetrofit @Inject constructor(
        private val serviceApi: VideoEventServiceApi
): VideoPlayTimeDataSource {

    /**
     * No status check is made, so a non-2xx reply still reaches onSuccess and the caller must
     * inspect it.
     */
    override fun fetchPlayTime(request: VideoPlayTimeRequest): Single<Response<Void>> {
        return serviceApi.postToUrlWithRequestBody(
                request.url,
                request.params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
