package com.renvadex.productDetail.cell.noticebanner

import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository

/**
 * 공지 배너([NoticeBannerEvent]) 이벤트 처리기.
 *
 * [NoticeBannerEvent.Exposed] 를 받으면 appDetail.noticeBanner 를 읽어 [NoticeBannerLogMapper] 로 만든
 * 노출 로그를 [TrackingLogger.logTrackerOnce] 로 보낸다.
 */
class NoticeBannerEventHandler(
    private val productDetailRepository: ProductStateRepository,
    private val logger: TrackingLogger,
) {

    /**
     * If there is no selected product or appDetail, the event is dropped before dispatch and
     * nothing is logged.
     */
    suspend fun handle(event: NoticeBannerEvent) {
        // 노출 로그는 발화 시점에 저장소에서 조회한 최신 appDetail 기준.
        val appDetail = productDetailRepository.getSelected()?.appDetail
            ?: return
        when (event) {
            NoticeBannerEvent.Exposed -> {
                // Nothing is logged when there is no banner or when the mapper returns null.
                appDetail.noticeBanner?.let { noticeBanner ->
                    NoticeBannerLogMapper.impression(noticeBanner)?.let { logger.logTrackerOnce(it) }
                }
            }
        }
    }
}
