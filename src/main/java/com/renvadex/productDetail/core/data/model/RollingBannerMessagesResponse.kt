package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.RollingBannerMessages
import kotlinx.serialization.Serializable

/**
 * 롤링 배너 메시지 데이터 응답 모델
 *
 * @property backgroundColor 배경색
 * @property textBlocks 텍스트 블록 리스트
 */
@Serializable
data class RollingBannerMessagesResponse(
    val backgroundColor: String?,
    val textBlocks: List<RollingBannerTextBlockResponse>?
) {
    /**
     * 도메인 모델(RollingBannerMessages)로 변환
     *
     * @return RollingBannerMessages? - 유효한 텍스트 블록이 있으면 모델 반환, 없으면 null
     */
    fun toDomain(): RollingBannerMessages? {
        // Blocks whose conversion returns null are dropped, and a null list counts as empty.
        val blocks = textBlocks?.mapNotNull { it.toDomain() } ?: emptyList()

        // Without a usable block there is no banner, even if backgroundColor is set.
        if (blocks.isEmpty()) return null

        return RollingBannerMessages(
            backgroundColor = backgroundColor?.takeIf { it.isNotBlank() },
            textBlocks = blocks
        )
    }
}
