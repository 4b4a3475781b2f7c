/*
 * Turns a serialized plus-benefit response into a PlusBenefitInfo domain object, mapping both
 * highlight texts through HighlightTextMapper and the link through LinkMapper. logData is read as
 * a JSONObject by JsonObjectSerializer and passed on unchanged.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import com.renvadex.productDetail.core.domain.model.HighlightText2
import com.renvadex.productDetail.core.domain.model.PlusBenefitInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * 리워드 상세 플러스혜택현황 정보 Response DTO
 *
 */
@Serializable
data class RewardPlusBenefitInfoResponse(
    @SerialName("iconText")
    val iconText: String?,
    @SerialName("iconUrl")
    val iconUrl: String?,
    @SerialName("benefitType")
    val benefitType: String?,
    @SerialName("titleText")
    val titleText: HighlightTextResponse?,
    @SerialName("linkText")
    val linkText: HighlightTextResponse?,
    @SerialName("link")
    val link: LinkResponse?,
    @SerialName("logData")
    @Serializable(with = JsonObjectSerializer::class)
    val logData: JSONObject? = null
) {
    /**
     * DTO를 Domain 모델로 변환
     * 
     * @return titleText 또는 linkText 중 하나가 null이 아니고 [HighlightText2.isValid]이 참이면 [PlusBenefitInfo], 둘 다 유효하지 않으면 null
     */
    fun toDomain(): PlusBenefitInfo? {
        // A title that is present but fails isValid() becomes null, the same as a missing title.
        val mappedTitle = titleText
            ?.let { HighlightTextMapper.toDomain(it) }
            ?.takeIf { it.isValid() }
        // The link text is checked on its own, so one valid text is enough to keep the item.
        val mappedLinkText = linkText
            ?.let { HighlightTextMapper.toDomain(it) }
            ?.takeIf { it.isValid() }

        // For example, an invalid title and a null linkText return null here, even if the icon,
        // type and link fields are filled.
        if (mappedTitle == null && mappedLinkText == null) return null

        // Blank icon text, icon URL and benefit type become null, so consumers only need a null
        // check.
        return PlusBenefitInfo(
            iconText = iconText?.takeIf { it.isNotBlank() },
            iconUrl = iconUrl?.takeIf { it.isNotBlank() },
            benefitType = benefitType?.takeIf { it.isNotBlank() },
            titleText = mappedTitle,
            linkText = mappedLinkText,
            link = link?.let { LinkMapper.toDomain(it) },
            logData = logData
        )
    }
}
