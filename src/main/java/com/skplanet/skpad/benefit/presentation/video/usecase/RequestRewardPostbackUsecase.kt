/*
 * Sends a reward postback for a watched video through VideoEventDispatcher and reports the
 * server's answer as a Completable. The session id goes as the session_id parameter along with the
 * unit device token. The dispatcher's listener completes on success and errors with the
 * RewardError on failure.
 */
package com.skplanet.skpad.benefit.presentation.video.usecase

import android.text.TextUtils
import com.skplanet.skpad.benefit.core.ad.reward.RewardError
import com.skplanet.skpad.benefit.core.video.VideoEventDispatcher
import com.skplanet.skpad.benefit.core.video.domain.model.VideoPostBackResponse
import com.skplanet.skpad.benefit.core.video.domain.model.VideoPostbackRequest
import com.skplanet.video.domain.RequestRewardPostbackUsecase as VideoRequestRewardPostbackUsecase
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import retrofit2.Response

class RequestRewardPostbackUsecase internal constructor(internal val videoEventDispatcher: VideoEventDispatcher) :
    VideoRequestRewardPostbackUsecase {
    /**
     * Wraps the session id in a single-entry map, for example "abc" becomes {session_id=abc}.
     */
    private fun createSessionParams(sessionId: String): Map<String, String> {
        val params = HashMap<String, String>()
        params["session_id"] = sessionId
        return params
    }

    override fun requestRewardPostback(
        postbackUrl: String,
        sessionId: String,
        unitDeviceToken: String
    ): Completable {
        // An empty URL fails at once, before Completable.create, so no request is ever sent.
        if (TextUtils.isEmpty(postbackUrl)) {
            return Completable.error(IllegalStateException("Postback url is empty"))
        }

        // The request is built and sent only on subscription, and again for each subscriber.
        return Completable.create(CompletableOnSubscribe { emitter: CompletableEmitter ->
            val postbackRequest = VideoPostbackRequest(
                postbackUrl, createSessionParams(sessionId), unitDeviceToken
            )
            videoEventDispatcher.sendPostback(
                postbackRequest,
                object : VideoPostbackRequest.Listener {
                    override fun onSuccess(response: Response<VideoPostBackResponse>) {
                        emitter.onComplete()
                    }

                    override fun onFailure(error: RewardError) {
                        emitter.onError(error)
                    }
                })
        })
    }
}
