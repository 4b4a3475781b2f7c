/*
 * Renders a product page's delivery-info block in Compose. The top-level entry adds a 16dp gap and
 * a divider, then a body row with a fixed label on the left and a column filling the remaining
 * width on the right. The right column holds either a list of rows (item lines or notice boxes) or
 * the Mart layout: an optional message row, selectable cards and an optional more row. Each item
 * line is one Text whose inline slots hold an optional remote badge image and a trailing icon. The
 * badge slot's width lives in remembered state and is corrected once the image loads. Taps only
 * reach callers through onEvent, carrying the event stored on the row or card.
 */
package com.renvadex.productDetail.cell.delivery

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.size.Dimension
import coil3.size.Size

import com.renvadex.DrawableIds
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.cell.divider.DividerContent
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

/** Preview `@Preview(group = …)` 그룹이름 — 변경 시 본 상수 한 곳. */
private const val PREVIEW_COMPONENT_GROUP = "components"

/**
 * These keys link each appendInlineContent slot in the annotated string to its entry in the
 * inlineContent map, so both sides must use the same constant or the slot renders nothing.
 */
private const val BADGE_INLINE_ID = "delivery_badge"
private const val CHEVRON_INLINE_ID = "delivery_chevron"
private const val QUESTION_INLINE_ID = "delivery_question"

/** 외부 이미지 badge 의 *높이* 만 고정 (width = 원본 비율). */
private val BADGE_HEIGHT = 16.dp

/** 외부 이미지 로딩 중 placeholder 너비 fallback. 실 너비는 로드 후 원본 비율로 갱신. */
private val BADGE_DEFAULT_WIDTH = 52.dp

/** badge 이미지와 텍스트 사이 여백. */
private val BADGE_TEXT_GAP = 4.dp

/**
 * 배송정보 cell.
 *
 * 좌측 "배송" 라벨 + 우측 영역으로 구성 ([DeliveryUiState] 참조):
 *  - [DeliveryRow.Item]     — (옵셔널) 외부 이미지 badge(URL) + 본문 + 우측 chevron/help 아이콘 →
 *                             단일 [Text] 안의 [appendInlineContent] 로 구성, 탭 시 clickEvent 전달
 *  - [DeliveryRow.Notice]   — 제목 + 본문 안내 박스
 *  - [DeliveryUiState.Mart] — 마트 레이아웃: 안내 row + 선택형 카드 리스트 + 더보기 row
 */
