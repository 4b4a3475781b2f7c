package com.renvadex.productDetail.cell.noticebanner

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

/**
 * 공지 배너 cell UI 상태.
 *
 * - [iconUrl]: 아이콘 이미지 URL. 없으면 null.
 * - [titleText]: 배너 제목 텍스트.
 * - [backgroundColor]: 배너 배경색.
 */
@Immutable
data class NoticeBannerUiState(
    val iconUrl: String?,
    val titleText: AnnotatedString,
    val backgroundColor: Color,
)
