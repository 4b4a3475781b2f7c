/*
 * Builds fixed RewardUiState values with hard-coded, span-styled text so reward cells can be
 * rendered in Compose previews without real data. Each of the three internal entry points
 * assembles a state from private builders for the summary, extra text rows, plus benefit and point
 * detail. Those builders share small helpers that wrap plain strings in a single colour span. The
 * variants differ only in which sections are null or empty: a full state, a save-limit box state
 * and a summary-only state. The point-detail figures are kept consistent, so each item's point
 * string equals the sum of its sub-items.
 */
package com.renvadex.productDetail.cell.reward

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

/**
 * Full variant that uses an expandable summary and every optional section. summaryExpanded
 * defaults to collapsed and is passed through, so previews can show both states.
 */
internal fun rewardPreviewUiState(
    summaryExpanded: Boolean = false,
): RewardUiState {
    return RewardUiState(
        summary = previewSummaryExpandable(),
        extraTextRows = listOf(
            previewFamilyExtraRow(),
        ),
        plusBenefit = previewPlusBenefit(),
        pointDetail = previewPointDetailRealApi(),
        summaryExpanded = summaryExpanded,
    )
}

/**
 * Unlike the full variant, this one defaults to expanded, so the preview starts with the point
 * detail open. The plus benefit is null and the extra rows are empty.
 */
internal fun rewardPreviewSaveLimitBoxUiState(
    summaryExpanded: Boolean = true,
): RewardUiState {
    return RewardUiState(
        summary = previewSummaryOnly(),
        extraTextRows = emptyList(),
        plusBenefit = null,
        pointDetail = previewPointDetailSaveLimitBox(),
        summaryExpanded = summaryExpanded,
    )
}

/**
 * Minimal variant with no point detail. summaryExpanded is omitted, so it takes RewardUiState's
 * own default.
 */
internal fun rewardPreviewSummaryOnlyUiState(): RewardUiState {
    return RewardUiState(
        summary = previewSummaryOnly(),
        extraTextRows = emptyList(),
        plusBenefit = null,
        pointDetail = null,
    )
}

/**
 * The title has two spans: a dark label, then a bold accent amount. isExpandable is true so it can
 * pair with the point detail in the full variant.
 */
private fun previewSummaryExpandable(): RewardSummaryUiState = RewardSummaryUiState(
    title = buildAnnotatedString {
        withStyle(SpanStyle(color = Color(0xFF111111))) {
            append("최대 적립 포인트 ")
        }
        withStyle(SpanStyle(color = Color(0xFFF43142), fontWeight = FontWeight.Bold)) {
            append("4,533P")
        }
    },
    isExpandable = true,
)

/**
 * Same span layout as the expandable summary but with isExpandable false. Both the save-limit and
 * summary-only variants use it.
 */
private fun previewSummaryOnly(): RewardSummaryUiState = RewardSummaryUiState(
    title = buildAnnotatedString {
        withStyle(SpanStyle(color = Color(0xFF111111))) {
            append("최대 적립 포인트 ")
        }
        withStyle(SpanStyle(color = Color(0xFFF43142), fontWeight = FontWeight.Bold)) {
            append("738P")
        }
    },
    isExpandable = false,
)

/**
 * The middle span has the same colour as its neighbours and differs only in bold weight, so just
 * the amount stands out.
 */
private fun previewFamilyExtraRow(): RewardTextRowUiState = RewardTextRowUiState(
    title = buildAnnotatedString {
        withStyle(SpanStyle(color = Color(0xFF333333))) {
            append("예시몰플러스 패밀리 모으면 ")
        }
        withStyle(SpanStyle(color = Color(0xFF333333), fontWeight = FontWeight.Bold)) {
            append("월 최대 2,000P")
        }
        withStyle(SpanStyle(color = Color(0xFF333333))) {
            append(" 추가 적립")
        }
    },
    showChevron = true,
)

/**
 * linkText is a separate annotated string, which keeps its bold accent colour apart from the title
 * spans.
 */
private fun previewPlusBenefit(): RewardPlusBenefitUiState = RewardPlusBenefitUiState(
    iconUrl = "https://cdn.example/ui_img/pdp/plus_logo_no_margin.png",
    title = buildAnnotatedString {
        withStyle(SpanStyle(color = Color(0xFF333333))) {
            append("패밀리라면 ")
        }
        withStyle(SpanStyle(color = Color(0xFF333333), fontWeight = FontWeight.Bold)) {
            append("월 최대 25,000원")
        }
        withStyle(SpanStyle(color = Color(0xFF333333))) {
            append(" 혜택 받기!")
        }
    },
    linkText = buildAnnotatedString {
        withStyle(SpanStyle(color = Color(0xFFFF0038), fontWeight = FontWeight.Bold)) {
            append("시작하기")
        }
    },
)

/**
 * Arguments are positional: item list, null, guidance list, null. The save-limit builder fills
 * both null slots. The sub-items sum to the item total, 1,397 + 170 + 2,966 = 4,533, which matches
 * the summary amount.
 */
