/*
 * Deserializable model holding an optional highlighted title and link, with raw log data kept as a
 * JSONObject through a custom serializer, defaulting to null.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
internal data class OnNuriGiftBenefitInfoResponse(
    val titleText: HighlightTextResponse?,
    val link: LinkResponse?,

    // logData 필드를 위한 시리얼라이저 적용
    @Serializable(with = JsonObjectSerializer::class)
    val logData: JSONObject? = null
)
