/*
 * Deserializes a deal flag payload with optional fields and maps it into the domain DealFlag,
 * replacing missing strings with empty ones and a missing timer flag with false.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.DealFlag
import kotlinx.serialization.Serializable

@Serializable
data class DealFlagResponse(
    val text: String?,
    val textColor: String?,
    val isTimer: Boolean? = null,
    val endTime: String? = null,
    val gradient: Gradient?,
    val sellingCountMessage: String?,
    val endAlertText: String? = null,
    val type: String? = null,
) {
    /**
     * Both colors are non-null with no default, so a gradient object lacking either one fails
     * deserialization.
     */
    @Serializable
    data class Gradient(
        val startColor: String,
        val endColor: String,
    ) {
        fun toDomain() = DealFlag.Gradient(
            startColor = startColor,
            endColor = endColor,
        )
    }

    /**
     * A type that is null or blank becomes null rather than empty, unlike the other strings, so a
     * "  " type maps to null.
     */
    fun toDomain() = DealFlag(
        text = text.orEmpty(),
        textColor = textColor.orEmpty(),
        isTimer = isTimer ?: false,
        gradient = gradient?.toDomain(),
        endTime = endTime.orEmpty(),
        sellingCountMessage = sellingCountMessage.orEmpty(),
        endAlertText = endAlertText.orEmpty(),
        type = type?.takeIf(String::isNotBlank),
    )
}
