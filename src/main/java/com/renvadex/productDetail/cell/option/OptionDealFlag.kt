/*
 * Renders a small rounded deal badge with a gradient fill for a product option. It shows either a
 * live countdown or a fixed label. The countdown state from rememberDealCountdown decides which
 * text is used. The composable emits nothing when a timer deal has no running countdown or when
 * the chosen text is blank.
 */
package com.renvadex.productDetail.cell.option

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.renvadex.DrawableIds
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.ui.compose.util.rememberDealCountdown
import com.renvadex.productDetail.utils.DealUtils

private val RADIUS = 4.dp
private val HORIZONTAL_PADDING = 5.dp
private val VERTICAL_PADDING = 3.dp
private val INNER_GAP = 2.dp
/**
 * Declared in dp and converted with toTextUnit where the Text uses it.
 */
private val FONT_SIZE = 12.dp

/** 옵션 딜 플래그. 타이머 딜이면 남은 시간을, 아니면 라벨 문구를 표시한다. */
@Composable
fun OptionDealFlag(
    state: OptionDealFlagUiState,
    modifier: Modifier = Modifier,
) {
    // Called before any early return, with isTimer passed in; timer.active then decides between
    // countdown text and labelText below.
    val timer = rememberDealCountdown(state.endTime, state.isTimer)
    // A timer deal whose countdown is not running or has expired hides the whole badge instead of
    // falling back to labelText.
    if (state.isTimer && (!timer.active || timer.expired)) return
    // Example: when timer.active is false and labelText is "Sale", the badge shows "Sale"; when it
    // is true, the formatted leftTimeMillis is shown instead.
    val label = if (timer.active) {
        DealUtils.formatRemaining(timer.leftTimeMillis)
    } else {
        state.labelText
    }
    // Blank text, such as an empty labelText, renders nothing, so no empty gradient pill appears.
    if (label.isBlank()) return
    // The brush is rebuilt only when either gradient color changes.
    val background = remember(state.gradientStartColor, state.gradientEndColor) {
        Brush.horizontalGradient(listOf(state.gradientStartColor, state.gradientEndColor))
    }
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(RADIUS))
            .background(background)
            .padding(horizontal = HORIZONTAL_PADDING, vertical = VERTICAL_PADDING),
        horizontalArrangement = Arrangement.spacedBy(INNER_GAP),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The clock icon appears only for timer deals and is decorative, so it has no content
        // description.
        if (state.isTimer) {
            Image(
                painter = painterResource(DrawableIds.img_time),
                contentDescription = null,
            )
        }
        // Kept to a single line and clipped without an ellipsis, so a long label is cut off at the
        // badge edge.
        Text(
            text = label,
            color = state.textColor,
            fontSize = FONT_SIZE.toTextUnit(),
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Clip,
            maxLines = 1,
        )
    }
}
