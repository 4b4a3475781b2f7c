/*
 * Builders for delivery cell previews that wrap plain strings in AnnotatedString and assemble
 * General and Mart states with defaults.
 */
package com.renvadex.productDetail.cell.delivery

import androidx.compose.ui.text.AnnotatedString

/**
 * 셀 미리보기용 fixture helper 모음.
 */

fun deliveryPreviewGeneral(vararg rows: DeliveryRow): DeliveryUiState.General =
    DeliveryUiState.General(rows.toList())

/**
 * clickEvent is set only when a trailing icon is given, so a row without one gets no click event
 * even if event is passed.
 */
fun deliveryPreviewItemRow(
    text: String,
    badge: String? = null,
    trailingIcon: DeliveryTrailingIcon? = null,
    event: DeliveryEvent = DeliveryEvent.DeliveryGuideClicked,
): DeliveryRow.Item = DeliveryRow.Item(
    text = AnnotatedString(text),
    badge = badge,
    trailing = trailingIcon,
    clickEvent = if (trailingIcon != null) event else null,
)

fun deliveryPreviewMart(
    messageRow: DeliveryRow.Item? = null,
    cards: List<MartItem> = emptyList(),
    moreRow: DeliveryRow.Item? = null,
): DeliveryUiState.Mart = DeliveryUiState.Mart(
    messageRow = messageRow,
    cards = cards,
    moreRow = moreRow,
)

/**
 * index becomes the MartCardClicked payload; give each card its list position so the handler can
 * find it.
 */
fun deliveryPreviewMartItem(
    deliveryText: String,
    deliveryCost: String,
    selected: Boolean,
    index: Int = 0,
    iconUrl: String = "https://example.com/mart-badge.png",
): MartItem = MartItem(
    iconUrl = iconUrl,
    deliveryText = AnnotatedString(deliveryText),
    deliveryCost = AnnotatedString(deliveryCost),
    selected = selected,
    clickEvent = DeliveryEvent.MartCardClicked(index),
)
