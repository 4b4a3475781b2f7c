package com.renvadex.productDetail.cell.reward

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

/**
 * Reward 요약 행 상태.
 *
 * [isExpandable] = `false` 면 토글 라벨("접기"/"자세히보기")과 chevron 이 보이지 않고 행 탭이 비활성화된다.
 */
@Immutable
data class RewardSummaryUiState(
    val title: AnnotatedString,
    val isExpandable: Boolean,
)
