package com.renvadex.productDetail.cell.reward

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

/** 적립 상세 UI 상태: 적립 항목, 적립 한도 문구, 안내 문구, 버튼. */
@Immutable
data class RewardPointDetailUiState(
    val items: List<RewardPointItemUiState>,
    val saveLimitText: AnnotatedString?,
    val guidance: List<AnnotatedString>,
    val button: RewardButtonUiState?,
)
