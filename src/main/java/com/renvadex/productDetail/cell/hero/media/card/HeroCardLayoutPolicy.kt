package com.renvadex.productDetail.cell.hero.media.card

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import com.renvadex.productDetail.cell.hero.HeroCardStyle

// 카드 폭/정렬 정책 — 콘텐츠 폭 계산, Static vs Peek 분기, cell 크기/배치 모드 결정
// 카드 비율/ContentScale 매핑 — HeroCardStyle 별 시각 파라미터 한 곳에서 관리
val HeroCardStyle.aspectRatio: Float
    get() = when(this) {
        HeroCardStyle.Square -> 1f
        HeroCardStyle.Portrait3x4 -> 0.75f
    }

val HeroCardStyle.contentScale: ContentScale
    get() = when(this) {
        HeroCardStyle.Square -> ContentScale.Fit   // letterbox — 정방형 균등 축소
        HeroCardStyle.Portrait3x4 -> ContentScale.Crop   // 비율 유지하며 영역 채움 (잘림 허용)
    }

// 카드 레이아웃 치수
val HERO_CARD_MAX_SIZE = 300.dp         // 카드 최대 크기
val HERO_CARD_ITEM_SPACING = 8.dp       // 카드 간 간격
val HERO_CARD_EDGE_PADDING = 16.dp      // 좌/우 여백
val HERO_CARD_VERTICAL_PADDING = 10.dp  // 카드 영역 top/bottom padding
const val HERO_CARD_PEEK_RATIO = 0.10f  // 카드 peek — 화면 폭 × 0.10
// peek 모드 선행 여백 (좌측 여백 + 카드 간 간격)
private val HERO_CARD_PEEK_LEADING = HERO_CARD_EDGE_PADDING + HERO_CARD_ITEM_SPACING

// N 장 카드 가로 폭 — 카드 간 간격 포함 단순 수식
fun cardContentWidth(cardSize: Dp, pageCount: Int): Dp {
    // Zero cards yields 0dp instead of subtracting a negative gap.
    val gaps = (pageCount - 1).coerceAtLeast(0)
    return cardSize * pageCount + HERO_CARD_ITEM_SPACING * gaps
}

// 다음 카드 노출 폭 — 화면 폭 × HERO_CARD_PEEK_RATIO
fun cardPeekWidth(screenWidth: Dp): Dp {
    return screenWidth * HERO_CARD_PEEK_RATIO
}

// 최대 크기 카드 N 장의 폭이 availableWidth 이내인지
fun fitsCardRow(pageCount: Int, availableWidth: Dp): Boolean =
    cardContentWidth(HERO_CARD_MAX_SIZE, pageCount) <= availableWidth

// peek 모드 카드 폭 — 화면 폭에서 leading 과 peek 폭을 뺀 값 (최대 HERO_CARD_MAX_SIZE)
fun resolveCardPeekSize(screenWidth: Dp): Dp {
    val peek = cardPeekWidth(screenWidth)
    // Example: a 360dp screen gives a 36dp peek, leaving 360-24-36 = 300dp, exactly the max size.
    val available = screenWidth - HERO_CARD_PEEK_LEADING - peek
    return min(HERO_CARD_MAX_SIZE, available.coerceAtLeast(0.dp))
}

// pageCount + screenWidth 로 카드 폭 / 레이아웃 모드 일관 결정.
fun resolveHeroCardLayout(
    pageCount: Int,
    screenWidth: Dp,
): Pair<Dp, HeroCardLayoutMode> = when {
    // With no cards this still reports max size and Single, ignoring screen width.
    pageCount <= 0 -> HERO_CARD_MAX_SIZE to HeroCardLayoutMode.Single
    pageCount == 1 -> {
        // Example: a 360dp screen gives 328dp, capped to 300dp.
        val size = screenWidth - HERO_CARD_EDGE_PADDING * 2
        min(HERO_CARD_MAX_SIZE, size.coerceAtLeast(0.dp)) to HeroCardLayoutMode.Single
    }
    // Compared against the full screen width with no edge padding subtracted; e.g. two cards need
    // 300*2+8 = 608dp.
    fitsCardRow(pageCount, screenWidth) -> HERO_CARD_MAX_SIZE to HeroCardLayoutMode.Static
    else -> resolveCardPeekSize(screenWidth) to HeroCardLayoutMode.Peek
}
