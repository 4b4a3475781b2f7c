/*
 * Holds a coupon button's text, download URL and optional JSON log data.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class CouponButton(
    val cupnText: String = "",
    val cupnDownloadUrl: String = "",
    val logData: JSONObject? = null
)
