/*
 * Models a serializable add-item payload whose fields default to empty strings or null, and maps
 * it to the domain OrderAddItem; the order field is read as a raw JSONObject through a custom
 * serializer.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import com.renvadex.productDetail.core.domain.model.OrderAddItem
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class OrderAddItemResponse(
    val header: String = "",
    val iconUrl: String = "",
    val title: String = "",
    val addText: String = "",
    val price: String = "",
    val priceUnit: String = "",
    val subTitle: HighlightTextResponse? = null,
    val helpTitle: String = "",
    val helpUrl: String = "",
    @Serializable(with = JsonObjectSerializer::class)
    val order: JSONObject? = null // Domain 모델로 변환시 order 가 있는 경우에만 변환한다.
)
{
    fun toDomain(): OrderAddItem? {
        // A whitespace-only title such as "  " also yields null; otherwise helpUrl and helpTitle
        // are combined into one modal link.
        return if(this.title.isBlank() || this.order == null) null
        else OrderAddItem(
            header,
            iconUrl,
            title,
            addText,
            price,
            priceUnit,
            subTitle?.toDomain(),
            LinkMapper.createModalLink(helpUrl, helpTitle),
            order
        )
    }

    companion object
}
