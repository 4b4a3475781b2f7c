package com.renvadex.productDetail.cell.usedgrade

import com.renvadex.productDetail.utils.setSendImpression
import com.renvadex.tracker.TrackingLog

/*
* @file UsedGradeLogMapper.kt
* New UI(productDetail) 상태 UI TLog 생성
*/
object UsedGradeLogMapper {
    /**
     * Each call builds a new TrackingLog, so changes to one log never reach another.
     */
    fun  impression() = TrackingLog("impression.atf.refurbish").apply { setSendImpression() }

    fun  click() = TrackingLog("click.atf.refurbish").apply { setSendImpression() }
}
