/*
 * Sends video postbacks over Retrofit in two ways: posting the request's parameters to its URL, or
 * posting to a ready-made postback URL. Both calls run on the IO scheduler and deliver on the
 * Android main thread.
 */
package com.skplanet.skpad.benefit.core.video.data.source.remote

import com.skplanet.skpad.benefit.core.network.VideoEventServiceApi
import com.skplanet.skpad.benefit.core.video.data.source.VideoPostbackDataSource
import com.skplanet.skpad.benefit.core.video.domain.model.VideoPostBackResponse
import com.skplanet.skpad.benefit.core.video.domain.model.VideoPostbackRequest
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.Response

class VideoPostbackDataSourceRetrofit @Inject constructor(
        private val serviceApi: VideoEventServiceApi
) : VideoPostbackDataSource {

    /**
     * The status code is not checked here, so a non-2xx reply reaches onSuccess and its body may
     * be null.
     */
    override fun sendPostback(request: VideoPostbackRequest): Single<Response<VideoPostBackResponse>> {
        return serviceApi.postToUrlWithFields(
                request.url,
                request.params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only the URL is sent; the reply carries no body, so success means just that the call
     * completed.
     */
    override fun sendPostbackByPBUrl(pbUrl: String): Single<Response<Void>> {
        return serviceApi.postToUrl(pbUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
