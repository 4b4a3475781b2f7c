package com.renvadex.productDetail.cell.reward

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

/** 플러스 혜택 안내 UI 상태. */
@Immutable
data class RewardPlusBenefitUiState(
    val iconUrl: String?,
    val title: AnnotatedString?,
    val linkText: AnnotatedString?,
)
