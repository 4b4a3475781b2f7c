package com.renvadex.productDetail.cell.option

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors
import kotlinx.coroutines.flow.first

private val RowHorizontalPadding = 16.dp
private val CardGap = 8.dp
private val ListTopGap = 8.dp
private val OptionNameHorizontalPadding = 16.dp
private val OptionNameGap = 8.dp

/**
 * 옵션값 카드들을 옵션명 줄 + 가로 LazyRow 로 배치하는 컴포넌트.
 *
 * [state]([OptionRowUiState]) 를 그리고, 사용자 이벤트는 [onEvent] 로 [OptionEvent] 를 콜백한다.
 *
 * 구조(Column):
 *   1) 옵션명 + 현재 선택된 옵션값 (옵션명이 비어 있으면 생략)
 *   2) LazyRow — contentPadding 좌우 16dp, 카드 간격 8dp.
 *
 * 높이 정책:
 *   - SubcomposeLayout 의 Measure 슬롯에서 모든 카드를 자연 높이로 잰 뒤, 그 최대치를
 *     Content 슬롯의 모든 카드에 동일 높이로 전달해 카드 높이를 맞춘다.
 */
@Composable
fun OptionCardRow(
    state: OptionRowUiState,
    onEvent: (OptionEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val titleStyle = rememberOptionCardTitleStyle()
    // 타이틀 줄수 차이로 타이틀 영역 높이가 카드마다 달라지는 것을 방지: 모든 카드의 타이틀
    // 높이를 측정해 최대치를 전달. null 이면 자연 높이.
    val titleHeight = rememberTitleHeight(state.items, titleStyle)
    val listState = rememberLazyListState()

    // 선택된 카드가 바뀔 때마다 해당 카드를 중앙으로 스크롤. key = 선택된 카드의 itemKey.
    // 스크롤은 viewport 폭이 알려진 뒤(측정 완료 후)에 실행한다.
    val selectedKey: Int? = state.selectedIndex
    val selectedItemKey: String? = selectedKey?.let { state.items.getOrNull(it)?.itemKey }
    // Keyed on the selected itemKey, not the index, so the effect restarts only when a different
    // card is selected. An out-of-range index gives a null key.
    LaunchedEffect(selectedItemKey) {
        val sel = state.selectedIndex ?: return@LaunchedEffect
        // The index is read again inside the effect and checked against the current list size
        // before scrolling.
        if (sel < 0 || sel >= state.items.size) return@LaunchedEffect
        // viewport 폭이 알려질 때까지 대기.
        snapshotFlow { listState.layoutInfo.viewportSize.width }.first { it > 0 }
        scrollToCenter(listState, sel)
    }

    // 카드를 먼저 잰 뒤(Measure 슬롯) 그 최대 높이를 카드 높이로 삼아 본체(Content 슬롯)에
    // 주입하는 2-패스 레이아웃. Measure 슬롯은 가용 폭 [maxWidth] 로 잰다.
    SubcomposeLayout(modifier = modifier.fillMaxWidth()) { constraints: Constraints ->
        // Measure 슬롯 — 각 카드의 자연 컨텐츠 높이를 잰다.
        val measureConstraints = Constraints(maxWidth = constraints.maxWidth)
        // This slot composes every item, not only the visible ones, so the cost grows with the
        // list size. Its cards are never placed and are only used for sizing.
        val measured = subcompose(OptionRowSlot.Measure) {
            state.items.forEachIndexed { index, item ->
                OptionCardContent(
                    state = item,
                    optionIndex = state.optionIndex,
                    itemIndex = index,
                    titleStyle = titleStyle,
                    titleHeight = titleHeight,
                    onEvent = onEvent,
                    readOnly = true,
                )
            }
        }
        // With no items, maxOrNull gives null, and a zero height is also turned into null, so the
        // cards keep their natural height. Example: heights 180, 212 and 196 px give 212 px for
        // every card.
        val cardHeightPx = measured
            .map { it.measure(measureConstraints).height }
            .maxOrNull()
            ?.takeIf { it > 0 }

        // Content 슬롯 — 측정된 카드 높이를 주입해 실제 Column/LazyRow 를 배치한다.
        // 높이가 0 또는 null 이면 null → 자연 높이.
        val cardHeight = cardHeightPx?.toDp()
        val content = subcompose(OptionRowSlot.Content) {
            OptionCardRowContent(
                state = state,
                listState = listState,
                titleStyle = titleStyle,
                titleHeight = titleHeight,
                cardHeight = cardHeight,
                onEvent = onEvent,
            )
        }
        // The Content slot emits a single Column, so its first measurable is the whole row. It is
        // measured with the parent's constraints, and the layout takes that size.
        val placeable = content.first().measure(constraints)
        layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }
}

@Composable
private fun OptionCardRowContent(
    state: OptionRowUiState,
    listState: LazyListState,
    titleStyle: TextStyle,
    titleHeight: Dp?,
    cardHeight: Dp?,
    onEvent: (OptionEvent) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The spacer is skipped with the name row, so the cards start at the top when there is no
        // option name.
        if (state.optionName.isNotEmpty()) {
            OptionNameRow(
                optionName = state.optionName,
                currentName = state.currentName,
            )
            Spacer(Modifier.height(ListTopGap))
        }
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(horizontal = RowHorizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(CardGap),
        ) {
            val items = state.items
            items(
                items.size,
                key = { idx -> items[idx].itemKey },
            ) { index ->
                OptionCardContent(
                    state = items[index],
                    optionIndex = state.optionIndex,
                    itemIndex = index,
                    titleStyle = titleStyle,
                    titleHeight = titleHeight,
                    onEvent = onEvent,
                    cardHeight = cardHeight,
                )
            }
        }
    }
}

