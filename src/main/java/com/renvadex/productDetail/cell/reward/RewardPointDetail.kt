/*
 * Renders a reward-point breakdown inside a rounded, padded box. It shows a list of point items,
 * each with a bold header row and optional bulleted sub-rows, then an optional save-limit box,
 * bulleted guidance lines under a divider, and an optional red button. All content comes in
 * through RewardPointDetailUiState, and every tap goes out through the single onEvent callback as
 * a RewardEvent carrying list positions. A row is clickable only when its showChevron flag is set;
 * otherwise its click lambda is null and the clickable modifier is disabled.
 */
package com.renvadex.productDetail.cell.reward

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.renvadex.DrawableIds
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

/**
 * Ties the inline-content slot appended in RewardPointSubRow to its entry in the inlineContent
 * map; both sides must use the same key or the chevron placeholder stays empty.
 */
private const val CHEVRON_INLINE_ID = "reward_point_chevron"

/**
 * Events carry positions in state.items and each item's subItems, so a handler must resolve them
 * against the same lists that were rendered; for example, tapping the second sub-row of the first
 * item emits PointSubItemClicked(0, 1).
 */
@Composable
fun RewardPointDetail(
    state: RewardPointDetailUiState,
    onEvent: (RewardEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .testTag("pdp:cell:reward:point")
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(DETAIL_BACKGROUND)
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Items and the save-limit box share the 8dp spacing, so the box sits 8dp below the last
        // item.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            state.items.forEachIndexed { index, item ->
                RewardPointItem(
                    state = item,
                    onHeaderClick = if (item.showChevron) {
                        { onEvent(RewardEvent.PointItemClicked(index)) }
                    } else {
                        null
                    },
                    onSubItemClick = { subIndex ->
                        onEvent(RewardEvent.PointSubItemClicked(index, subIndex))
                    },
                )
            }
            state.saveLimitText?.let { RewardSaveLimitBox(text = it) }
        }

        // The divider and its spacing appear only together with guidance lines, so an empty
        // guidance list leaves no stray rule.
        if (state.guidance.isNotEmpty()) {
            Spacer(Modifier.height(16.dp))
            HorizontalDivider(thickness = 1.dp, color = DIVIDER_COLOR)
            Spacer(Modifier.height(12.dp))
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                state.guidance.forEach { RewardGuidanceRow(string = it) }
            }
        }

        // When guidance is empty, the button's 8dp spacer follows the items column directly.
        state.button?.let {
            Spacer(Modifier.height(8.dp))
            RewardButton(state = it, onClick = { onEvent(RewardEvent.ButtonClicked) })
        }
    }
}

/**
 * When subItems is empty, the inner column is skipped entirely, so no extra 8dp gap is added under
 * the header.
 */
@Composable
private fun RewardPointItem(
    state: RewardPointItemUiState,
    onHeaderClick: (() -> Unit)?,
    onSubItemClick: (Int) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        RewardPointHeaderRow(state = state, onClick = onHeaderClick)
        if (state.subItems.isNotEmpty()) {
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                state.subItems.forEachIndexed { index, subItem ->
                    RewardPointSubRow(
                        state = subItem,
                        onClick = if (subItem.showChevron) {
                            { onSubItemClick(index) }
                        } else {
                            null
                        },
                    )
                }
            }
        }
    }
}

/**
 * The row has a fixed 24dp height. The left group and the Spacer below both carry weight 1f, and
 * the point text has none. The point text is therefore measured first, and the two weighted
 * children split what is left.
 */
