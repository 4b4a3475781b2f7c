/*
 * Carries a product's order and purchase settings as decoded by kotlinx.serialization, bundling
 * quantity, pricing, stock, coupon parameters and nested option, add-on, buy-limit and group
 * models.
 */
package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * Properties with defaults (the logo and image strings, optionApiUrl and isShowCouponButton) may
 * be left out of the input and then take those defaults. The two JSONObject properties go through
 * JsonObjectSerializer, since JSONObject has no built-in serializer.
 */
@Serializable
data class NetworkOrderInfo(

    val enableImmediatePurchase: Boolean,

    val buyQty: NetworkBuyQty,

    val canAddMultipleProduct: Boolean,

	val country: String,

	@Serializable(with = JsonObjectSerializer::class)
	val couponPriceParameter: JSONObject?,

    val deliveryLogo: String = "",

    val img: String = "",

	@Serializable(with = JsonObjectSerializer::class)
	val order: JSONObject?,

	val orderAddItem: NetworkOrderAddItem?,

	val prefix: String?,

    val prdNm: String,

	val price: String?,

    val priceUnit: String,

	val requirements: List<String>?,

	val stockQty: Long, //사용 가능한 재고 수량

    val subText: String,

    val sellerLogo: String = "",

    val useRemoveButton: Boolean,

    val memberShipLogo: String = "",

    val isShowCouponButton: Boolean = true,

    val inputOptions: NetworkInputOptions?,

    val addProductGroups: List<NetworkAddProductGroup>?,

    val optionApiUrl: String = "",

    val buyLimitInfo: NetworkBuyLimitInfo?,

    val groupInfo: NetworkGroupInfo?
)
