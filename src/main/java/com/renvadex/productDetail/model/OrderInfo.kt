/*
 * Turns a product-detail JSON payload into an immutable, serializable order model. parse reads
 * every key with the lenient opt* getters, so absent or mistyped keys fall back to defaults
 * instead of throwing. Nested objects and arrays go to the parsers of their own types. The
 * couponPriceParameter and order objects are kept as raw JSONObject and serialized through the
 * custom serializer. getStockNo later reads straight from that raw order object.
 */
package com.renvadex.productDetail.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer as JSONObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * Some flags and stockQty have non-zero defaults in parse, so an empty payload does not produce an
 * all-false, zero-stock model.
 */
@Serializable
data class OrderInfo(
    val enableImmediatePurchase: Boolean,
    val buyQty: BuyQty,
    val canAddMultipleProduct: Boolean,
    val country: String,
    @Serializable(with = JSONObjectSerializer::class)
    val couponPriceParameter: JSONObject?,
    val deliveryLogo: String,
    val img: String,
    @Serializable(with = JSONObjectSerializer::class)
    val order: JSONObject?,
    val orderAddItem: OrderAddItem?,
    val prdNm: String,
    val price: String,
    val priceUnit: String,
    val requirements: List<String>?,
    val stockQty: Int,
    val subText: String,
    val sellerLogo: String,
    val useRemoveButton: Boolean,
    val memberShipLogo: String,
    val isShowCouponButton: Boolean,
    val inputOptions: InputOptions?,
    val addProductGroups: List<AddProductGroup>?,
    val optionApiUrl: String,
    val entireRequirements: List<String>?,
) {
    companion object {
        /**
         * Returns an instance even for an empty object. For example, {} gives
         * canAddMultipleProduct true, stockQty 999, the default priceUnit and null optional lists.
         */
        fun parse(orderInfo: JSONObject): OrderInfo {
            val enableImmediatePurchase = orderInfo.optBoolean("enableImmediatePurchase")
            // optJSONObject returns null when the key is missing or not an object, so BuyQty.parse
            // may be handed null.
            val buyQty = BuyQty.parse(orderInfo.optJSONObject("buyQty"))
            // Defaults to true when the key is absent, unlike enableImmediatePurchase, which
            // defaults to false.
            val canAddMultipleProduct = orderInfo.optBoolean("canAddMultipleProduct", true)
            val country = orderInfo.optString("country")
            val couponPriceParameter = orderInfo.optJSONObject("couponPriceParameter")
            val deliveryLogo = orderInfo.optString("deliveryLogo")
            val img = orderInfo.optString("img")
            val order = orderInfo.optJSONObject("order")
            val orderAddItem = orderInfo.optJSONObject("orderAddItem")?.let { OrderAddItem.parse(it) }
            val prdNm = orderInfo.optString("prdNm")
            val price = orderInfo.optString("price")
            // optString yields an empty string for a missing key, so ifEmpty covers both a missing
            // key and an explicit empty value.
            val priceUnit = orderInfo.optString("priceUnit").ifEmpty { "\uc6d0" }
            // Stays null when the key is absent, so callers can tell a missing list from an empty
            // one.
            val requirements = orderInfo.optJSONArray("requirements")?.let { array ->
                (0 until array.length()).map { array.optString(it) }.filterNotNull()
            }
            // Falls back to 999 when stockQty is missing or not numeric.
            val stockQty = orderInfo.optInt("stockQty", 999)
            val subText = orderInfo.optString("subText")
            val sellerLogo = orderInfo.optString("sellerLogo")
            val useRemoveButton = orderInfo.optBoolean("useRemoveButton", true)
            val memberShipLogo = orderInfo.optString("memberShipLogo")
            val isShowCouponButton = orderInfo.optBoolean("isShowCouponButton", true)
            val inputOptions = orderInfo.optJSONObject("inputOptions")?.let { InputOptions.parse(it) }
            val addProductGroups = orderInfo.optJSONArray("addProductGroups")?.let { AddProductGroup.fromJsonArray(it) }
            val optionApiUrl = orderInfo.optString("optionApiUrl")
            val entireRequirements = orderInfo.optJSONArray("entireRequirements")?.let { array ->
                (0 until array.length()).map { array.optString(it) }.filterNotNull()
            }

            return OrderInfo(
                enableImmediatePurchase,
                buyQty,
                canAddMultipleProduct,
                country,
                couponPriceParameter,
                deliveryLogo,
                img,
                order,
                orderAddItem,
                prdNm,
                price,
                priceUnit,
                requirements,
                stockQty,
                subText,
                sellerLogo,
                useRemoveButton,
                memberShipLogo,
                isShowCouponButton,
                inputOptions,
                addProductGroups,
                optionApiUrl,
                entireRequirements,
            )
        }
    }

    /**
     * Yields 0 when order is null or has no numeric stockNo. For example, order {"stockNo": 12}
     * gives 12, while a null order gives 0.
     */
    fun getStockNo(): Long = order?.optLong("stockNo") ?: 0
}