@Composable
fun DeliveryContent(
    state: DeliveryUiState,
    onEvent: (DeliveryEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Mart 변형은 별도 testTag.
    Column(
        modifier = modifier
            .testTag(
                when (state) {
                    is DeliveryUiState.General -> "pdp:cell:delivery"
                    is DeliveryUiState.Mart -> "pdp:cell:delivery:mart"
                }
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 상단 16dp 여백 + divider 로 위 콘텐츠와 본문 분리.
        Spacer(modifier = Modifier.height(16.dp))
        DividerContent()
        DeliveryBody(state = state, onEvent = onEvent)
    }
}

/**
 * info row: LEFT label + RIGHT 영역,
 * 사방 16dp padding, label-right 사이 16dp.
 */
@Composable
private fun DeliveryBody(
    state: DeliveryUiState,
    onEvent: (DeliveryEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The label takes only its natural width, and the weighted column gets the rest, so long
        // delivery text wraps on the right instead of squeezing the label.
        DeliveryText(
            text = AnnotatedString("배송"),
            color = ProductDetailColors.gray500
        )
        // label → right gap 16dp.
        Spacer(modifier = Modifier.width(16.dp))
        // 나머지 폭 전부, 세로 gap=4dp.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // General rows are stacked with this column's 4dp gap. Mart brings its own inner
            // column, so its children sit 8dp apart.
            when (state) {
                is DeliveryUiState.General -> {
                    // An empty rows list leaves the column empty, but the label, divider and
                    // padding still render.
                    state.rows.forEach { row -> DeliveryRowContent(row = row, onEvent = onEvent) }
                }
                is DeliveryUiState.Mart -> DeliveryMartContent(mart = state, onEvent = onEvent)
            }
        }
    }
}

/**
 * Notice rows have no click path. Only Item rows can emit events.
 */
@Composable
private fun DeliveryRowContent(row: DeliveryRow, onEvent: (DeliveryEvent) -> Unit) {
    when (row) {
        is DeliveryRow.Item -> DeliveryItemRow(row = row, onEvent = onEvent)
        is DeliveryRow.Notice -> DeliveryNoticeSection(title = row.title, message = row.message)
    }
}

/** 텍스트 영역 + (옵셔널) 외부 이미지 badge + trailing 아이콘 — 이미지는 span 단위, 탭 시 clickEvent 전달. */
@Composable
private fun DeliveryItemRow(row: DeliveryRow.Item, onEvent: (DeliveryEvent) -> Unit) {
    // inlineContent 는 TextCenter 로 span 중앙 정렬.
    val inlineId = when (row.trailing) {
        // With no trailing icon, there is no inline id, so nothing is appended after the text and
        // no icon entry is put into the map.
        null -> null
        DeliveryTrailingIcon.CHEVRON -> CHEVRON_INLINE_ID
        DeliveryTrailingIcon.HELP -> QUESTION_INLINE_ID
    }
    // Order matters: the badge slot comes first, then the text, then the trailing slot. When the
    // text wraps, the icon follows the last line.
    val annotated = buildAnnotatedString {
        // The badge slot is appended under the same condition (badge non-null) that adds its map
        // entry below, which keeps the string and the map in sync.
        if (row.badge != null) appendInlineContent(BADGE_INLINE_ID, "배송 배지")
        append(row.text)
        if (inlineId != null) appendInlineContent(inlineId, "더보기")
    }
    // badge 너비 — 로딩 중 fallback 너비(52dp) → 로드 후 원본 비율 너비.
    val badgeWidth = remember(row.badge) { mutableStateOf(BADGE_DEFAULT_WIDTH) }

    // badgeWidth.value is read here during composition, so changing it in onSuccess recomposes
    // this row with a wider or narrower placeholder.
    val inlineContent = buildMap {
        // badge url 있을 때만 Coil AsyncImage inlineContent — height 고정(16dp), width = 원본 비율.
        // placeholder 크기는 dp 값을 TextUnit 으로 환산.
        row.badge?.let { url ->
            put(
                BADGE_INLINE_ID,
                InlineTextContent(
                    Placeholder(
                        width = (badgeWidth.value + BADGE_TEXT_GAP).toTextUnit(),
                        height = BADGE_HEIGHT.toTextUnit(),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                    )
                ) { _ ->
                    // 높이 픽셀 기준으로 디코딩 크기 요청 (너비는 원본 비율).
                    val context = LocalContext.current
                    // For example, at density 2.75, 16dp rounds to 44px. The request below asks
                    // Coil to decode at 44px high with an undefined width, so the width follows
                    // the image's aspect ratio.
                    val heightPx = LocalDensity.current.run { BADGE_HEIGHT.roundToPx() }
                    // The request is rebuilt only when the URL or the pixel height changes. The
                    // context is captured but is not a key.
                    val request = remember(url, heightPx) {
                        ImageRequest.Builder(context)
                            .data(url)
                            .size(Size(Dimension.Undefined, Dimension.Pixels(heightPx)))
                            .build()
                    }
                    // The image fills the placeholder box and is aligned CenterStart. The extra
                    // BADGE_TEXT_GAP in the placeholder width therefore stays empty on the right,
                    // acting as the gap before the text.
                    AsyncImage(
                        model = request,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        // 로드 성공 시 BADGE_HEIGHT 와 원본 비율로 placeholder 너비 갱신.
                        onSuccess = { success ->
                            val s = success.painter.intrinsicSize
                            if (s.isSpecified && s.height > 0f) {
                                // For example, an intrinsic size of 120×40 gives ratio 3, so the
                                // width becomes 48dp and the placeholder becomes 52dp. An
                                // unspecified size or zero height keeps the 52dp fallback. A new
                                // badge URL resets the width to the fallback through
                                // remember(row.badge).
                                badgeWidth.value =
                                    BADGE_HEIGHT * (s.width / s.height)
                            }
                        },
                        alignment = Alignment.CenterStart
                    )
                }
            )
        }
        // trailing 아이콘 (chevron / help).
        when (row.trailing) {
            // The chevron placeholder is 18×18, matching the 18dp icon, so the icon fills it
            // exactly.
            DeliveryTrailingIcon.CHEVRON -> put(
                CHEVRON_INLINE_ID,
                InlineTextContent(
                    Placeholder(18.dp.toTextUnit(), 18.dp.toTextUnit(), PlaceholderVerticalAlign.TextCenter)
                ) { DeliveryChevronIcon() }
            )
            // The help placeholder is 4dp wider than its 18dp icon. DeliveryHelpIcon pushes the
            // icon to the end, which leaves a 4dp space after the text.
            DeliveryTrailingIcon.HELP -> put(
                QUESTION_INLINE_ID,
                InlineTextContent(
                    Placeholder(22.dp.toTextUnit(), 18.dp.toTextUnit(), PlaceholderVerticalAlign.TextCenter)
                ) { DeliveryHelpIcon() }
            )
            null -> Unit
        }
    }

    // 줄바꿈 대응 다중행 단일 Text. clickEvent 가 있을 때만 탭 가능.
    DeliveryText(
        text = annotated,
        modifier = Modifier.clickable(enabled = row.clickEvent != null) {
            // With no event, clickable is disabled, so there is no ripple or tap. The null check
            // still guards the call because clickEvent is nullable.
            row.clickEvent?.let { onEvent(it) }
        },
        inlineContent = inlineContent
    )
}

@Composable
private fun DeliveryMartContent(mart: DeliveryUiState.Mart, onEvent: (DeliveryEvent) -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The message and more rows are plain Items rendered by DeliveryItemRow, so badge, icon
        // and tap handling are the same as in the General layout. A null row is skipped.
        mart.messageRow?.let { DeliveryItemRow(row = it, onEvent = onEvent) }
        // Every card is tappable and sends its own clickEvent. Selection is not changed here; the
        // highlighted card comes only from item.selected.
        mart.cards.forEach { item ->
            DeliveryMartItemCard(item = item, onClick = { onEvent(item.clickEvent) })
        }
        mart.moreRow?.let { DeliveryItemRow(row = it, onEvent = onEvent) }
    }
}

