package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.DeliveryAdditionalGuide
import kotlinx.serialization.Serializable

/**
 * DeliveryAdditionalGuideResponse — API 응답 DTO
 */
@Serializable
data class DeliveryAdditionalGuideResponse(
    val title: String?,
    val message: HighlightTextResponse?
) {
    // 유효한 메시지와 비어 있지 않은 제목이 모두 있을 때만 도메인 모델 생성
    fun toDomain(): DeliveryAdditionalGuide? = message?.toDomain()?.takeIf { it.isValid() }
        ?.let { hl ->
            val t = title?.trim().orEmpty()
            // A title of only spaces trims to empty, so the whole guide is dropped even when the
            // message is valid.
            if (t.isEmpty()) null else DeliveryAdditionalGuide(title = t, message = hl)
        }
}
