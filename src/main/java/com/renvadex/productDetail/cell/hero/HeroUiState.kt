package com.renvadex.productDetail.cell.hero

import androidx.compose.runtime.Immutable
import com.renvadex.productDetail.cell.hero.overlay.message.HeroMessageUiState

/**
 * Hero 영역 전체 UI 상태.
 */
@Immutable
data class HeroUiState(
    val media: HeroMediaUiState,
    val messages: HeroMessageUiState? = null,
    /** null이면 찜 불가능한 페이지 */
    val liked: Boolean? = null,
    /** 찜 토글 직후 아이콘 반응 재생 여부 */
    val animateLikeToggle: Boolean = false,
)
