/*
 * Turns a deserialized notice banner payload into its domain model, returning null for the whole
 * banner when the title is absent or its converted form is not valid.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import com.renvadex.productDetail.core.domain.model.NoticeBanner
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class NoticeBannerResponse(
    val iconUrl: String?,
    val titleText: HighlightTextResponse?,
    val backgroundColor: String?,
    @Serializable(with = JsonObjectSerializer::class) val logData: JSONObject?,
) {
    fun toDomain(): NoticeBanner? {
        val titleText = this.titleText?.toDomain()?.takeIf { it.isValid } ?: return null
        return NoticeBanner(
            iconUrl = iconUrl?.takeIf { it.isNotBlank() },
            titleText = titleText,
            backgroundColor = backgroundColor?.takeIf { it.isNotBlank() },
            logData = logData,
        )
    }
}
