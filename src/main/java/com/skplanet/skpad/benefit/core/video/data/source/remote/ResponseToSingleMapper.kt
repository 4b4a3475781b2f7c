/*
 * Turns a Retrofit response into a Single that succeeds with the ad only on status 200 with a
 * parsed body, and otherwise fails with an HttpException.
 */
package com.skplanet.skpad.benefit.core.video.data.source.remote

import com.skplanet.skpad.benefit.core.models.VideoAd
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import retrofit2.HttpException
import retrofit2.Response

internal object ResponseToSingleMapper : (Response<out VideoAd>) -> SingleSource<VideoAd> {

    override fun invoke(response: Response<out VideoAd>): SingleSource<VideoAd> =
        Single.create { emitter: SingleEmitter<VideoAd> ->
            with(response) {
                val ad = body()
                // Any other 2xx, such as 204, counts as failure too, as does a 200 with no parsed
                // body.
                if (code() == 200 && null != ad) {
                    emitter.onSuccess(ad)
                } else {
                    emitter.onError(HttpException(response))
                }
            }
        }
}
