/*
 * Border, divider and title-style helpers for option cards. optionCardBorder picks one of three
 * looks, and selected takes priority over disabled. The disabled look draws a dashed rounded
 * outline through drawWithCache, so the path and stroke are rebuilt only when the cache is
 * invalidated, such as on a size change. The title style is remembered and keyed on the converted
 * font size.
 */
package com.renvadex.productDetail.cell.option

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

/**
 * These are translucent black ARGB values, and the unselected border is fainter than the disabled
 * one.
 */
private val UNSELECTED_BORDER = Color(0x0D000000)

private val SELECTED_BORDER = Color.Black

private val DISABLED_BORDER = Color(0x26000000)

/**
 * The dash length and the gap length both use this value, so on and off segments are equal.
 */
private val DISABLED_DASH = 3.dp

private val SELECTED_BORDER_WIDTH = 2.dp

private val BORDER_WIDTH = 1.dp

internal val OptionCardDisabledTextColor = ProductDetailColors.gray200

@Composable
// 가로 폭을 채우는 가는 구분선.
internal fun OptionCardDivider(modifier: Modifier = Modifier) {
    Spacer(
        modifier
            .fillMaxWidth()
            .padding(horizontal = OptionCardDimens.DividerHorizontalInset)
            .height(OptionCardDimens.DividerThickness)
            .background(ProductDetailColors.gray25)
    )
}

/**
 * The rect is inset by half the stroke width because a stroke is centred on its path; this keeps
 * the whole line inside the bounds instead of half clipped. For example, at 2px per dp the stroke
 * is 2px and the inset 1px, so the rect spans 1 to width minus 1.
 */
private fun CacheDrawScope.buildDisabledBorderDrawResult(): DrawResult {
    val strokePx = BORDER_WIDTH.toPx()
    val inset = strokePx / 2f
    val dashPx = DISABLED_DASH.toPx()
    val outline = Path().apply {
        addRoundRect(
            RoundRect(
                rect = Rect(inset, inset, size.width - inset, size.height - inset),
                cornerRadius = CornerRadius(OptionCardDimens.Radius.toPx()),
            )
        )
    }
    val stroke = Stroke(
        width = strokePx,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashPx, dashPx)),
    )
    // The outline and stroke built above are captured once and reused on every draw until the
    // cache is rebuilt.
    return onDrawBehind { drawPath(outline, DISABLED_BORDER, style = stroke) }
}

internal fun Modifier.optionCardBorder(selected: Boolean, disabled: Boolean): Modifier = when {
    // 선택 시 검은 2dp 테두리
    selected ->
        border(SELECTED_BORDER_WIDTH, SELECTED_BORDER, RoundedCornerShape(OptionCardDimens.Radius))
    // This case is reached only when selected is false; a card that is both selected and disabled
    // gets the solid 2dp border.
    disabled -> drawWithCache { buildDisabledBorderDrawResult() }
    else -> border(BORDER_WIDTH, UNSELECTED_BORDER, RoundedCornerShape(OptionCardDimens.Radius))
}

@Composable
internal fun rememberOptionCardTitleStyle(): TextStyle {
    val titleFontSize = OptionCardFontSize.Title.toTextUnit()
    // Keyed on the converted size, so the same TextStyle instance is reused across recompositions
    // and rebuilt only when that value changes.
    return remember(titleFontSize) { TextStyle(fontSize = titleFontSize) }
}
