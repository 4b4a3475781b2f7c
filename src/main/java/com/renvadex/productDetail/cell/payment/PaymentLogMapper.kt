/*
 * Builds tracking entries from a payment's log data for clicks and impressions. Each returns null
 * when the data is absent or wrapLogData yields null.
 */
package com.renvadex.productDetail.cell.payment

import com.renvadex.productDetail.core.domain.model.Payment
import com.renvadex.productDetail.core.ui.util.wrapLogData
import com.renvadex.tracker.TrackingLog

internal object PaymentLogMapper {
    /** Creates a click tracker. */
    fun click(payment: Payment): TrackingLog? {
        val logObj = wrapLogData(payment.logData ?: return null)
        return logObj?.let { TrackingLog(it) }
    }

    /** Creates an impression tracker. */
    fun impression(payment: Payment): TrackingLog? {
        val logObj = wrapLogData(payment.logData ?: return null)
        // The extra true argument is the only difference from the click entry.
        return logObj?.let { TrackingLog(it, true) }
    }
}
