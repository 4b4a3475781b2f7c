/*
 * Holds a product's order details, decoded with kotlinx.serialization: purchase flags, quantity
 * and stock limits, name and price text, and nested option, add-on, limit and group responses;
 * couponPriceParameter and order stay raw JSONObject values through JsonObjectSerializer.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * A missing key takes its declared default (for example, isShowCouponButton becomes true), while a
 * property without a default must be present in the input.
 */
@Serializable
data class OrderInfoResponse(
    val enableImmediatePurchase: Boolean,
    val buyQty: BuyQtyResponse,
    val canAddMultipleProduct: Boolean,
    @Serializable(with = JsonObjectSerializer::class)
    val couponPriceParameter: JSONObject?,
    val deliveryLogo: String = "",
    val img: String = "",
    @Serializable(with = JsonObjectSerializer::class)
    val order: JSONObject?,
    val orderAddItem: OrderAddItemResponse?,
    val prefix: String?,
    val prdNm: String,
    val price: String?,
    val priceUnit: String,
    val requirements: List<String>?,
    val stockQty: Long,
    val subText: String,
    val useRemoveButton: Boolean,
    val memberShipLogo: String = "",
    val isShowCouponButton: Boolean = true,
    val inputOptions: InputOptionsResponse?,
    val addProductGroups: List<AddProductGroupResponse>?,
    val optionApiUrl: String = "",
    val buyLimitInfo: BuyLimitInfoResponse?,
    val groupInfo: GroupInfoResponse?
)
