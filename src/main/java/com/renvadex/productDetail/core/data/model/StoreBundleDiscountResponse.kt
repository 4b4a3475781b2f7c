/*
 * Models a serialized store bundle discount block as a title, store link, highlighted discount
 * text and a list of discounted items. Every property is nullable, so an explicit null value still
 * decodes.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class StoreBundleDiscountResponse(
    val title: HighlightTextResponse?,
    val storeLinkUrl: String?,
    val storeBundleDiscountText: HighlightTextResponse?,
    val items: List<Item>?,
) {
    /**
     * Each item's logData is an org.json JSONObject, which has no built-in kotlinx serializer, so
     * it goes through JsonObjectSerializer.
     */
    @Serializable
    data class Item(
        val stockNo: Long?,
        val discountRate: Int?,
        val finalDscPrc: String?,
        val imgUrl: String?,
        val unitTxt: String?,
        val optPrcText: String?,
        val like: LikeResponse?,
        val title: String?,
        val productNo: Long?,
        val reviewCount: String?,
        val linkUrl: String?,
        val satisfyRank: Double?,
        val selPrc: String?,
        @Serializable(with = JsonObjectSerializer::class) val logData: JSONObject?
    )
}
