/*
 * Decodes a benefit block: an icon, highlighted title and point texts, and a link.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * logData is decoded through JsonObjectSerializer into a JSONObject, and it is the only field with
 * a default, which is null.
 */
@Serializable
data class BithumbBenefitInfoResponse(
    val iconUrl: String?,
    val titleText: HighlightTextResponse?,
    val pointText: HighlightTextResponse?,
    val link: LinkResponse?,
    @Serializable(with = JsonObjectSerializer::class)
    val logData: JSONObject? = null
)