/** 마트 선택형 카드 — 선택 시 2dp 강조 테두리. */
@Composable
private fun DeliveryMartItemCard(item: MartItem, onClick: () -> Unit) {
    // A selected card gets a 2dp border in the alertRed colour; an unselected one gets a 1dp
    // border with 20% alpha.
    val borderWidth = (if (item.selected) 2 else 1).dp
    val borderColor = if (item.selected) {
        ProductDetailColors.alertRed
    } else {
        ProductDetailColors.gray800.copy(alpha = 0.2f)
    }
    // The border is applied before the background, so it is drawn over the white fill. The 12dp
    // padding comes last, so the tap area covers the whole card including the border, and the
    // content is inset 12dp. The card is at least 58dp tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 58.dp)
            .border(borderWidth, borderColor, RoundedCornerShape(4.dp))
            .background(ProductDetailColors.white, RoundedCornerShape(4.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A blank icon URL skips both the image and its 8dp spacer, so the text starts right at
        // the padding edge.
        if (!item.iconUrl.isBlank()) {
            // Only the height is fixed at 20dp. The width follows the loaded image.
            AsyncImage(
                model = item.iconUrl,
                contentDescription = null,
                modifier = Modifier.height(20.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Both lines use the default gray800 colour at size 13, with 2dp between them.
            DeliveryText(text = item.deliveryText)
            DeliveryText(text = item.deliveryCost)
        }
    }
}

/**
 * An Unspecified tint keeps the drawable's own colours instead of applying a content colour.
 */
@Composable
internal fun DeliveryChevronIcon() {
    Icon(
        painter = painterResource(DrawableIds.ic_chevron_right_nor),
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = Color.Unspecified
    )
}

/** placeholder 우측 끝에 정렬된 도움말 아이콘. */
@Composable
internal fun DeliveryHelpIcon() {
    // The Box fills the 22×18 inline placeholder so that CenterEnd can place the 18dp icon against
    // the right edge.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.CenterEnd
    ) {
        Icon(
            painter = painterResource(DrawableIds.ic_question_outline),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.Unspecified
        )
    }
}

/** 배송 cell 공용 텍스트 (크기 13). */
@Composable
private fun DeliveryText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = ProductDetailColors.gray800,
    weight: FontWeight? = null,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
) {
    // The font size goes through the same toTextUnit conversion the inline placeholders use, so
    // text and placeholder sizes share one unit path.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 13.dp.toTextUnit(),
        fontWeight = weight,
        inlineContent = inlineContent,
    )
}

/** 제목 + 본문 안내 박스 (옅은 배경 + 테두리). */
@Composable
private fun DeliveryNoticeSection(title: String, message: AnnotatedString) {
    // The vertical 4dp padding comes before the background, so that margin stays outside the
    // tinted box. The later 12dp padding is inside the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .background(
                ProductDetailColors.alertRed.copy(alpha = 0.03137255f),
                RoundedCornerShape(4.dp)
            )
            .border(
                1.dp,
                ProductDetailColors.alertRed.copy(alpha = 0.078431375f),
                RoundedCornerShape(4.dp)
            )
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        DeliveryText(
            text = AnnotatedString(title),
            color = ProductDetailColors.alertRed,
            weight = FontWeight.W500
        )
        // The message keeps its own AnnotatedString styling, drawn at weight W400 in the same
        // colour and size as DeliveryText's defaults.
        Text(
            text = message,
            color = ProductDetailColors.gray800,
            fontSize = 13.dp.toTextUnit(),
            fontWeight = FontWeight.W400,
        )
    }
}

