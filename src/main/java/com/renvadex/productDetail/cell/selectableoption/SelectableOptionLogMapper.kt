package com.renvadex.productDetail.cell.selectableoption

import com.renvadex.productDetail.core.domain.model.SelectableOption
import com.renvadex.productDetail.core.ui.util.wrapLogData
import com.renvadex.tracker.TrackingLog

/**
 * 선택형 옵션/구성 셀 로그 매핑.
 *
 * 노출·클릭 모두 [SelectableOption.logData] 를 wrapLogData 로 감싸 전송.
 * 노출(IMPRESSION)은 onImpression=true 로 플래그만 다르다.
 */
object SelectableOptionLogMapper {

    /** 노출 로그 (IMPRESSION). logData 자체가 없으면 전송 스킵. */
    fun impression(option: SelectableOption): TrackingLog? {
        val logData = option.logData?.wrapLogData() ?: return null
        return TrackingLog(logData, true)
    }

    /** 클릭 로그. logData 자체가 없으면 전송 스킵. */
    fun click(option: SelectableOption): TrackingLog? {
        val logData = option.logData?.wrapLogData() ?: return null
        // This is the same payload as the impression log, built with TrackingLog's default
        // onImpression value.
        return TrackingLog(logData)
    }
}
