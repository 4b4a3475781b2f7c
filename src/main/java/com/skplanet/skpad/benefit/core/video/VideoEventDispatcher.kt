/*
 * Bridges video ad network calls to listener callbacks: each public method runs one injected use
 * case, subscribes at once and turns the outcome into a listener success or failure, logging along
 * the way. Fetching a video reduces errors to a status code plus message. A successful postback
 * triggers a second, fire-and-forget request to a pb URL with the device token inserted. Apart
 * from the injected use cases no state is shared between calls, so the methods may be called in
 * any order.
 */
package com.skplanet.skpad.benefit.core.video

import android.text.TextUtils
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase
import com.skplanet.skpad.benefit.core.ad.reward.RewardErrorFactory
import com.skplanet.skpad.benefit.core.network.ApiException
import com.skplanet.skpad.benefit.core.video.domain.model.VideoPlayTimeRequest
import com.skplanet.skpad.benefit.core.video.domain.model.VideoPostbackRequest
import com.skplanet.skpad.benefit.core.video.domain.model.VideoRequest
import com.skplanet.skpad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase
import com.skplanet.skpad.benefit.core.video.domain.usecase.FetchVideoUseCase
import com.skplanet.skpad.benefit.core.video.domain.usecase.SendPBUrlUseCase
import com.skplanet.skpad.benefit.core.video.domain.usecase.SendPostbackUseCase
import javax.inject.Inject
import retrofit2.HttpException

internal class VideoEventDispatcher @Inject constructor(
    private val fetchVideoUseCase: FetchVideoUseCase,
    private val fetchPlayTimeUseCase: FetchVideoPlayTimeUseCase,
    private val sendPostbackUseCase: SendPostbackUseCase,
    private val requestEventUrlUseCase: RequestEventUrlUseCase,
    private val rewardErrorFactory: RewardErrorFactory,
    private val sendPBUrlUseCase: SendPBUrlUseCase,
) {
    /**
     * Success needs isSuccessful, a 2xx code; any other code and any stream error both end in
     * onFailure with no detail, so the listener cannot tell them apart.
     */
    fun fetchPlayTime(request: VideoPlayTimeRequest, listener: VideoPlayTimeRequest.Listener) {
        SKPAdLog.d(TAG, "[fetchPlayTime] Called")
        // No subscribeOn or observeOn is applied here, so listeners run on whichever thread the
        // use case's stream emits on.
        fetchPlayTimeUseCase.execute(request)
            .subscribe(
                { response ->
                    SKPAdLog.d(TAG, "[fetchPlayTime] response.code():" + response.code())
                    if (response.isSuccessful) listener.onSuccess(response) else listener.onFailure()
                },
                { error ->
                    SKPAdLog.e(TAG, "[fetchPlayTime] Failed!", error)
                    listener.onFailure()
                },
            )
    }

    fun fetchVideo(request: VideoRequest, listener: VideoRequest.Listener) {
        SKPAdLog.d(TAG, "[fetchVideo] Called")
        fetchVideoUseCase.execute(request)
            .subscribe(
                { videoAd ->
                    listener.onSuccess(videoAd)
                    SKPAdLog.d(
                        TAG,
                        "[fetchVideo] videoAd.postbackUrl:" + videoAd.postbackUrl +
                            " videoAd.getMinimumTimeInSecond:" +
                            videoAd.getMinimumTimeInSecond(1000000L),
                    )
                },
                { error ->
                    SKPAdLog.e(TAG, "[fetchVideo] Failed!", error)
                    // Errors are reduced to a code and message: an HttpException keeps its HTTP
                    // status, an ApiException becomes 500 or 400 via statusCodeFor, and anything
                    // else reports -1.
                    when (error) {
                        is HttpException -> listener.onFailure(error.code(), error.message())
                        is ApiException -> listener.onFailure(statusCodeFor(error), error.message)
                        else -> listener.onFailure(-1, error.message)
                    }
                },
            )
    }

    /**
     * Only SERVER_ERROR maps to 500; every other error type is reported as 400.
     */
    private fun statusCodeFor(error: ApiException): Int =
        if (error.errorType == ApiException.ErrorType.SERVER_ERROR) 500 else 400

    /**
     * Nothing from the use case is returned or observed here, so the caller learns nothing about
     * success or failure.
     */
    fun requestEventUrl(url: String) {
        requestEventUrlUseCase.execute(url)
    }

    fun sendPostback(request: VideoPostbackRequest, listener: VideoPostbackRequest.Listener) {
        SKPAdLog.d(
            TAG,
            "[sendPostback] Called!!" +
                " request.url:" + request.url +
                "  request.param:" + request.params,
        )
        sendPostbackUseCase.execute(request)
            .subscribe(
                { response ->
                    SKPAdLog.d(TAG, "[sendPostback] response.code():" + response.code())
                    // Only exactly 200 counts as success; other 2xx codes such as 204 take the
                    // failure branch.
                    if (response.code() == 200) {
                        // The listener hears of success before the follow-up pb URL request, whose
                        // outcome is only logged and never reaches the listener.
                        listener.onSuccess(response)
                        val videoPostBackResponse = response.body()
                        SKPAdLog.d(TAG, "[sendPostback] response.body:" + videoPostBackResponse)
                        if (videoPostBackResponse != null) {
                            val pbUrl = videoPostBackResponse.pbUrl
                            // A null or empty pbUrl skips the follow-up request entirely.
                            if (pbUrl != null && !TextUtils.isEmpty(pbUrl)) {
                                val pubId = request.unitDeviceToken
                                // Every case-sensitive occurrence of the placeholder is replaced
                                // by the device token, e.g. "a?pub=__pub_id__" with token "t1"
                                // becomes "a?pub=t1"; a URL without it is sent unchanged.
                                val modifiedPbUrl = pbUrl.replace("__pub_id__", pubId, false)
                                SKPAdLog.d(TAG, "[sendPostback] pbUrl:$modifiedPbUrl")

                                sendPBUrlUseCase.execute(modifiedPbUrl)
                                    .subscribe(
                                        { pbResponse ->
                                            SKPAdLog.d(
                                                TAG,
                                                "[sendPostbackByPBUrl] response.code():" + pbResponse.code(),
                                            )
                                        },
                                        { pbError ->
                                            SKPAdLog.e(TAG, "[sendPostbackByPBUrl] Failed!", pbError)
                                        },
                                    )
                            }
                        }
                    } else {
                        // Non-200 responses become a reward error built from the status code
                        // alone.
                        listener.onFailure(rewardErrorFactory.createWithStatusCode(response.code()))
                    }
                },
                { error ->
                    SKPAdLog.e(TAG, "[sendPostback] Failed!", error)
                    // Errors emitted by the stream become a reward error built from the throwable
                    // itself.
                    listener.onFailure(rewardErrorFactory.createWithThrowable(error))
                },
            )
    }

    companion object {
        private const val TAG = "VideoEventDispatcher"
    }
}
