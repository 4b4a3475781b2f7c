package com.renvadex.productDetail.cell.option

import androidx.compose.runtime.Immutable

/** 옵션 row 1개의 UI 상태 */
@Immutable
data class OptionRowUiState(
    val optionIndex: Int,
    val optionName: String,
    val currentName: String,
    val items: List<OptionCardUiState>,
    val selectedIndex: Int?,
)
