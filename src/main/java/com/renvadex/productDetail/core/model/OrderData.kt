/*
 * Holds one selected option as an order line and turns lists of lines into the JSON bodies and
 * query strings used for ordering. buildJson merges the option's own JSON with quantity, price,
 * coupon numbers, a selected extra option and input options. toOrderRequestJson wraps those lines
 * in one request and appends add-ons to the first line's addProducts. updateCouponPrice fills
 * couponInfo from a server response matched by option number.
 */
package com.renvadex.productDetail.core.model

import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.core.network.model.NetworkCouponInfo
import com.renvadex.productDetail.core.network.model.toModel
import com.renvadex.util.mutate
import com.renvadex.util.toModelResult
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder

data class OrderData(
    val orderInfo: GroupOption,
    val couponInfo: CouponInfo?, // 쿠폰
    val quantity: Int,
    val deliveryText: String,
    val sendGift: Boolean,
    val userInputOptions: List<OrderOptionItem>?,
    val groupInfo: DiscountInfo?
) {

    // 내부 변환 함수
    private fun buildJson(): JSONObject {
        // The option's own keys are copied first, so the later puts of orderQty, price and coupon
        // numbers replace any same-named values from optionJson.
        val mainJO = JSONObject()
        orderInfo.optionJson?.let { optionJO ->
            optionJO.keys().forEach {
                mainJO.put(it, optionJO.opt(it))
            }
        }

        // A selected extra option becomes a one-entry array; orderQty 1 is put after its own keys,
        // so it wins over any orderQty in its json.
        val addProducts = JSONArray().apply {
            orderInfo.selectedOptionInfo?.let { selectedOptionInfo ->
                if (selectedOptionInfo.isSelected) {
                    put(JSONObject().apply {
                        selectedOptionInfo.json?.let {
                            it.keys().forEach { innerKey ->
                                put(innerKey, it.opt(innerKey))
                            }
                        }
                        put("orderQty", 1)
                    })
                }
            }
        }
        // Without a coupon these keys are left out entirely, unlike buildOptionJson, which sends
        // "0".
        couponInfo?.let {
            mainJO.put("cupnIssNo1", it.cupnIssNo1)
            mainJO.put("cupnIssNo2", it.cupnIssNo2)
        }
        mainJO.put("orderQty", quantity)
        // The key is set only when non-empty; toOrderRequestJson creates it on the first product
        // if absent.
        if (addProducts.length() > 0) mainJO.put("addProducts", addProducts)
        // Thousands separators are stripped and the value stays a string, e.g. "12,900" becomes
        // "12900".
        mainJO.put("price", orderInfo.price.replace(",",""))
        // Always sent, as an empty array when userInputOptions is null.
        val inputOptionArray = JSONArray()
        userInputOptions?.forEach {
            inputOptionArray.put(JSONObject().put("optionText", it.optionText).put("optItemNo", it.optItemNo).put("optClfCd", it.optClfCd))
        }
        mainJO.put("inputOptions", inputOptionArray)

        return mainJO
    }

    /**
     * Missing coupon numbers default to "0"; with no optionJson the null stock number makes
     * JSONObject drop the optionStckNo key.
     */
    private fun buildOptionJson(): JSONObject {
        return JSONObject()
            .put("optionStckNo", orderInfo.optionJson?.optString("stockNo"))
            .put("optionStock", quantity)
            .put("cupnIssNo1", couponInfo?.cupnIssNo1 ?: run { "0" })
            .put("cupnIssNo2", couponInfo?.cupnIssNo2 ?: run { "0" })
    }

    private fun buildProductJson(): JSONObject {
        return JSONObject()
            .put("prdNo", orderInfo.optionJson?.optString("prdNo"))
            .put("dlvCstStlTyp", orderInfo.optionJson?.optString("dlvCstStlTyp"))
    }

    /**
     * Returns null when orderInfo has no orderQtyJson; otherwise that object with orderQty set to
     * this line's quantity.
     */
    fun toJsonWithQuantity(): JSONObject? = orderInfo.orderQtyJson?.put("orderQty", quantity)

    /**
     * Gives "" when there are no input options or the index is out of range.
     */
    fun getInputOptionText(index: Int) = userInputOptions?.getOrNull(index)?.optionText ?: ""

    companion object {
        fun toOrderRequestJson(
            orders: List<OrderData>,
            bcktPathFlag: Boolean,
            sendGiftOnly: Boolean,
            orderAddOns: List<OrderAddOn>,
            marketType: MarketType,
            prdVisitDlvYn: String,
            freePackageType: String,
            storeInfo: JSONObject?
        ): JSONObject {
            val productsArray = JSONArray()
            // With sendGiftOnly only lines marked sendGift are serialized; otherwise every line
            // is.
            orders.filter {
                if (sendGiftOnly) it.sendGift
                else true
            }.forEach {
                productsArray.put(it.buildJson())
            }

            // addProducts 에 추가상품 JSONArray 넣기
            val addProducts =
                productsArray.optJSONObject(0)?.optJSONArray("addProducts") ?: JSONArray().also {
                    // Add-ons are appended to the first product's addProducts, after any selected
                    // extra option already placed there by buildJson.
                    productsArray.optJSONObject(0)?.put("addProducts", it)
                }
            orderAddOns.forEach {
                addProducts.put(
                    JSONObject().put("orderQty", it.quantity).put("prdNo", it.product.prdNo)
                        .put("stockNo", it.product.stockNo).put("prdCompNo", it.product.prdCompNo)
                )
            }

            val requestParam = JSONObject().apply {
                // "01" when bcktPathFlag is true, otherwise "02".
                put("bcktPathCd", if (bcktPathFlag) "01" else "02")
                put("channel", "APP")
                put("products", productsArray)
                put("marketType", marketType.name)
                // A null storeInfo yields null values, which JSONObject drops, so strNo and
                // strDlvClfCd are omitted.
                put("strNo", storeInfo?.optString("strNo"))
                put("strDlvClfCd", storeInfo?.optString("deliveryType"))
                // Optional flags are sent only when non-empty.
                if (prdVisitDlvYn.isNotEmpty()) {
                    put("prdVisitDlvYn", prdVisitDlvYn)
                }
                if (freePackageType.isNotEmpty()) {
                    put("freePackageType", freePackageType)
                }
            }
            return requestParam
        }

        // 상품/옵션 정보를 euc-kr 로 이중 URL 인코딩한 쿼리 문자열
        fun toPrdInfoQuery(orders: List<OrderData>): String {
            // Each order becomes one product holding its prdInfo and a one-entry options array.
            val products = JSONArray()
            orders.forEach {
                products.put(
                    JSONObject().put("prdInfo", it.buildProductJson())
                        .put("options", JSONArray().put(it.buildOptionJson()))
                )
            }

            // The JSON is encoded twice, so a space becomes "+" and then "%2B", and "{" becomes
            // "%7B" and then "%257B"; the leading "&" lets the result be appended to an existing
            // query.
            return "&prdInfo=${
                URLEncoder.encode(
                    URLEncoder.encode(JSONObject().put("products", products).toString(), "euc-kr"), "euc-kr"
                )
            }"
        }

        fun toOrderQtyJsonArray(orders: List<OrderData>): String = JSONArray().also { jsonArray ->
            orders.forEach { jsonArray.put(it.toJsonWithQuantity())
            }
        }.toString()

        /**
         * If the response does not parse, the orders come back unchanged; coupons whose optionNo
         * matches no line are ignored, and a later coupon for the same option replaces an earlier
         * one.
         */
        fun updateCouponPrice(orders: List<OrderData>, result: String): List<OrderData> {
            val mutableOrders = orders.mutate { list ->
                result.toModelResult<List<NetworkCouponInfo>>()?.let {
                    val couponInfoList = it.map { info ->
                        toModel(info)
                    }
                    for (couponInfo in couponInfoList) {
                        val index = list.indexOfOrder(couponInfo.optionNo)
                        if (index > -1) {
                            list[index] = list[index].copy(couponInfo = couponInfo)
                        }
                    }
                }
            }
            return mutableOrders
        }
    }
}
