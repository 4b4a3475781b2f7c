/*
 * Maps the used-product grade DTO to its domain model, trimming grade and description and turning
 * blank values into null.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.UsedProductGradeInfo
import kotlinx.serialization.Serializable

/**
 * 중고 상품 등급 정보 DTO
 */
@Serializable
data class UsedProductGradeInfoResponse(
    val grade: String?,
    val color: String?,
    val description: String?,
    val link: LinkResponse?
) {
    fun toDomain(): UsedProductGradeInfo? {
        val g = grade?.trim().orEmpty()
        val d = description?.trim().orEmpty()
        // 등급과 설명 모두 없으면 null 반환
        if (g.isEmpty() && d.isEmpty()) return null

        // Color passes through untrimmed; for example, grade "  " with description "A" yields
        // grade null and description "A".
        return UsedProductGradeInfo(
            grade = g.takeIf { it.isNotEmpty() },
            color = color,
            description = d.takeIf { it.isNotEmpty() },
            link = link?.let { LinkMapper.toDomain(it) }
        )
    }
}
