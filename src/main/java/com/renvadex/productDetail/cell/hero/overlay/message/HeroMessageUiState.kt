package com.renvadex.productDetail.cell.hero.overlay.message

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

/**
 * Hero 오버레이 메시지 배지 UI State.
 *
 * 텍스트가 이미 [AnnotatedString] 리스트로 해석되어 있어
 * Compose 가 바로 Text 로 렌더할 수 있다.
 */
@Immutable
data class HeroMessageUiState(
    val backgroundColor: Color, // 배지 배경색
    val messages: List<AnnotatedString>, // 줄별 span — 비어 있으면 mapper 가 null 반환
)