@Composable
private fun RewardPointHeaderRow(
    state: RewardPointItemUiState,
    onClick: (() -> Unit)?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(24.dp)
            .clickable(enabled = onClick != null) { onClick?.invoke() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With fill = false, this group may be narrower than its share but never wider.
        // widthIn(min = 0.dp) lets it shrink below its content width, so the title ellipsizes
        // instead of overflowing.
        Row(
            modifier = Modifier
                .weight(1f, fill = false)
                .widthIn(min = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (!state.iconUrl.isNullOrBlank()) {
                AsyncImage(
                    model = state.iconUrl,
                    contentDescription = null,
                    modifier = Modifier.height(24.dp),
                )
                Spacer(Modifier.width(4.dp))
            }
            // Within the group, the weighted title is measured after the unweighted icon and
            // chevron, so it receives only the leftover width and ellipsizes on one line.
            Text(
                text = state.title,
                modifier = Modifier
                    .weight(1f, fill = true)
                    .widthIn(min = 0.dp),
                color = ProductDetailColors.gray900,
                fontSize = 14.dp.toTextUnit(),
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (state.showChevron) {
                Image(
                    painter = painterResource(DrawableIds.ic_chevron_right_nor_small),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                )
            }
        }

        // Worked example: on a 300dp row with a 60dp point text, 240dp remains, and the group and
        // this spacer each get a 120dp share. The title therefore has at most 120dp minus the icon
        // and chevron widths.
        Spacer(Modifier.weight(1f))

        // A blank point string drops the text entirely. Because the point text is unweighted and
        // has no overflow setting, it keeps its full measured width.
        if (state.point.isNotBlank()) {
            Text(
                text = state.point,
                color = ProductDetailColors.gray900,
                fontSize = 14.dp.toTextUnit(),
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        }
    }
}

/**
 * Lays out each sub-row left to right: a 2dp bullet, an optional 12dp-high icon, the title with
 * its trailing chevron, and the point in a lighter gray.
 */
@Composable
private fun RewardPointSubRow(
    state: RewardPointSubItemUiState,
    onClick: (() -> Unit)?,
) {
    val title = state.title
    val showChevron = state.showChevron
    // The chevron is appended as inline content so it follows the (possibly ellipsized) title.
    val textWithChevron = remember(title, showChevron) {
        buildAnnotatedString {
            append(title)
            if (showChevron) appendInlineContent(CHEVRON_INLINE_ID)
        }
    }
    // When showChevron is false, the string has no placeholder, so an empty map is enough.
    val inlineContent = if (showChevron) {
        mapOf(
            CHEVRON_INLINE_ID to InlineTextContent(
                placeholder = Placeholder(
                    width = 18.dp.toTextUnit(),
                    height = 18.dp.toTextUnit(),
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                ),
            ) {
                Image(
                    painter = painterResource(DrawableIds.ic_chevron_right_nor_small),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                )
            },
        )
    } else {
        emptyMap()
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = onClick != null) { onClick?.invoke() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(DrawableIds.ic_bullet),
            contentDescription = null,
            modifier = Modifier.size(2.dp),
        )
        Spacer(Modifier.width(8.dp))
        if (!state.iconUrl.isNullOrBlank()) {
            AsyncImage(
                model = state.iconUrl,
                contentDescription = null,
                modifier = Modifier.height(12.dp),
            )
            Spacer(Modifier.width(4.dp))
        }
        // The weight gives the title all the width left after the bullet, icon and point text, so
        // the point text never shifts.
        Text(
            text = textWithChevron,
            modifier = Modifier.weight(1f),
            color = ProductDetailColors.gray700,
            fontSize = 14.dp.toTextUnit(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            inlineContent = inlineContent,
        )
        if (state.point.isNotBlank()) {
            Text(
                text = state.point,
                color = ProductDetailColors.gray600,
                fontSize = 14.dp.toTextUnit(),
                maxLines = 1,
            )
        }
    }
}

/**
 * Shows the save-limit message centred on a white rounded card in 12-size text. Taking an
 * AnnotatedString lets the caller style parts of the message.
 */
@Composable
private fun RewardSaveLimitBox(text: AnnotatedString) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        color = ProductDetailColors.gray700,
        fontSize = 12.dp.toTextUnit(),
        textAlign = TextAlign.Center,
    )
}

/**
 * With Top alignment, the 7dp top padding puts the centre of the 2dp bullet 8 down from the top,
 * half of the 16 line height set below. This keeps the bullet level with the first line when the
 * text wraps.
 */
@Composable
private fun RewardGuidanceRow(string: AnnotatedString) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(DrawableIds.ic_bullet),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 7.dp)
                .size(2.dp),
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = string,
            modifier = Modifier.weight(1f),
            color = GUIDANCE_COLOR,
            fontSize = 12.dp.toTextUnit(),
            lineHeight = 16.dp.toTextUnit(),
        )
    }
}

/**
 * The whole 38dp row is the click target. The optional icon, bold white label and white-tinted
 * chevron are centred together as one group.
 */
@Composable
private fun RewardButton(
    state: RewardButtonUiState,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(38.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(BUTTON_COLOR)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!state.iconUrl.isNullOrBlank()) {
            AsyncImage(
                model = state.iconUrl,
                contentDescription = null,
                modifier = Modifier.height(12.dp),
            )
            Spacer(Modifier.width(4.dp))
        }
        Text(
            text = state.label,
            color = Color.White,
            fontSize = 14.dp.toTextUnit(),
            fontWeight = FontWeight.Bold,
        )
        // The tint recolours the shared chevron drawable white so it matches the label on the red
        // background.
        Image(
            painter = painterResource(DrawableIds.ic_chevron_right_nor_small),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            colorFilter = ColorFilter.tint(Color.White),
        )
    }
}

/**
 * Force-unwraps pointDetail, so the preview builder must supply a non-null detail state or the
 * preview throws.
 */
@Preview(name = "real-api", group = "펼침상세", showBackground = true, widthDp = 360)
@Composable
private fun RewardPointDetailRealApiPreview() {
    RewardPointDetail(
        state = rewardPreviewUiState().pointDetail!!,
        onEvent = {},
    )
}

@Preview(name = "save-limit-box", group = "펼침상세", showBackground = true, widthDp = 360)
@Composable
private fun RewardPointDetailSaveLimitBoxPreview() {
    RewardPointDetail(
        state = rewardPreviewSaveLimitBoxUiState().pointDetail!!,
        onEvent = {},
    )
}

/**
 * Colours used by the composables above, all drawn from ProductDetailColors.
 */
private val DETAIL_BACKGROUND = ProductDetailColors.gray10
private val DIVIDER_COLOR = ProductDetailColors.gray50
private val BUTTON_COLOR = ProductDetailColors.alertRed
private val GUIDANCE_COLOR = ProductDetailColors.gray600
