package com.renvadex.productDetail.cell.option

import androidx.compose.runtime.Immutable

/** 옵션 영역 UI 상태 목록 */
@Immutable
data class OptionUiState(
    val rows: List<OptionRowUiState>,
)
