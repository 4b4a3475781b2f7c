/*
 * Holds the content of a cart result header: an image URL, three texts and a holder for tracking
 * data, with paired go-cart impression and click logs.
 */
package com.renvadex.productDetail.feature.cartresult.ui

import com.renvadex.productDetail.core.common.ValueHolder
import com.renvadex.tracker.TrackingLog

data class CartResultHeader(
    val productImageUrl: String,
    val titleText: CharSequence,
    val subtitleText: CharSequence,
    val goCartText: CharSequence,
    val logMeta: ValueHolder,
) {

    data class LogMeta(
        val goCartImpressionLog20: TrackingLog,
        val goCartClickLog20: TrackingLog,
    )
}
