package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import com.renvadex.productDetail.core.domain.model.Option
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class OptionResponse(
    val expanded: String?,
    val list: List<Item>?,
    val title: String?,
    val type: String?,
    val imageUrl: String?,
    val optionListApiUrl: String?,
) {
    /**
     * A null string becomes an empty string and a null list becomes an empty list, so the domain
     * Option holds no nulls at this level; for example, list = null yields emptyList().
     */
    fun toDomain(): Option {
        return Option(
            expanded = expanded.orEmpty(),
            list = list?.map { it.toDomain() } ?: emptyList(),
            title = title.orEmpty(),
            type = type.orEmpty(),
            imageUrl = imageUrl.orEmpty(),
            optionListApiUrl = optionListApiUrl.orEmpty(),
        )
    }

    /**
     * When a key is missing, isClickable defaults to true, hasGroupProductOption to false and
     * unitText to its fixed default string.
     */
    @Serializable
    data class Item(
        val prdNo: Long?,
        val title: String?,
        val img: String?,
        val selected: String?,
        val disabled: String?,
        val isClickable: Boolean = true,
        val text: String?,
        val textColor: String?,
        val deliveryText: HighlightTextResponse?,
        val link: String?,
        val sellPrice: Long?,
        val finalDiscountPrice: Long?,
        val discountRate: Int?,
        val unitText: String = "원",
        val maxDiscountPrice: Long?,
        val maxDiscountRate: Int?,
        val pricePerUnit: HighlightTextResponse?,
        val isLowestPrice: Boolean?,
        val dealFlag: DealFlagResponse?,
        val optPrcText: String?,
        val hasGroupProductOption: Boolean = false,
        @Serializable(with = JsonObjectSerializer::class)
        val logData: JSONObject?,
    ) {
        /**
         * Text fields become empty and a null prdNo becomes 0L. Prices, rates, isLowestPrice and
         * optPrcText stay nullable. deliveryText and pricePerUnit go through HighlightTextMapper
         * only when present. A null logData becomes a new empty JSONObject.
         */
        fun toDomain(): Option.OptionItem {
            return Option.OptionItem(
                prdNo = prdNo ?: 0L,
                title = title.orEmpty(),
                img = img.orEmpty(),
                selected = selected.orEmpty(),
                disabled = disabled.orEmpty(),
                isClickable = isClickable,
                text = text.orEmpty(),
                textColor = textColor.orEmpty(),
                deliveryText = deliveryText?.let { HighlightTextMapper.toDomain(it) },
                link = link.orEmpty(),
                sellPrice = sellPrice,
                finalDiscountPrice = finalDiscountPrice,
                discountRate = discountRate,
                unitText = unitText,
                maxDiscountPrice = maxDiscountPrice,
                maxDiscountRate = maxDiscountRate,
                pricePerUnit = pricePerUnit?.let { HighlightTextMapper.toDomain(it) },
                isLowestPrice = isLowestPrice,
                dealFlag = dealFlag?.toDomain(),
                optPrcText = optPrcText,
                hasGroupProductOption = hasGroupProductOption,
                logData = logData ?: JSONObject(),
            )
        }
    }
}
