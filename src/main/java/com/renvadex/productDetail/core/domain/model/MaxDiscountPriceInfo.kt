/*
 * Pairs an API URL with a JSON request body, and apiUrlWithBody joins them as the URL, a '#', then
 * the body's JSON text.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class MaxDiscountPriceInfo(
    val apiUrl: String = "",                          // URL
    val requestBody: JSONObject = JSONObject()        // Body (JSON)
) {
    /**
     * URL#BODY 형식으로 반환.
     */
    val apiUrlWithBody: String get() = "$apiUrl#$requestBody"
}
