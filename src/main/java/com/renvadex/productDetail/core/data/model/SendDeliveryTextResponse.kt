package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.SendDeliveryText
import kotlinx.serialization.Serializable

@Serializable
data class SendDeliveryTextResponse(
    override val text: String?,
    override val color: String?,
    override val attributes: List<String>?,
    override val highlightTextArray: List<HighlightTextResponse>?,
    val subText: HighlightTextResponse?
) : HighlightTextHolder {

    fun toDomain(): SendDeliveryText {
        // Either part becomes null when it is null or fails isValid(), so SendDeliveryText only
        // receives valid parts.
        val deliveryText = highlightText.toDomain().takeIf { it?.isValid() == true }
        val subText = subText?.toDomain()?.takeIf { it.isValid() }

        return SendDeliveryText(
            text = deliveryText,
            subText = subText
        )
    }
}
