package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import com.renvadex.productDetail.core.domain.model.AdTopItem
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class AdTopItemResponse(
    val imgUrl: String? = null,
    val title: String? = null,
    val finalDscPrc: String? = null,
    val unitTxt: String? = null,
    val optPrcText: String? = null,
    val satisfyRank: String? = null,
    val reviewCount: String? = null,
    val linkUrl: String? = null,
    val adDispTrcUrlList: List<String>? = null,
    val adClickTrcUrlList: List<String>? = null,
    @Serializable(with = JsonObjectSerializer::class)
    val logData: JSONObject? = null,
) {
    fun toDomain(): AdTopItem? {
        // Returns null when LinkMapper.createLink yields null, so callers must drop items without
        // a usable link.
        val link = LinkMapper.createLink(linkUrl) ?: return null

        return AdTopItem(
            imgUrl = imgUrl?.takeIf { it.isNotBlank() },
            title = title ?: "",
            finalDscPrc = finalDscPrc ?: "",
            priceUnitText = (unitTxt ?: "") + (optPrcText ?: ""),
            satisfyRank =
                satisfyRank?.toDoubleOrNull()?.takeIf { it != 0.0 },
            reviewCount = reviewCount?.takeIf { it.isNotBlank() },
            link = link,
            dispTrcUrlList = adDispTrcUrlList ?: emptyList<String>(),
            clickTrcUrlList = adClickTrcUrlList ?: emptyList<String>(),
            logData = logData,
        )
    }
}