private fun previewPointDetailRealApi(): RewardPointDetailUiState = RewardPointDetailUiState(
    listOf(
        RewardPointItemUiState(
            iconUrl = "https://cdn.example/ui_img/pdp/pay@3x.png",
            title = buildAnnotatedString {
                withStyle(SpanStyle(color = Color(0xFF111111), fontWeight = FontWeight.Bold)) {
                    append("포인트")
                }
            },
            point = "4,533P",
            showChevron = false,
            subItems = listOf(
                previewPointSubItem("구매+판매자 적립", "1,397P"),
                previewPointSubItem("최대 리뷰 적립", "170P"),
                previewPointSubItem("예시몰 신한카드 결제 시", "2,966P"),
            ),
        ),
    ),
    null,
    listOf(
        previewGuidance("예시pay 신한은행 계좌이체 결제 시 구매적립 포인트 2%(기본 구매 적립 포함)가 적립됩니다."),
        previewGuidance("최대 적립 포인트는 예시pay 포인트 적립, T플러스포인트 적립 혜택을 대상으로 최대로 받을 수 있는 예상 적립액입니다."),
        previewGuidance("예시몰 신한카드 결제 시 적립 포인트는 전월 실적에 따라 차등 적립됩니다."),
        previewGuidance("적립 포인트는 최종 결제하는 금액에 따라 달라질 수 있으니, 정확한 적립 포인트는 결제 페이지에서 확인해주세요."),
        previewGuidance("PC 바로가기ON, 예시몰앱에서 결제한 경우에만 예시Pay포인트가 적립 됩니다."),
        previewGuidance("타 사이트를 통해 방문 시, 일부 구매 포인트 적립이 제한됩니다."),
    ),
    null,
)

/**
 * Fills both slots that the real-API builder leaves null: an annotated notice goes second and a
 * RewardButtonUiState goes fourth. The sub-items 500 + 150 + 1,200 + 1,350 sum to the 3,200P item
 * total.
 */
private fun previewPointDetailSaveLimitBox(): RewardPointDetailUiState = RewardPointDetailUiState(
    listOf(
        RewardPointItemUiState(
            iconUrl = "https://cdn.example/ui_img/pdp/pay@3x.png",
            title = buildAnnotatedString {
                withStyle(SpanStyle(color = Color(0xFF111111), fontWeight = FontWeight.Bold)) {
                    append("포인트")
                }
            },
            point = "3,200P",
            showChevron = false,
            subItems = listOf(
                previewPointSubItem("구매 적립", "500P"),
                previewPointSubItem("최대 리뷰 적립", "150P"),
                previewPointSubItem("예시몰 신한카드 결제 시", "1,200P"),
                previewPointSubItem(
                    buildAnnotatedString {
                        withStyle(SpanStyle(color = Color(0xFFFF7700))) {
                            append("마트플러스")
                        }
                        withStyle(SpanStyle(color = Color(0xFF666666))) {
                            append(" 상품 구매 적립")
                        }
                    },
                    "1,350P",
                ),
            ),
        ),
    ),
    buildAnnotatedString {
        withStyle(SpanStyle(color = Color(0xFF666666))) {
            // The embedded newline splits the notice across two lines, and the highlighted phrase
            // follows on the second.
            append("타 사이트를 통해 방문 시\n ")
        }
        withStyle(SpanStyle(color = Color(0xFFFF0038))) {
            append("포인트 적립이 제한")
        }
        withStyle(SpanStyle(color = Color(0xFF666666))) {
            append("됩니다.")
        }
    },
    listOf(
        previewGuidance("최대 적립 포인트는 예시pay 포인트 적립, T플러스포인트 적립 혜택을 대상으로 최대로 받을 수 있는 예상 적립액입니다."),
        previewGuidance("예시몰 신한카드 결제 시 적립 포인트는 전월 실적에 따라 차등 적립됩니다."),
        previewGuidance("적립 포인트는 최종 결제하는 금액에 따라 달라질 수 있으니, 정확한 적립 포인트는 결제 페이지에서 확인해주세요."),
        previewGuidance("PC 바로가기ON, 예시몰/예시딜 APP 결제한 경우에만 예시Pay포인트가 적립 됩니다."),
    ),
    RewardButtonUiState(
        iconUrl = "https://cdn.example/ui_img/pdp/plus_W_logo.png",
        label = buildAnnotatedString {
            // White bold label, unlike the dark-on-light text spans used everywhere else in this
            // file.
            withStyle(SpanStyle(color = Color(0xFFFFFFFF), fontWeight = FontWeight.Bold)) {
                append("혜택받기")
            }
        },
    ),
)

/**
 * Wraps a plain title in one grey span. showChevron is always true, and iconUrl keeps its null
 * default.
 */
private fun previewPointSubItem(title: String, point: String): RewardPointSubItemUiState =
    RewardPointSubItemUiState(
        title = buildAnnotatedString {
            withStyle(SpanStyle(color = Color(0xFF666666))) {
                append(title)
            }
        },
        point = point,
        showChevron = true,
    )

/**
 * Overload for titles that are already styled: it passes the string through unchanged, with the
 * same chevron value and icon default as the String version.
 */
private fun previewPointSubItem(title: AnnotatedString, point: String): RewardPointSubItemUiState =
    RewardPointSubItemUiState(
        title = title,
        point = point,
        showChevron = true,
    )

/**
 * Each guidance line gets a single grey span, so all guidance entries in both point-detail
 * builders share one colour.
 */
private fun previewGuidance(text: String): AnnotatedString = buildAnnotatedString {
    withStyle(SpanStyle(color = Color(0xFF777777))) {
        append(text)
    }
}
