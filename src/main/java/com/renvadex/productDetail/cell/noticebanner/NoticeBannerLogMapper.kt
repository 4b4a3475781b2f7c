package com.renvadex.productDetail.cell.noticebanner

import com.renvadex.productDetail.core.domain.model.NoticeBanner
import com.renvadex.productDetail.core.ui.util.wrapLogData
import com.renvadex.tracker.TrackingLog

/**
 * 공지 배너 트래킹 로그 매핑.
 */
internal object NoticeBannerLogMapper {
    /** 노출 트래킹 로그. logData가 없으면 null, isMainTracking=true로 생성. */
    fun impression(noticeBanner: NoticeBanner): TrackingLog? =
        noticeBanner.logData?.wrapLogData()?.let { TrackingLog(it, true) }
}
