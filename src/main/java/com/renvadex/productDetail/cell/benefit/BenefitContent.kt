/*
 * Renders the product-detail benefit cell: a divider above a row that holds a fixed "혜택" label and
 * a column of benefit items. When there are more than four items, only the first four show until
 * the state is expanded, and a toggle appears below them. BenefitContent stacks DividerContent
 * over BenefitBody. BenefitBody picks the visible items from state.items and state.expanded, then
 * reports clicks through onEvent: ItemClicked with the item's index, or ExpansionToggled. Nothing
 * here stores the expanded flag, so the list changes only when the caller passes in a new state.
 * The preview functions build sample states of two or six items.
 */
package com.renvadex.productDetail.cell.benefit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.renvadex.DrawableIds
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.cell.divider.DividerContent
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

/**
 * Ties the placeholder that appendInlineContent puts into the title to its entry in the
 * inlineContent map. Both sides must use the same id, or the chevron is not drawn.
 */
private const val CHEVRON_INLINE_ID = "benefit_item_chevron"

/** 접힘 상태에서 노출하는 항목 수. */
private const val COLLAPSED_ITEM_COUNT = 4

/**
 * The label keeps its natural width, and the item column fills the rest of the row through
 * weight(1f), so long titles wrap inside that column.
 */
@Composable
private fun BenefitBody(
    state: BenefitUiState,
    onEvent: (BenefitEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collapsing only applies above four items. With 6 items, canCollapse is true, the collapsed
    // view shows 4, and hiddenCount is 2, giving "2개 혜택 더보기". With exactly 4 items, everything
    // shows and there is no toggle.
    val canCollapse = state.items.size > COLLAPSED_ITEM_COUNT
    val visibleItems =
        if (canCollapse && !state.expanded) state.items.take(COLLAPSED_ITEM_COUNT) else state.items
    // This is zero or negative when there are four items or fewer, but it is only read inside the
    // canCollapse branch.
    val hiddenCount = state.items.size - COLLAPSED_ITEM_COUNT
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(ProductDetailColors.white)
                .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = "혜택",
            color = ProductDetailColors.gray500,
            fontSize = 13.dp.toTextUnit(),
            maxLines = 1,
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // take keeps the prefix of the list, so the index in visibleItems equals the index in
            // state.items. That lets ItemClicked(index) address the full list. Items without a
            // chevron get a null onClick, so they send no event.
            visibleItems.forEachIndexed { index, item ->
                BenefitItemRow(
                    state = item,
                    onClick = if (item.showChevron) ({ onEvent(BenefitEvent.ItemClicked(index)) }) else null,
                )
            }
            // 항목 수가 접힘 임계 이하면 토글을 렌더하지 않는다.
            if (canCollapse) {
                // The toggle only asks for a change through ExpansionToggled. Its label and the
                // icon's direction follow whatever state.expanded the caller passes back.
                BenefitExpandToggle(
                    expanded = state.expanded,
                    hiddenCount = hiddenCount,
                    onClick = { onEvent(BenefitEvent.ExpansionToggled) },
                )
            }
        }
    }
}

@Composable
fun BenefitContent(
    state: BenefitUiState,
    onEvent: (BenefitEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The test tag lets UI tests find the whole cell, divider included.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("pdp:cell:benefit"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DividerContent()
        BenefitBody(state = state, onEvent = onEvent)
    }
}

/** 우향 chevron 아이콘을 접힘은 90°, 펼침은 -90° 회전해 방향으로 상태를 표시. */
@Composable
private fun BenefitExpandToggle(
    expanded: Boolean,
    hiddenCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole row, text and icon together, is one click target.
    Row(
        modifier = modifier
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = if (expanded) "접기" else "${hiddenCount}개 혜택 더보기",
            color = ProductDetailColors.gray500.copy(alpha = 0.8f),
            fontSize = 13.dp.toTextUnit(),
            maxLines = 1,
        )
        Image(
            painter = painterResource(DrawableIds.ic_chevron_right_nor),
            contentDescription = null,
            modifier = Modifier
                .size(18.dp)
                .rotate(if (expanded) -90f else 90f),
            colorFilter = ColorFilter.tint(ProductDetailColors.gray500),
        )
    }
}

/**
 * 단일 Text 로 통합 — AnnotatedString 의 chevron 자리에 [InlineTextContent] 플레이스홀더를 두어 chevron 아이콘을
 * 인라인 렌더한다.
 */
@Composable
private fun BenefitItemRow(
    state: BenefitItemUiState,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The string is remembered per title and showChevron, so it is rebuilt only when one of them
    // changes. The placeholder goes after the last character of the title, so the icon follows the
    // text when it wraps instead of sitting in a separate column.
    val titleNeedingChevron =
        remember(state.title, state.showChevron) {
            buildAnnotatedString {
                append(state.title)
                if (state.showChevron) appendInlineContent(CHEVRON_INLINE_ID)
            }
        }
    // The placeholder reserves 18 dp, converted to text units, matching the toggle's icon size.
    // The map is empty when there is no chevron, because the string then holds no placeholder to
    // fill.
    val inlineContent =
        if (state.showChevron) {
            mapOf(
                CHEVRON_INLINE_ID to
                    InlineTextContent(
                        placeholder =
                            Placeholder(
                                width = 18.dp.toTextUnit(),
                                height = 18.dp.toTextUnit(),
                                placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                            ),
                    ) { text -> BenefitChevronIcon(text) },
            )
        } else {
            emptyMap()
        }
    // With a null onClick, clickable is disabled and ignores clicks. The safe call then never
    // runs.
    Text(
        text = titleNeedingChevron,
        modifier = modifier.clickable(enabled = onClick != null) { onClick?.invoke() },
        color = ProductDetailColors.gray800,
        fontSize = 13.dp.toTextUnit(),
        inlineContent = inlineContent,
    )
}

