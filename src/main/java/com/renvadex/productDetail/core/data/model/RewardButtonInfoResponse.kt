/*
 * Maps a serialized reward button to its domain form, where a valid link text is required and the
 * other fields are optional.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import com.renvadex.productDetail.core.domain.model.RewardButtonInfo
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * 적립/혜택 버튼 정보
 */
@Serializable
data class RewardButtonInfoResponse(
    val iconUrl: String?,
    val linkText: HighlightTextResponse?,
    val link: LinkResponse?,
    @Serializable(with = JsonObjectSerializer::class)
    val logData: JSONObject? = null
) {
    fun toDomain(): RewardButtonInfo? {
        // Without link text that maps and passes isValid there is no button, so the whole result
        // is null.
        val textInfo = linkText?.toDomain()?.takeIf { it.isValid() } ?: return null
        return RewardButtonInfo(
            iconUrl = iconUrl.takeIf { !it.isNullOrBlank() },
            linkText = textInfo,
            link = link?.toDomain(),
            logData = logData
        )
    }
}
