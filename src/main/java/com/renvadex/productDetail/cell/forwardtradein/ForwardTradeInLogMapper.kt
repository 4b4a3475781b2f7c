/*
 * Builds impression and click tracking logs for this cell, each passed through setSendImpression
 * before being returned.
 */
package com.renvadex.productDetail.cell.forwardtradein

import com.renvadex.productDetail.utils.setSendImpression
import com.renvadex.tracker.TrackingLog

object ForwardTradeInLogMapper {
    fun impression() = TrackingLog("impression.atf.forward_tradein_info").also(::setSendImpression)

    fun click() = TrackingLog("click.atf.forward_tradein_info").also(::setSendImpression)
}
