package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import com.renvadex.productDetail.core.domain.model.BenefitTextItem
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * 혜택 텍스트 항목의 서버 응답.
 *
 * @param titleText 강조 텍스트
 * @param link 링크 정보 (nullable)
 * @param logData 로그 데이터
 */
@Serializable
data class BenefitTextItemResponse(
    val titleText: HighlightTextResponse?,
    val link: LinkResponse?,
    @Serializable(with = JsonObjectSerializer::class)
    val logData: JSONObject? = null,
) {
    /**
     * null 필수 필드 방어.
     * [titleText]가 없거나 유효하지 않으면 null 반환.
     */
    fun toDomain(): BenefitTextItem? = titleText?.toDomain()?.takeIf { it.isValid() }?.let { t ->
        BenefitTextItem(
            titleText = t,
            link = link?.toDomain(),
            logData = logData,
        )
    }
}