/**
 * "사이즈 : FREE" — 옵션명(optionName)은 좌측에 자신의 폭대로 노출되고, 현재 선택된
 * 옵션값(currentName)은 그 뒤 남은 폭 안에서 한 줄로 노출되며 넘치면 생략(…)된다.
 * 선택값이 없으면 옵션명만 노출.
 */
@Composable
private fun OptionNameRow(
    optionName: String,
    currentName: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = OptionNameHorizontalPadding),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // 옵션명은 weight 없이 자신의 폭을 차지. 한 줄(maxLines=1), 넘치면 Clip.
        Text(
            text = optionName,
            modifier = Modifier.testTag("pdp:cell:option:name"),
            color = ProductDetailColors.gray700,
            fontSize = OptionCardFontSize.OptionName.toTextUnit(),
            overflow = TextOverflow.Clip,
            maxLines = 1,
        )
        if (currentName.isNotEmpty()) {
            Text(
                text = currentName,
                modifier = Modifier
                    .testTag("pdp:cell:option:value")
                    .padding(start = OptionNameGap)
                    .weight(1f),
                color = ProductDetailColors.gray900,
                fontSize = OptionCardFontSize.OptionName.toTextUnit(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * layoutInfo 에서 index 를 중앙 배치하기 위한 offset(px).
 * 보이지 않는 항목/viewport 미측정/offset 0 이하 → null.
 */
private fun centerOffsetOrNull(listState: LazyListState, index: Int): Int? {
    // Only visible items carry a measured size, so an off-screen index returns null here.
    val itemInfo = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index } ?: return null
    val viewport = listState.layoutInfo.viewportSize.width
    if (viewport <= 0) return null
    // Example: viewport 360 px and item 120 px give (360 - 120) / 2 = 120. An item as wide as or
    // wider than the viewport gives 0 or less, so the result is null.
    val offset = (viewport - itemInfo.size) / 2
    return if (offset > 0) offset else null
}

/**
 * index 를 viewport 정중앙에 배치한다(scrollOffset = -off, off = (viewport-size)/2).
 * off 를 구할 수 없으면 먼저 index 로 스냅한 뒤 중앙 offset 을 다시 계산해 재배치한다.
 */
private suspend fun scrollToCenter(listState: LazyListState, index: Int) {
    val centerOffset = centerOffsetOrNull(listState, index)
    if (centerOffset != null) {
        listState.scrollToItem(index, scrollOffset = -centerOffset)
        return
    }
    // off 미산출: 좌측 스냅으로 항목을 측정시킨 뒤 중앙을 재계산해 재배치.
    listState.scrollToItem(index, scrollOffset = 0)
    centerOffsetOrNull(listState, index)
        ?.let { listState.scrollToItem(index, scrollOffset = -it) }
}

/**
 * 모든 카드 타이틀의 실측 최대 높이(dp)를 돌려준다.
 *
 * - 폭: [OptionCardDimens.TitleMaxWidth] 기준, 최대 4줄로 측정.
 * - 측정은 [remember]([list]/[style]/density 키) 로 캐시.
 * - null = 비어 있지 않은 타이틀이 없음 → 자연 높이.
 */
@Composable
private fun rememberTitleHeight(
    list: List<OptionCardUiState>,
    style: TextStyle,
): Dp? {
    val measurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // Measuring is repeated only when the list, the style or the density changes.
    return remember(list, style, density) {
        // Only the width is bounded, so titles wrap at titleMaxWidth and the 4-line cap limits the
        // height.
        val constraintsForTitle = Constraints(maxWidth = with(density) { OptionCardDimens.TitleMaxWidth.roundToPx() })
        list.asSequence()
            .map { it.titleText }
            .filter { it.isNotEmpty() }
            .map { titleText ->
                measurer.measure(
                    text = titleText,
                    style = style,
                    maxLines = 4,
                    constraints = constraintsForTitle,
                ).size.height
            }
            .maxOrNull()
            ?.let { with(density) { it.toDp() } }
    }
}
