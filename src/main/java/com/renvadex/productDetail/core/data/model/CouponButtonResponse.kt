/*
 * Carries a coupon button's text and download URL, decoded from JSON through
 * kotlinx.serialization.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * logData defaults to null, so input lacking that key still decodes, and JsonObjectSerializer
 * turns it into a JSONObject.
 */
@Serializable
data class CouponButtonResponse(
    val cupnText: String?,
    val cupnDownloadUrl: String?,
    @Serializable(with = JsonObjectSerializer::class)
    val logData: JSONObject? = null
)
