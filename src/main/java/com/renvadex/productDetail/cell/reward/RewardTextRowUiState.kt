package com.renvadex.productDetail.cell.reward

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

/**
 * 적립 카테고리 추가 텍스트 행 상태.
 *
 * [showChevron] 이 참이면 문구 끝에 chevron 을 inline 으로 표시한다.
 */
@Immutable
data class RewardTextRowUiState(
    val title: AnnotatedString,
    val showChevron: Boolean,
)
