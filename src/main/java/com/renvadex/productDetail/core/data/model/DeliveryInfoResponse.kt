package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.DeliveryInfo
import kotlinx.serialization.Serializable

/**
 * Only extraCostText has a default, so input without that key still decodes, and the field is left
 * null.
 */
@Serializable
data class DeliveryInfoResponse(
    val deliveryNoticeText: HighlightTextResponse?,
    val estimatedSendText: HighlightTextResponse?,
    val deliveryText: HighlightTextResponse?,
    val cutOffTimeText: HighlightTextResponse?,
    val sendDeliveryText: SendDeliveryTextResponse?,
    val taxInfoText: HighlightTextResponse?,
    val extraCostText: HighlightTextResponse? = null,
) {

    // Texts that are missing or not valid after mapping become null.
    fun toDomain(): DeliveryInfo {
        // The arguments are positional, so their order must match the DeliveryInfo constructor.
        // The send-delivery text is checked with hasValidText instead of isValid.
        return DeliveryInfo(
            deliveryNoticeText?.toDomain()?.takeIf { it.isValid() },
            estimatedSendText?.toDomain()?.takeIf { it.isValid() },
            deliveryText?.toDomain()?.takeIf { it.isValid() },
            cutOffTimeText?.toDomain()?.takeIf { it.isValid() },
            sendDeliveryText?.toDomain()?.takeIf { it.hasValidText() },
            taxInfoText?.toDomain()?.takeIf { it.isValid() },
            extraCostText?.toDomain()?.takeIf { it.isValid() }
        )
    }
}
