package com.renvadex.productDetail.utils

import org.json.JSONObject

/**
 * Reads the tracking parts of a product's "appDetail" JSON: its logData (as the text the tracking
 * events carry), the page id in it and the product number.
 */
object AppDetailUtils {

    @JvmStatic
    fun getLogData(appDetail: JSONObject): String? = appDetail.optJSONObject("logData")?.toString()

    @JvmStatic
    fun getAppDetailParams(appDetail: JSONObject): String? = getLogData(appDetail)

    @JvmStatic
    fun extractAppDetail(appDetail: JSONObject): String? = getLogData(appDetail)

    @JvmStatic
    fun getTrackingData(appDetail: JSONObject): String? = getLogData(appDetail)

    @JvmStatic
    fun getProductInfo(appDetail: JSONObject): String? = getLogData(appDetail)

    @JvmStatic
    fun extractPageId(appDetail: JSONObject): String? =
        appDetail.optJSONObject("logData")?.optString("page_id")?.takeIf { it.isNotEmpty() }

    @JvmStatic
    fun getProductKey(appDetail: JSONObject): String? = appDetail.optString("prdNo").takeIf { it.isNotEmpty() }
}
