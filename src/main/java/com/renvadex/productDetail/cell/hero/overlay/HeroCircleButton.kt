/*
 * Supplies a shared circular container for overlay buttons: a fixed-size, shadowed, mostly opaque
 * white disc that centers whatever content it is given and exposes one accessibility label. The
 * size and icon constants are internal, so other code in the module can reuse them.
 */
package com.renvadex.productDetail.cell.hero.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

/**
 * Overlay 원형 버튼 공용 래퍼 — 40dp 원, 배경 `#FFFFFF` alpha 0.9 + drop shadow 2종.
 */
@Composable
internal fun HeroCircleButton(
    contentDescription: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The caller's modifier comes first, so its padding or offsets apply outside the disc; both
    // shadows come before the background, so the white fill paints over them.
    Box(
        modifier = modifier
            .semantics { this.contentDescription = contentDescription }
            .size(HeroCircleButtonSize)
            // 그림자 layer 2종 + 흰 fill. alpha 0.9 로 살짝 투명.
            .dropShadow(CircleShape, HeroCircleButtonDropShadowOuter)
            .dropShadow(CircleShape, HeroCircleButtonDropShadowInner)
            .background(HeroCircleButtonBackgroundColor, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Content is not resized here; an icon at HeroCircleButtonIconSize leaves (40 - 24) / 2 =
        // 8dp on each side.
        content()
    }
}

/** Overlay 원형 버튼 외곽 지름 40dp. */
internal val HeroCircleButtonSize = 40.dp

/** Overlay 원형 버튼 내부 아이콘 24dp. */
internal val HeroCircleButtonIconSize = 24.dp

private val HeroCircleButtonBackgroundColor = Color.White.copy(alpha = 0.9f)

/**
 * Soft 6dp blur shifted 2dp down at 6% black.
 */
private val HeroCircleButtonDropShadowOuter = androidx.compose.ui.graphics.shadow.Shadow(
    radius = 6.dp,
    color = Color.Black,
    spread = 0.dp,
    offset = DpOffset(0.dp, 2.dp),
    alpha = 0.06f,
)

/**
 * Tight 1dp blur with no offset at 28% black, outlining the edge of the disc.
 */
private val HeroCircleButtonDropShadowInner = androidx.compose.ui.graphics.shadow.Shadow(
    radius = 1.dp,
    color = Color.Black,
    spread = 0.dp,
    offset = DpOffset.Zero,
    alpha = 0.28f,
)
