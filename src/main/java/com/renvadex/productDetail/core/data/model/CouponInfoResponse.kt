/*
 * Serializable coupon payload whose upper-case JSON keys map to camelCase properties; every field
 * is a required non-null Long without a default value.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CouponInfoResponse(
    @SerialName("ADD_ISS_CUPN_NO") val addIssCupnNo: Long,
    @SerialName("BONUS_ISS_CUPN_NO") val bonusIssCupnNo: Long,
    @SerialName("STOCK_NO") val stockNo: Long,
    @SerialName("SUM_DSC_PRC") val sumDscPrc: Long,
    @SerialName("TOTAL_AMT") val totalAmt: Long,
)
