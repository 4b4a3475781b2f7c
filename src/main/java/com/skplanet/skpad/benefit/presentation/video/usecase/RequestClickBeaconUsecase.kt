/*
 * Requests each event URL through VideoEventDispatcher and completes once every requestEventUrl
 * call has returned; the outcome of those requests is not observed.
 */
package com.skplanet.skpad.benefit.presentation.video.usecase

import com.skplanet.skpad.benefit.core.video.VideoEventDispatcher
import com.skplanet.video.domain.RequestEventUrlsUsecase
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * 동영상 광고의 클릭비콘(이벤트 URL) 요청을 위한 구현체
 */
class RequestClickBeaconUsecase internal constructor(
    internal val videoEventDispatcher: VideoEventDispatcher
) : RequestEventUrlsUsecase {
    override fun requestEventUrls(eventUrls: Collection<String>): Completable {
        // URLs are requested on subscription, once per subscriber.
        return Completable.create(CompletableOnSubscribe { emitter: CompletableEmitter ->
            for (url in eventUrls) {
                videoEventDispatcher.requestEventUrl(url)
            }
            // An empty collection completes immediately.
            emitter.onComplete()
        })
    }
}
