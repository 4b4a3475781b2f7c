package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.Benefits
import kotlinx.serialization.Serializable

/**
 * 혜택 섹션 전체 응답.
 */
@Serializable
data class BenefitsResponse(
    /**
     * 혜택 항목 배열 (`textItems`).
     * null 또는 빈 배열이면 [toDomain]은 null을 반환해 섹션 미렌더링.
     */
    val textItems: List<BenefitTextItemResponse>?,
) {
    /**
     * [BenefitsResponse] -> [Benefits] 변환.
     *
     * 변환 규칙:
     * 1. [textItems]가 null 또는 빈 배열이면 null 반환(섹션 미렌더링).
     * 2. 각 [BenefitTextItemResponse.toDomain] 호출, null 항목 제거.
     * 3. 변환 결과 리스트가 빈 리스트면 null 반환(섹션 미렌더링).
     *
     * @return [Benefits] 또는 null(섹션 미렌더링)
     */
    fun toDomain(): Benefits? {
        // A null list becomes empty, so the single check below covers null, empty and all-invalid
        // input.
        val items = (textItems ?: emptyList())
            .mapNotNull { it.toDomain() }
        // Benefits is never built with an empty list.
        return if (items.isNotEmpty()) Benefits(items) else null
    }
}
