/*
 * Immutable data for one product card: ids, image and link, display texts, and tracking data in a
 * ValueHolder.
 */
package com.renvadex.productDetail.cell.storebundlediscount

import com.renvadex.productDetail.core.common.ValueHolder
import com.renvadex.tracker.TrackingLog

data class StoreBundleDiscountItem(
    val stockNo: Long,
    val productNo: Long,
    val productImageUrl: String,
    val titleText: CharSequence,
    val discountText: CharSequence,
    val priceText: CharSequence,
    val priceUnitText: CharSequence,
    val linkUrl: String,
    val logMeta: ValueHolder,
) {
    /**
     * Groups the tracking logs for an item's impression, click and cart click.
     */
    data class LogMeta(
        val impressionLog20: TrackingLog,
        val clickLog20: TrackingLog,
        val cartClickLog20: TrackingLog,
    )
}
