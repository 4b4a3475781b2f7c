/*
 * Collects per-product tracking fields from an order's products array and sends them as one
 * add-to-cart event, using the same argument order as OrderCartHelper.
 */
package com.renvadex.productDetail.feature.orderdrawer

import com.renvadex.tracker.AnalyticsTracker
import org.json.JSONObject

/**
 * 트래킹에 필요한 상품 정보를 저장하고 전송하는 클래스입니다.
 */
class OrderTrackingInfo {
    val productNos = ArrayList<String>()
    val productNames = ArrayList<String>()
    val prices = ArrayList<String>()
    val orderQuantities = ArrayList<String>()
    val displayNames = ArrayList<String>()
    var categoryNo = ""

    fun sendTracking() {
        AnalyticsTracker.sendAddToCart(
            productNos, productNames, prices,
            null, orderQuantities, displayNames, categoryNo
        )
    }

    /**
     * Appends without clearing, so a second call duplicates entries. categoryNo ends as the last
     * product's trCtgrNo, and both productNames and displayNames hold prdNm.
     */
    fun parseProducts(orderObj: JSONObject) {
        val productArray = orderObj.optJSONArray("products")
        if (productArray != null) {
            val jsonList = (0 until productArray.length()).map {
                productArray.optJSONObject(it)
            }
            for (jsonObj in jsonList) {
                productNos.add(jsonObj.optString("prdNo"))
                productNames.add(jsonObj.optString("prdNm"))
                prices.add(jsonObj.optString("price").replace(",", ""))
                orderQuantities.add(jsonObj.optString("orderQty"))
                displayNames.add(jsonObj.optString("prdNm"))
                categoryNo = jsonObj.optString("trCtgrNo")
            }
        }
    }
}
