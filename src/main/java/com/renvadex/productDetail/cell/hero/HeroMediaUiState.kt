/*
 * Holds the hero pager's input: display mode, slides, starting slide index, optional emblem,
 * viewer and video flags, and card style.
 */
package com.renvadex.productDetail.cell.hero

import androidx.compose.runtime.Immutable

@Immutable
data class HeroMediaUiState(
    val displayMode: HeroMediaDisplayMode,
    val pages: List<HeroMediaPage>,
    val initialPageIndex: Int,
    val emblemImageUrl: String? = null,
    /**
     * 이미지 탭 시 뷰어 진입 허용 여부.
     */
    val imageViewerEnabled: Boolean = true,
    val videoPlaybackBlocked: Boolean = false,
    val cardStyle: HeroCardStyle = HeroCardStyle.Square,
)
