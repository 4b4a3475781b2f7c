package com.renvadex.productDetail.option.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * price is non-null with no default, so decoding fails when the key is absent or null.
 */
@Serializable
data class NetworkVariations(
    val price: Price
) {
    /**
     * Every field is nullable but has no default, so under default Json settings each key must
     * still be present; only explicit nulls are accepted.
     */
    @Serializable
    data class OrderInfo(
        val enableImmediatePurchase: Boolean?,
        val buyQty: BuyQty?,
        val canAddMultipleProduct: Boolean?,
        val country: String?,
        @Serializable(with = JsonObjectSerializer::class)
        val couponPriceParameter: JSONObject?,
        val deliveryLogo: String?,
        val img: String?,
        @Serializable(with = JsonObjectSerializer::class)
        val order: JSONObject?,
        val orderAddItem: OrderAddItem?,
        val prdNm: String?,
        val price: String?,
        val priceUnit: String?,
        val requirements: List<String>?,
        val stockQty: Int?,
        val subText: String?,
        val sellerLogo: String?,
        val memberShipLogo: String?,
        val isShowCouponButton: Boolean?,
        val useRemoveButton: Boolean?,
        val inputOptions: InputOptions?,
        val addProductGroups: List<AddProductGroup>?,
        val optionApiUrl: String?,
        val entireRequirements: List<String>?
    )

    /**
     * OptionInfo has no properties of its own and encodes as an empty object.
     */
    @Serializable
    class OptionInfo {
        @Serializable
        data class SelectableOption(
            val apiUrl: String?,
            val imageUrl: String?,
            val noticeText: String?,
            val title: String?
        )
    }

}
