/*
 * Maps the serialized reward/benefit section to its domain model, returning null when no part
 * yields content.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.RewardBenefits
import kotlinx.serialization.Serializable

/**
 * 적립/혜택 영역
 */
@Serializable
data class RewardBenefitsResponse(
    val textItems: List<RewardTextItemResponse>?,
    val plusBenefitInfo: RewardPlusBenefitInfoResponse?,
    val pointInfo: RewardPointInfoResponse?
) {
    fun toDomain(): RewardBenefits? {
        // A null items list is treated as empty, and items whose own mapping returns null are
        // dropped.
        val mappedTextItems = (textItems ?: emptyList()).mapNotNull { it.toDomain() }
        val mappedPlusBenefitInfo = plusBenefitInfo?.toDomain()
        val mappedPointInfo = pointInfo?.toDomain()

        // One surviving part is enough to build the model; in that case a null items list still
        // becomes an empty list.
        return if (mappedTextItems.isNotEmpty() || mappedPlusBenefitInfo != null || mappedPointInfo != null) {
            RewardBenefits(
                textItems = mappedTextItems,
                plusBenefitInfo = mappedPlusBenefitInfo,
                pointInfo = mappedPointInfo
            )
        } else {
            null
        }
    }
}