/**
 * The arguments are positional: text, badge URL, trailing icon, click event. onEvent ignores
 * events, so a tap does nothing in the preview.
 */
@Preview(group = PREVIEW_COMPONENT_GROUP, name = "Item · 배지+chevron", showBackground = true, widthDp = 328)
@Composable
private fun DeliveryItemRowBadgeChevronPreview() {
    DeliveryItemRow(
        row = DeliveryRow.Item(
            AnnotatedString("내일 6/10(토) 도착 예정 · 12:00 주문 시"),
            "https://cdn.shop.example/MW/img/svg/logo/shooting_delivery.svg",
            DeliveryTrailingIcon.CHEVRON,
            DeliveryEvent.DeliveryGuideClicked
        ),
        onEvent = {}
    )
}

/**
 * No badge is given, so only the text and the 22dp help slot appear.
 */
@Preview(group = PREVIEW_COMPONENT_GROUP, name = "Item · help", showBackground = true, widthDp = 328)
@Composable
private fun DeliveryItemRowHelpPreview() {
    DeliveryItemRow(
        row = DeliveryRow.Item(
            text = AnnotatedString("희망일설치 가능 \u30fb 주문 시 변경"),
            trailing = DeliveryTrailingIcon.HELP,
            clickEvent = DeliveryEvent.SpecifiedDateHelpClicked
        ),
        onEvent = {}
    )
}

@Preview(group = PREVIEW_COMPONENT_GROUP, name = "Item · plain(개행)", showBackground = true, widthDp = 328)
@Composable
private fun DeliveryItemRowPlainPreview() {
    // The "\n" forces a second line inside the single Text. With no trailing icon or click event,
    // the row is not tappable.
    DeliveryItemRow(
        row = DeliveryRow.Item(
            text = AnnotatedString("미국에서 mm/dd(요일) 발송\n통관완료 후 mm/dd(요일) 이내 도착")
        ),
        onEvent = {}
    )
}

/**
 * This preview exercises the badge width update: the slot starts at the 52dp fallback and is
 * resized once the image loads.
 */
@Preview(group = PREVIEW_COMPONENT_GROUP, name = "Item · 슈팅배송 뱃지(선행 아이콘)", showBackground = true, widthDp = 328)
@Composable
private fun DeliveryItemRowShootingBadgePreview() {
    DeliveryItemRow(
        row = DeliveryRow.Item(
            AnnotatedString("3,000원 (2만원 이상 무료)  |  CJ대한통운"),
            "https://example.com/shooting.png",
            DeliveryTrailingIcon.CHEVRON,
            DeliveryEvent.DeliveryGuideClicked
        ),
        onEvent = {}
    )
}

/**
 * The notice box wraps its long message within the 328dp preview width.
 */
@Preview(group = PREVIEW_COMPONENT_GROUP, name = "Notice", showBackground = true, widthDp = 328)
@Composable
private fun DeliveryNoticeSectionPreview() {
    DeliveryNoticeSection(
        title = "명절 배송 안내",
        message = AnnotatedString(
            "명절 연휴를 맞아 택배 물량 증가로 배송이 지연될 수 있습니다. 여유를 두고 주문하시길 권해드립니다."
        )
    )
}

/**
 * A selected flag of true shows the 2dp alertRed border.
 */
@Preview(group = PREVIEW_COMPONENT_GROUP, name = "MartItemCard · 선택", showBackground = true, widthDp = 328)
@Composable
private fun DeliveryMartItemCardSelectedPreview() {
    DeliveryMartItemCard(
        item = deliveryPreviewMartItem("오늘 10:30 ~ 16:00 도착", "배송비 3,000원 (4만원 이상 무료)", true),
        onClick = {}
    )
}

/**
 * A selected flag of false shows the 1dp border at 20% alpha, for side-by-side comparison with the
 * selected preview.
 */
@Preview(group = PREVIEW_COMPONENT_GROUP, name = "MartItemCard · 미선택", showBackground = true, widthDp = 328)
@Composable
private fun DeliveryMartItemCardPreview() {
    DeliveryMartItemCard(
        item = deliveryPreviewMartItem("내일 07:00 이전 도착", "배송비 3,000원 (2만원 이상 무료)", false),
        onClick = {}
    )
}
