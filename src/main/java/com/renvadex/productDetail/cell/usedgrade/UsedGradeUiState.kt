package com.renvadex.productDetail.cell.usedgrade

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/*
* @file UsedGradeUiState.kt
* 리오퍼상품_상태UI 데이터
*/
@Immutable
data class UsedGradeUiState(
    val title: String,
    val titleColor: Color,
    val description: String,
    val showChevron: Boolean,
)
