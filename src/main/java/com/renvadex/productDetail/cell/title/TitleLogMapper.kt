package com.renvadex.productDetail.cell.title

import com.renvadex.productDetail.utils.setSendImpression
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog

/**
 * Title Cell 트래킹 로그 빌더.
 */
internal object TitleLogMapper {

    // ── 브랜드 (atf.*) ────────────────────────────────────────────────────

    /** 브랜드 임프레션. */
    fun brandImpression(brandName: String?): TrackingLog =
        TrackingLog("impression.atf.search_brand").apply {
            // All four builders here call setSendImpression, for clicks as well as impressions.
            setSendImpression()
            // The brand name goes into BTN_NAME as given. A null name is passed through unchanged.
            putStringField(Log20BodyField.BTN_NAME, brandName)
        }

    /** 브랜드 클릭. 브랜드명은 BTN_NAME 필드에 들어간다. */
    fun brandClick(brandName: String?): TrackingLog =
        TrackingLog("click.atf.search_brand").apply {
            setSendImpression()
            putStringField(Log20BodyField.BTN_NAME, brandName)
        }

    // ── 리뷰 (atf.* 블록) ──────────────────────────────────────────────────

    /** 리뷰 임프레션. */
    fun reviewImpression(): TrackingLog =
        TrackingLog("impression.atf.review").apply {
            setSendImpression()
        }

    /** 리뷰 클릭. */
    fun reviewClick(): TrackingLog =
        TrackingLog("click.atf.review").apply {
            setSendImpression()
        }
}
