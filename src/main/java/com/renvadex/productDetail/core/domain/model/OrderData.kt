/*
 * Models one selected order line on the product page and turns it into request JSON. toJson merges
 * the order info's raw keys with quantity, stripped price, coupon numbers, an optional add product
 * and input options. The companion's buildOrderJson gathers those per-order objects into one cart
 * or gift request, while buildPrdInfoQuery and toJsonArray use the smaller toProductJson,
 * toOptionJson and toAddProductJson forms. applyCoupons attaches each coupon to the order with the
 * matching item id.
 */
package com.renvadex.productDetail.core.domain.model

import com.renvadex.productDetail.MarketType
import com.renvadex.util.copyListAndApply
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

// 주문 정보 데이터
data class OrderData(
    val orderInfo : OrderInfo, // 주문 정보
    val couponInfo : CouponInfo?, // 쿠폰 정보
    val quantity : Int, // 주문 수량
    val deliveryText : String, // 배송비 관련 문구
    val sendGift : Boolean, // 선물 유무
    val userInputOptions : List<UserInputOption>?, // 사용자 입력 옵션 정보들
    val groupInfo : GroupInfo?, // 그룹형 옵션 정보
    val orderAddItemSelected : Boolean, // 추가구매 선택 여부
) {

    /**
     * True whenever orderInfo carries an add item, even if the user did not select it; toJson
     * combines this with orderAddItemSelected.
     */
    val hasAddProduct: Boolean get() = orderInfo.orderAddItem != null

    // 선물하기 || 장바구니담기
    fun toJson(): JSONObject {
        // Both conditions are needed: selected with no orderAddItem, or an item that is not
        // selected, yields no addProducts entry.
        val addProductSelected = orderAddItemSelected && hasAddProduct
        val result = JSONObject()

        //orderinfo 매핑
        orderInfo.order?.let { info ->
            for (key in info.keys()) {
                // The raw order keys go in first, so the later puts of orderQty, price and the
                // coupon numbers overwrite any keys with the same names.
                result.put(key, info.opt(key))
            }
        }

        // 추가구매정보 세팅 - AddProduct
        val addProducts = JSONArray()
        orderInfo.orderAddItem?.let { addItem ->
            if (addProductSelected) {
                val productData = JSONObject()
                addItem.order?.let { addOrder ->
                    for (key in addOrder.keys()) {
                        productData.put(key, addOrder.opt(key))
                    }
                }
                // The add product is always sent with quantity 1, independent of the main order
                // quantity.
                productData.put("orderQty", 1)
                addProducts.put(productData)
            }
        }
        //building coupon
        couponInfo?.let { couponInfo ->
            result.put("cupnIssNo1", couponInfo.cupnIssNo1)
            // When couponInfo is null, no coupon keys are written, so any cupnIssNo keys copied
            // from the order remain.
            result.put("cupnIssNo2", couponInfo.cupnIssNo2)
        }
        result.apply{
            put("orderQty", quantity)
            // An empty array is left out; buildOrderJson creates it on the first product when it
            // needs to append add-ons.
            if (addProducts.length() > 0) {
                put("addProducts", addProducts)
            }
            // Thousands separators are removed, e.g. "12,900" becomes "12900".
            put("price", orderInfo.price.replace(",", ""))
        }
        val inputOptions = JSONArray()
        userInputOptions?.forEach { userInputOption ->
            inputOptions.put(
                JSONObject().put("optionText", userInputOption.optionText)
                    .put("optItemNo", userInputOption.optItemNo)
                    .put("optClfCd", userInputOption.optClfCd)
            )
        }
        // inputOptions is always present and is an empty array when userInputOptions is null.
        result.put("inputOptions", inputOptions)

        return result
    }


    /**
     * JSONObject.put returns the same object, so this adds orderQty to couponPriceParameter itself
     * and returns it; the result is null when there is no such parameter.
     */
    fun toAddProductJson(): JSONObject? = orderInfo.couponPriceParameter?.put("orderQty", quantity)

    /**
     * Coupon numbers fall back to "0" when no coupon is applied.
     */
    fun toOptionJson() = JSONObject()
        .put("optionStckNo", orderInfo.order?.optString("stockNo"))
        .put("optionStock", quantity)
        .put("cupnIssNo1", couponInfo?.cupnIssNo1 ?: "0")
        .put("cupnIssNo2", couponInfo?.cupnIssNo2 ?: "0")


    fun toProductJson() = JSONObject()
        .put("prdNo", orderInfo.order?.optString("prdNo"))
        .put("dlvCstStlTyp", orderInfo.order?.optString("dlvCstStlTyp"))

    /**
     * Returns "" for a null option list, an out-of-range index, or a null optionText.
     */
    fun getUserInputOptionText(index: Int): String {
        userInputOptions?.getOrNull(index)?.let {
            return it.optionText ?: ""
        }
        return ""
    }

    companion object{

        // 쿠폰의 아이템과 일치하는 주문에 쿠폰 정보를 적용한 새 목록을 만든다
        fun List<OrderData>.applyCoupons(coupons: List<CouponInfo>): List<OrderData> =
            copyListAndApply { val orderList = this
                // Coupons with no matching itemId (index -1) are skipped; if two coupons share an
                // itemId, the later one replaces the earlier.
                coupons.forEach { couponInfo ->
                    val index = OrderItemUtils.indexOfItemById(orderList, couponInfo.itemId)
                    if (index > -1) orderList[index] = orderList[index].copy(couponInfo = couponInfo)
                }
            }

        // 장바구니담기 요청 파라미터
        fun buildOrderJson(
            orders: List<OrderData>,
            isCartRequest: Boolean,
            zzimSelected: Boolean,
            orderAddOns: List<OrderAddOnData>,
            marketType: MarketType,
            prdVisitDlvYn: String,
            freePackageType: String,
            storeInfo: JSONObject?
        ): JSONObject {
            val products = JSONArray()
            // With zzimSelected only gift orders are included; otherwise every order is included.
            orders.asSequence().filter{ !zzimSelected || it.sendGift }.forEach {
                    orderData -> products.put(orderData.toJson())
            }

            // Add-ons attach only to the first product; if the filter leaves no products, the
            // add-ons are dropped.
            products.optJSONObject(0)?.let {
                // Reuses the addProducts array from toJson, or creates and attaches one, so
                // add-ons follow any selected add product.
                val addProductJsonArray = it.optJSONArray("addProducts") ?: JSONArray().also{ jsonArray -> it.put("addProducts", jsonArray) }
                orderAddOns.forEach { orderAddOn ->
                    addProductJsonArray.put(
                        JSONObject().put("orderQty", orderAddOn.quantity)
                            .put("prdNo", orderAddOn.addOn.productNo)
                            .put("stockNo", orderAddOn.addOn.stockNo)
                            .put("prdCompNo", orderAddOn.addOn.productComponentNo)
                    )
                }

            }

            return JSONObject().also {
                // "01" marks a cart request, "02" any other.
                it.put("bcktPathCd", if (isCartRequest) "01" else "02")
                it.put("channel", "APP")
                it.put("products", products)
                it.put("marketType", marketType.name)
                it.put("strNo", storeInfo?.optString("strNo"))
                it.put("strDlvClfCd", storeInfo?.optString("deliveryType"))
                // These optional flags are sent only when non-empty.
                if (prdVisitDlvYn.isNotEmpty()) it.put("prdVisitDlvYn", prdVisitDlvYn)
                if (freePackageType.isNotEmpty()) it.put("freePackageType", freePackageType)
            }
        }

        /**
         * Each order becomes {prdInfo, options:[one option]}; the products wrapper is URL-encoded
         * twice with EUC-KR and prefixed with "&prdInfo=" for a query string.
         */
        fun buildPrdInfoQuery(list: List<OrderData>) = JSONArray().also{ result ->
            list.forEach{
                result.put(JSONObject().put("prdInfo", it.toProductJson()).put("options",JSONArray().put(it.toOptionJson())))
            }
        }.let{
            "&prdInfo="+ URLEncoder.encode(URLEncoder.encode(JSONObject().put("products",it).toString(), "euc-kr"), "euc-kr")
        }

        /**
         * One entry per order from toAddProductJson, returned as a JSON string.
         */
        fun toJsonArray(list: List<OrderData>) = JSONArray().also{ result ->
            list.forEach{
                result.put(it.toAddProductJson())
            }
        }.toString()
    }
}
