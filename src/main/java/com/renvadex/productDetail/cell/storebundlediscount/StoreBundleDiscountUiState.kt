/*
 * Holds what the store bundle discount cell renders: highlighted title and description, the store
 * link, items split into pages, and the more-click log wrapped in a ValueHolder.
 */
package com.renvadex.productDetail.cell.storebundlediscount

import com.renvadex.productDetail.core.common.ValueHolder
import com.renvadex.tracker.TrackingLog

internal data class StoreBundleDiscountUiState(
    val titleText: CharSequence,
    val linkUrl: String,
    val storeBundleDiscountText: CharSequence,
    val pages: List<List<StoreBundleDiscountItem>>,
    val logMeta: ValueHolder
) {
    internal data class LogMeta(
        val moreClickLog20: TrackingLog
    )
}
