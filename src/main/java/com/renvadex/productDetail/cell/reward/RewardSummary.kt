/*
 * Draws two kinds of text rows for the reward section: a summary row with an optional
 * expand/collapse toggle, and an extra text row with an optional inline chevron. Both rows are
 * stateless. The caller passes the title and flags, and receives taps through callbacks.
 * RewardSummaryRow takes its title and expandability from a RewardSummaryUiState, while the
 * expanded flag is supplied separately. RewardTextRow builds an AnnotatedString whose placeholder
 * is filled by an inline image map keyed by a shared ID. Private previews render both rows from
 * preview UI state.
 */
package com.renvadex.productDetail.cell.reward

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.renvadex.DrawableIds
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

/**
 * Reward 요약 행 -- 요약 제목 + (펼칠 수 있을 때만) `자세히보기 / 접기` 토글 라벨 + chevron.
 *
 * [isExpandable]=false 면 토글 라벨과 chevron 을 그리지 않고 행 탭도 비활성화된다.
 * chevron 은 접힘 상태에서 아래(90도), 펼침 상태에서 위(-90도)로 회전한다.
 */
@Composable
fun RewardSummaryRow(
    title: AnnotatedString,
    isExpandable: Boolean,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Rotation is applied at draw time, so the chevron keeps its 18dp layout slot in either state.
    val arrowRotation = if (isExpanded) -90f else 90f

    Row(
        modifier = modifier.clickable(enabled = isExpandable, onClick = onToggle),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = ProductDetailColors.gray800,
            fontSize = 13.dp.toTextUnit(),
        )

        // The spacer lives inside this branch, so a non-expandable row has no trailing gap after
        // the title.
        if (isExpandable) {
            Spacer(Modifier.width(4.dp))
            Text(
                text = if (isExpanded) "접기" else "자세히보기",
                color = ProductDetailColors.gray500.copy(alpha = 0.8f),
                fontSize = 13.dp.toTextUnit(),
                textDecoration = TextDecoration.Underline,
                maxLines = 1,
            )
            Image(
                painter = painterResource(DrawableIds.ic_chevron_right_nor),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .rotate(arrowRotation),
                colorFilter = ColorFilter.tint(ProductDetailColors.gray500),
            )
        }
    }
}

/**
 * 적립 카테고리 추가 텍스트 행.
 *
 * [RewardTextRowUiState.showChevron]=true 면 문구 끝에 18dp chevron 을 inline 으로 붙인다.
 * [onClick] 이 null 이면 행은 클릭할 수 없다.
 */
@Composable
fun RewardTextRow(
    state: RewardTextRowUiState,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    val title = state.title
    val showChevron = state.showChevron
    // The string is rebuilt only when title or showChevron changes. Both keys come from the same
    // state the block reads.
    val annotated = remember(title, showChevron) {
        buildAnnotatedString {
            append(state.title)
            // Text swaps this placeholder for the inlineContent entry with the same ID. That means
            // the map below must contain the ID whenever it is appended here.
            if (state.showChevron) appendInlineContent(TEXT_ROW_CHEVRON_INLINE_ID)
        }
    }
    // The 18dp width and height match the chevron size used in RewardSummaryRow, converted with
    // toTextUnit because placeholders are sized in text units.
    val placeholder = Placeholder(
        width = 18.dp.toTextUnit(),
        height = 18.dp.toTextUnit(),
        placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
    )
    // When there is no chevron, the map is empty, matching an annotated string that holds no
    // placeholder.
    val inlineContent = if (!state.showChevron) {
        emptyMap()
    } else {
        mapOf(
            TEXT_ROW_CHEVRON_INLINE_ID to InlineTextContent(placeholder) { _ ->
                Image(
                    painter = painterResource(DrawableIds.ic_chevron_right_nor),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    colorFilter = ColorFilter.tint(ProductDetailColors.gray500),
                )
            },
        )
    }
    Text(
        text = annotated,
        modifier = modifier.clickable(enabled = onClick != null) { onClick?.invoke() },
        color = ProductDetailColors.gray800,
        fontSize = 13.dp.toTextUnit(),
        inlineContent = inlineContent,
    )
}

/**
 * This single constant ties the appended placeholder to its map key, so both always agree.
 */
private const val TEXT_ROW_CHEVRON_INLINE_ID = "reward_text_row_chevron"

@Preview(name = "summary+자세히보기", group = "요약", showBackground = true, widthDp = 360)
@Composable
private fun RewardSummaryExpandableCollapsedPreview() {
    // The double-bang throws if the preview state has no summary.
    val summary = rewardPreviewUiState().summary!!
    RewardSummaryRow(
        title = summary.title,
        isExpandable = true,
        isExpanded = false,
        onToggle = {},
    )
}

@Preview(name = "summary+접기", group = "요약", showBackground = true, widthDp = 360)
@Composable
private fun RewardSummaryExpandableExpandedPreview() {
    val summary = rewardPreviewUiState().summary!!
    RewardSummaryRow(
        title = summary.title,
        isExpandable = true,
        isExpanded = true,
        onToggle = {},
    )
}

@Preview(name = "summary-only", group = "요약", showBackground = true, widthDp = 360)
@Composable
private fun RewardSummaryOnlyPreview() {
    // This uses the summary's own isExpandable, so the preview shows whatever the summary-only
    // state carries.
    val summary = rewardPreviewSummaryOnlyUiState().summary!!
    RewardSummaryRow(
        title = summary.title,
        isExpandable = summary.isExpandable,
        isExpanded = false,
        onToggle = {},
    )
}

@Preview(name = "extra-text-row", group = "요약", showBackground = true, widthDp = 360)
@Composable
private fun RewardTextRowPreview() {
    // first() throws if the preview state has no extra text rows.
    RewardTextRow(state = rewardPreviewUiState().extraTextRows.first())
}
