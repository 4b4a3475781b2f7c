/*
 * Internal serializable record whose properties map from upper-case JSON keys.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is a non-null Long with no default, so decoding fails if any key is missing.
 */
@Serializable
internal data class NetworkCouponInfo(
    @SerialName("ADD_ISS_CUPN_NO")
    val addIssCupnNo: Long,
    @SerialName("BONUS_ISS_CUPN_NO")
    val bonusIssCupnNo: Long,
    @SerialName("STOCK_NO")
    val stockNo: Long,
    @SerialName("SUM_DSC_PRC")
    val sumDscPrc: Long,
    @SerialName("TOTAL_AMT")
    val totalAmt: Long,
)
