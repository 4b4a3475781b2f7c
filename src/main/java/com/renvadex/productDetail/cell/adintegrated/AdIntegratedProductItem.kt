/*
 * Holds one ready-to-display ad product card: preformatted texts, optional review stars, like and
 * delivery data, and a logMeta holder that the mapper fills with a LogMeta.
 */
package com.renvadex.productDetail.cell.adintegrated

import com.renvadex.productDetail.core.common.ValueHolder
import com.renvadex.productDetail.core.domain.model.Like
import com.renvadex.productDetail.core.domain.model.ReviewStar
import com.renvadex.tracker.TrackingLog
import org.json.JSONObject

data class AdIntegratedProductItem(
    val productNo: String,
    val imageUrl: String,
    val titleText: String,
    val discountText: String,
    val priceText: String,
    val priceUnitText: String,
    val reviewStar: ReviewStar?,
    val linkUrl: String,
    val like: Like?,
    val delivery: ValueHolder?,
    val logMeta: ValueHolder,
) {

    /**
     * Tracking data for one card; any log is null when its source JSON lacks logData, and
     * adTrackingJson is null when neither ad URL list exists.
     */
    data class LogMeta(
        val impressionLog20: TrackingLog?,
        val clickLog20: TrackingLog?,
        val likeClickLog20: TrackingLog?,
        val adTrackingJson: JSONObject?,
    )
}
