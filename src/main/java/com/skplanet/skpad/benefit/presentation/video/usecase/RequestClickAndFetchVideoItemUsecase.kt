/*
 * Builds a click URL for a video campaign, has VideoEventDispatcher fetch the VAST video, and
 * emits it as a VideoItem through an RxJava Single. requestClickAndFetchVideoItem defers the work
 * to subscription, and fetchVideoItemForClick fills the URL with session data and handles the
 * callback. A fetched ad is stored as an extra on the campaign's pooled NativeAds, and on network
 * failure the first cached one is used instead. Invalid videos are logged as debug events before
 * the Single errors.
 */
package com.skplanet.skpad.benefit.presentation.video.usecase

import android.content.Context
import android.text.TextUtils
import com.skplanet.skpad.benefit.BenefitBI
import com.skplanet.skpad.benefit.core.ad.ClickUrlBuilder
import com.skplanet.skpad.benefit.core.auth.SKPAdSessionRepository
import com.skplanet.skpad.benefit.core.models.Creative
import com.skplanet.skpad.benefit.core.models.VastVideoAd
import com.skplanet.skpad.benefit.core.models.VideoAd
import com.skplanet.skpad.benefit.core.video.VideoEventDispatcher
import com.skplanet.skpad.benefit.core.video.domain.model.VideoRequest
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdPool
import com.skplanet.skpad.benefit.presentation.video.data.mapper.VastVideoItemMapper
import com.skplanet.skpad.benefit.presentation.video.exception.VideoNetworkException
import com.skplanet.video.domain.RequestClickAndFetchVideoItemUsecase as VideoRequestClickAndFetchVideoItemUsecase
import com.skplanet.video.model.VideoItem
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.Objects

/**
 *  클릭 URL을 요청하고 동영상 광고를 가져오는 구현체
 */
class RequestClickAndFetchVideoItemUsecase internal constructor(
    val context: Context,
    internal val videoEventDispatcher: VideoEventDispatcher,
    val skpAdSessionRepository: SKPAdSessionRepository,
    val nativeAdPool: NativeAdPool
) : VideoRequestClickAndFetchVideoItemUsecase {

    private fun fetchVideoItemForClick(
        rawClickUrl: String,
        extraJsonString: String,
        payload: String,
        campaignId: Long,
        emitter: SingleEmitter<VideoItem>
    ) {
        // An empty click URL fails the Single before any session data is read or any request is
        // made.
        if (TextUtils.isEmpty(rawClickUrl)) {
            emitter.onError(IllegalStateException("Raw click url is empty"))
            return
        }

        val userProfile = skpAdSessionRepository.userProfile
        // Without a profile, the user id is empty and the device id is 0; the user id later
        // becomes the VideoItem's unitDeviceToken.
        val userId = userProfile?.userId ?: ""
        val vdid = skpAdSessionRepository.vdid
        val deviceId = userProfile?.userDeviceId ?: 0

        val cu = ClickUrlBuilder(rawClickUrl)
            .campaignExtra(extraJsonString)
            .campaignPayload(payload)
            .packageName(context.packageName)
            .vdid(vdid)
            .deviceId(deviceId)
            .build()

        // Single.create turns an exception thrown here into an error on the Single.
        val clickUrl = Objects.requireNonNull(cu)

        val videoRequest = VideoRequest(clickUrl, Creative.Type.VAST)

        videoEventDispatcher.fetchVideo(videoRequest, object : VideoRequest.Listener {
            override fun onSuccess(videoAd: VideoAd) {
                // The extra is stored before validation, so even an invalid response overwrites
                // the cached ad on every matching pooled ad. The Long campaign id is narrowed with
                // toInt for the lookup.
                nativeAdPool.iterateAds(campaignId.toInt()) { nativeAd ->
                    attachVideoAdExtra(videoAd, nativeAd)
                }

                // Only a valid VastVideoAd becomes a VideoItem. Any other result is tracked as
                // video_click_net_err with the click URL added, and then errors the Single.
                if (videoAd is VastVideoAd && videoAd.isValid) {
                    emitter.onSuccess(VastVideoItemMapper.transform(videoAd, userId))
                }
                else {
                    val map = videoAd.toMap()
                    map["click_url"] = clickUrl
                    BenefitBI.trackEvent("", "debug", "video_click_net_err", map)
                    emitter.onError(
                        IllegalStateException(
                            "Video response is not valid. video: $videoAd"
                        )
                    )
                }
            }

            override fun onFailure(errorCode: Int, errorMessage: String?) {
                // Ensures a single emission: the first ad holding the extra decides the outcome,
                // even when its cached video is invalid.
                var isEmitted = false
                // 네트워크 요청이 실패하면 광고에 캐시된 동영상 광고를 사용한다
                nativeAdPool.iterateAds(campaignId.toInt()) { nativeAd: NativeAd ->
                    if (!isEmitted && nativeAd.hasExtra(VAST_VIDEO_AD_KEY)) {
                        // The cast relies on this key holding only what attachVideoAdExtra stored.
                        val videoAd = nativeAd.getExtra(VAST_VIDEO_AD_KEY) as VideoAd

                        if (videoAd is VastVideoAd && videoAd.isValid) {
                            emitter.onSuccess(VastVideoItemMapper.transform(videoAd, userId))
                        }
                        else {
                            val map = videoAd.toMap()
                            map["click_url"] = clickUrl
                            BenefitBI.trackEvent("", "debug", "video_click_cache_err", map)
                            emitter.onError(
                                IllegalStateException(
                                    "Cached Video Ad is not valid. video: $videoAd"
                                )
                            )
                        }
                        isEmitted = true
                    }
                }

                // With no cached video, the failure becomes a VideoNetworkException. A null
                // message keeps the default text, which VideoErrorMapper counts as non-empty.
                if (!isEmitted) {
                    if (errorMessage == null)
                        emitter.onError(VideoNetworkException(errorCode))
                    else
                        emitter.onError(VideoNetworkException(errorCode, errorMessage))
                }
            }
        })
    }

    override fun requestClickAndFetchVideoItem(
        campaignId: Long,
        rawClickUrl: String,
        extraJsonString: String,
        payload: String
    ): Single<VideoItem> {
        // Each subscription sends a new click request.
        return Single.create(SingleOnSubscribe { emitter: SingleEmitter<VideoItem> ->
            fetchVideoItemForClick(
                rawClickUrl,
                extraJsonString,
                payload,
                campaignId,
                emitter
            )
        })
    }

    companion object {
        /**
         * Key shared by the success path that stores the fetched ad and the failure path that
         * reads it back.
         */
        private const val VAST_VIDEO_AD_KEY = "EXTRA_KEY_VIDEO_AD"

        private fun attachVideoAdExtra(videoAd: VideoAd, nativeAd: NativeAd) {
            nativeAd.setExtra(VAST_VIDEO_AD_KEY, videoAd)
        }
    }
}
