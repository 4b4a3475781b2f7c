package com.renvadex.productDetail.cell.adtop

import com.renvadex.productDetail.core.domain.model.AdTopItem
import com.renvadex.productDetail.core.ui.util.wrapLogData
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog

/** Builds AdTop tracking logs from the item's logData; POSITION_L1 is 1-based and POSITION_L2 is always 2. */
object AdTopLogMapper {

    /** Click log; null when the item has no logData or it cannot be wrapped. */
    fun click(item: AdTopItem, positionL1: Int): TrackingLog? {
        val logData = item.logData ?: return null
        // If wrapping fails, no log is built and null is returned.
        val wrapped = wrapLogData(logData) ?: return null
        return TrackingLog(wrapped).apply {
            // Callers pass a 0-based index, which is logged 1-based: index 0 is sent as 1.
            putIntField(Log20BodyField.POSITION_L1, positionL1 + 1)
            putIntField(Log20BodyField.POSITION_L2, 2)
        }
    }

    /** Impression log; same data as the click log, built with the impression flag set. */
    fun impression(item: AdTopItem, positionL1: Int): TrackingLog? {
        val logData = item.logData ?: return null
        val wrapped = wrapLogData(logData) ?: return null
        // The true flag alone separates this from the click log.
        return TrackingLog(wrapped, true).apply {
            putIntField(Log20BodyField.POSITION_L1, positionL1 + 1)
            putIntField(Log20BodyField.POSITION_L2, 2)
        }
    }

}
