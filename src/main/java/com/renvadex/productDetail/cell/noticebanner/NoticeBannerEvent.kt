package com.renvadex.productDetail.cell.noticebanner

/**
 * 공지 배너가 발화하는 이벤트.
 */
sealed interface NoticeBannerEvent {
    /** 배너가 노출되었을 때 발화 (노출 로그용). */
    data object Exposed : NoticeBannerEvent
}
