/*
 * Maps a serialized reward text response into a domain RewardTextItem, passing the link and the
 * raw JSON log data through, and drops the whole item when the title text is missing or not valid.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import com.renvadex.productDetail.core.domain.model.RewardTextItem
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class RewardTextItemResponse(
    val titleText: HighlightTextResponse?,
    val link: LinkResponse?,
    @Serializable(with = JsonObjectSerializer::class) val logData: JSONObject? = null
) {

    /**
     * 도메인 모델(RewardTextItem)로 변환
     * @return RewardTextItem? - 변환 성공 시 RewardTextItem, 실패 시 null
     */
    fun toDomain(): RewardTextItem? {
        // The title decides the result: a null title, a failed title conversion or a title whose
        // isValid is false all return null, while a null link only leaves link null.
        return titleText
            ?.toDomain()
            ?.takeIf { it.isValid }
            ?.let { titleText ->
                RewardTextItem(
                    titleText = titleText,
                    link = link?.toDomain(),
                    logData = logData
                )
            }
    }
}
