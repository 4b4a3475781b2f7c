/*
 * Models a store bundle discount payload: a header with title, store link and discount text, plus
 * a list of product items carrying prices, image, rating, like state and logging data.
 */
package com.renvadex.productDetail.core.remote.model

import com.renvadex.productDetail.core.network.model.NetworkHighlightText
import com.renvadex.productDetail.core.network.model.NetworkLike
import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * No field has a default, so each key must appear in the input, though a JSON null is accepted for
 * any of them.
 */
@Serializable
data class StoreBundleDiscountResponse(
    val title: NetworkHighlightText?,
    val storeLinkUrl: String?,
    val storeBundleDiscountText: NetworkHighlightText?,
    val items: List<Item>?,
) {
    /**
     * The org.json JSONObject type has no built-in kotlinx serializer, so logData names
     * JsonObjectSerializer explicitly.
     */
    @Serializable
    data class Item(
        val stockNo: Long?,
        val discountRate: Int?,
        val finalDscPrc: String?,
        val imgUrl: String?,
        val unitTxt: String?,
        val optPrcText: String?,
        val like: NetworkLike?,
        val title: String?,
        val productNo: Long?,
        val reviewCount: String?,
        val linkUrl: String?,
        val satisfyRank: Double?,
        val selPrc: String?,
        @Serializable(with = JsonObjectSerializer::class) val logData: JSONObject?,
    )
}