/**
 * A thin wrapper so that the sample lists below read as title and chevron pairs.
 */
private fun benefitPreviewItem(
    title: AnnotatedString,
    showChevron: Boolean,
) = BenefitItemUiState(title = title, showChevron = showChevron)

/** 접힘 임계를 넘는 항목 수로 "더보기" 토글이 렌더되는 미리보기 데이터. */
private fun benefitPreviewManyItems() =
    BenefitUiState(
        items =
            listOf(
                benefitPreviewItem(
                    title =
                        buildAnnotatedString {
                            withStyle(SpanStyle(color = ProductDetailColors.gray800, fontWeight = FontWeight.Bold)) {
                                append("샘플몰플러스 · 우주패스 무료반품/교환")
                            }
                        },
                    showChevron = false,
                ),
                benefitPreviewItem(
                    title = AnnotatedString("샘플몰 신한카드 최대 3만원 할인 + 5% 적립"),
                    showChevron = true,
                ),
                benefitPreviewItem(
                    title = AnnotatedString("최대 12개월 무이자 할부"),
                    showChevron = true,
                ),
                benefitPreviewItem(
                    title = AnnotatedString("빗썸 연동 구매시 최대 5만원 상당 BTC 제공"),
                    showChevron = true,
                ),
                benefitPreviewItem(
                    title = AnnotatedString("AMORE PACIFIC 뷰티포인트 1% 적립"),
                    showChevron = true,
                ),
                benefitPreviewItem(
                    title = AnnotatedString("추가 혜택 예시"),
                    showChevron = true,
                ),
            ),
    )

/**
 * Two items stay under the four-item threshold, so previews using this data show no toggle, and
 * the second title mixes two span colours.
 */
private fun benefitPreviewTwoItems() =
    BenefitUiState(
        items =
            listOf(
                benefitPreviewItem(
                    title =
                        buildAnnotatedString {
                            withStyle(SpanStyle(color = ProductDetailColors.gray800, fontWeight = FontWeight.Bold)) {
                                append("샘플몰플러스 · 우주패스 무료반품/교환")
                            }
                        },
                    showChevron = false,
                ),
                benefitPreviewItem(
                    title =
                        buildAnnotatedString {
                            withStyle(SpanStyle(color = ProductDetailColors.gray800, fontWeight = FontWeight.Bold)) {
                                append("샘플몰 신한카드 ")
                            }
                            withStyle(SpanStyle(color = Color(0xFFF43142), fontWeight = FontWeight.Bold)) {
                                append("최대 3만원 할인 + 5% 적립")
                            }
                        },
                    showChevron = true,
                ),
            ),
    )

/**
 * The default layout at 360 dp, with the two-item data.
 */
@Preview(name = "기본", showBackground = true, widthDp = 360)
@Composable
private fun BenefitContentPreview() {
    BenefitPreviewContent(benefitPreviewTwoItems())
}

/** 접힘 임계를 넘는 항목으로 "더보기" 토글이 접힘 상태로 보이는 미리보기. */
@Preview(name = "더보기-접힘", showBackground = true, widthDp = 360)
@Composable
private fun BenefitContentCollapsedPreview() {
    BenefitPreviewContent(benefitPreviewManyItems())
}

/**
 * The same two items at 320 dp, to check how the label and the weighted column share a narrower
 * row.
 */
@Preview(name = "320", showBackground = true, widthDp = 320)
@Composable
private fun BenefitContentNarrowPreview() {
    BenefitPreviewContent(benefitPreviewTwoItems())
}

/** 긴 텍스트가 줄바꿈되는 경우를 확인하는 미리보기. */
@Preview(name = "줄바꿈", showBackground = true, widthDp = 320)
@Composable
private fun BenefitContentWrapPreview() {
    // Padded text forces the bold title past one line at 320 dp, so it shows wrapping without a
    // chevron.
    val longTitle =
        AnnotatedString.Builder().apply {
            withStyle(SpanStyle(color = ProductDetailColors.gray800, fontWeight = FontWeight.Bold)) {
                append("샘플몰플러스 · 우주패스 무료반품/교환 긴텍스트긴텍스트긴텍스트")
            }
        }.toAnnotatedString()
    // With a trailing inline chevron, this title shows where the icon lands after mixed-colour
    // spans.
    val longOrangeTitle =
        AnnotatedString.Builder().apply {
            withStyle(SpanStyle(color = ProductDetailColors.gray800, fontWeight = FontWeight.Bold)) {
                append("샘플몰 신한카드 ")
            }
            withStyle(SpanStyle(color = Color(0xFFF43142), fontWeight = FontWeight.Bold)) {
                append("최대 3만원 할인 + 5% 적립")
            }
        }.toAnnotatedString()
    BenefitPreviewContent(
        BenefitUiState(
            items =
                listOf(
                    benefitPreviewItem(longTitle, showChevron = false),
                    benefitPreviewItem(
                        longOrangeTitle,
                        showChevron = true,
                    ),
                ),
        ),
    )
}

/**
 * onEvent does nothing here, so clicking the toggle in a preview never expands the list. The
 * collapsed preview stays collapsed.
 */
@Composable
private fun BenefitPreviewContent(state: BenefitUiState) {
    BenefitContent(state, onEvent = {})
}
