/*
 * Turns a product's AppDetailData into the delivery cell's DeliveryUiState, picking one of three
 * layouts in a fixed priority: mart delivery first, then visit pickup, then the general delivery
 * rows. The general path appends rows in ten ordered steps, each only when its source field yields
 * text. A final pass then places the shipping badge and the delivery-guide link onto Item rows.
 * Styled domain text goes through CountdownTextUtil.buildAnnotatedString with a hex color, while
 * plain strings become unstyled AnnotatedString. The object keeps no state, so each result depends
 * only on the argument.
 */
package com.renvadex.productDetail.cell.delivery

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.domain.model.Delivery
import com.renvadex.productDetail.core.domain.model.DeliveryInfo
import com.renvadex.productDetail.core.domain.model.MartDelivery
import com.renvadex.productDetail.core.domain.model.SpecifiedDateDlvArea
import com.renvadex.productDetail.core.domain.model.VisitDlvInfo
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil

object DeliveryStateMapper {
    /**
     * Hex colors handed to CountdownTextUtil: BODY_COLOR for ordinary rows, SUB_COLOR only for the
     * additional guide message in step 6.
     */
    private const val BODY_COLOR = "#333333"
    private const val SUB_COLOR = "#666666"

    /**
     * Returns null only on the general path when no row was produced; the mart and visit paths
     * always return a state, even one with empty cards.
     */
    fun map(appDetailData: AppDetailData): DeliveryUiState? {
        val appDetail = appDetailData.appDetail
        // A present martDelivery wins over everything else, so delivery and specifiedDateDlvArea
        // are ignored in that case.
        appDetail.martDelivery?.let { return buildMart(it) }

        val delivery = appDetail.delivery
        val visit = delivery?.visitDeliveryInfo
        // Visit pickup needs both visitDeliveryInfo and its visitPickUp flag; that path shows only
        // the visit row and the notice text, and the badge/guide pass is not applied to it.
        if (visit != null && visit.visitPickUp) {
            return buildVisitReceive(delivery, visit)
        }

        // ifEmpty turns an empty row list into null so the caller gets no state rather than an
        // empty General.
        return buildGeneralRows(delivery, appDetail.specifiedDateDlvArea)
            .ifEmpty { null }
            ?.let { DeliveryUiState.General(rows = it) }
    }

    private fun buildGeneralRows(
        delivery: Delivery?,
        specifiedDateDlvArea: SpecifiedDateDlvArea?,
    ): List<DeliveryRow> {
        val deliveryInfo = delivery?.deliveryInfo
        val rows = mutableListOf<DeliveryRow>()
        // 배송 가이드 링크를 붙일 row 의 위치 (없으면 첫 Item)
        var anchorIndex = -1

        // rowFlag: 예약배송 행에 sendDeliveryText 가 이미 포함되면 뒤에서 중복 추가하지 않음.
        var rowFlag = false

        // 1) 예약배송 — 출고 예정 + 예약기간을 한 row 로
        if (delivery != null && isReservationDelivery(delivery)) {
            val sendPart = buildReservationSendLine(delivery, deliveryInfo)
            // rowFlag is raised only when sendDeliveryText.text passes isValid, the same check
            // buildReservationSendLine uses before appending it, so step 5 knows the text is
            // already on screen.
            if (sendPart !=null && deliveryInfo?.sendDeliveryText?.text?.isValid() == true) rowFlag = true
            // planSelDy is shown as-is before the literal label; isReservationDelivery has already
            // ensured it is not blank.
            val schedulePart = AnnotatedString("${delivery.planSelDy} (예약기간)")
            val combined = joinWithNewline(sendPart, schedulePart)
            if (combined != null) {
                // Records the reservation row's position so the delivery guide link attaches here
                // rather than to the combined send/arrival row.
                anchorIndex = rows.size
                rows += DeliveryRow.Item(text = combined)
            }
        }

        // 2) 출고 예정 + 도착 예정/마감 시간 합본 row
        val estimatedSend = deliveryInfo?.estimatedSendText
            ?.let { CountdownTextUtil.buildAnnotatedString(it, BODY_COLOR) }
        val deliveryText = deliveryInfo?.deliveryText
            ?.let { CountdownTextUtil.buildAnnotatedString(it, BODY_COLOR) }
        val cutOffTimeText = deliveryInfo?.cutOffTimeText
            ?.let { CountdownTextUtil.buildAnnotatedString(it, BODY_COLOR) }
        // Arrival and cut-off texts are concatenated with no separator, and that result goes under
        // the estimated send text on a new line; if all three are null no row is added.
        val arrivalText = combinedArrivalText(deliveryText, cutOffTimeText)
        val firstRow = joinWithNewline(estimatedSend, arrivalText)
        if (firstRow != null) {
            // Keeps the reservation anchor when one exists; otherwise this combined row becomes
            // the guide anchor.
            if (anchorIndex < 0) anchorIndex = rows.size
            rows += DeliveryRow.Item(text = firstRow)
        }

        // 3) 배송 안내 문구
        deliveryInfo?.deliveryNoticeText?.let {
            CountdownTextUtil.buildAnnotatedString(it, BODY_COLOR)?.let { ann ->
                rows += DeliveryRow.Item(text = ann)
            }
        }

        // 4) 배송 가이드 문구
        delivery?.deliveryGuideText?.takeIf { it.isNotBlank() }?.let {
            rows += DeliveryRow.Item(text = AnnotatedString(it))
        }

        // 5) sendDeliveryText: subText, 그리고 예약배송 행에 없으면 text
        deliveryInfo?.sendDeliveryText?.let { sd ->
            val sub = sd.subText
                ?.let { CountdownTextUtil.buildAnnotatedString(it, BODY_COLOR) }
            // subText is added whenever it builds, regardless of rowFlag.
            if (sub != null) rows += DeliveryRow.Item(text = sub)

            // Skipped when the reservation row already carries this text, so it is not shown
            // twice.
            if (!rowFlag) {
                val main = sd.text
                    ?.let { CountdownTextUtil.buildAnnotatedString(it, BODY_COLOR) }
                if (main != null) rows += DeliveryRow.Item(text = main)
            }
        }

        // 6) 추가 안내 (SUB_COLOR)
        delivery?.deliveryAdditionalGuide?.let { guide ->
            CountdownTextUtil.buildAnnotatedString(guide.message, SUB_COLOR)?.let { ann ->
                rows += DeliveryRow.Notice(title = guide.title, message = ann)
            }
        }

        // 7) 배송 요약 (deliveryText/deliveryCorp 한 block) — 회색 구분자 포함
        buildDeliverySummaryText(delivery)
            .takeIf { it.text.isNotBlank() }
            ?.let { rows += DeliveryRow.Item(text = it) }

        // 8) subText (한줄)
        delivery?.subText?.let {
            // delivery.subText is added without a blank check, unlike the guide, summary and tax
            // rows, which are filtered with isNotBlank.
            rows += DeliveryRow.Item(text = AnnotatedString(it))
        }

        // 9) taxInfoText
        deliveryInfo?.taxInfoText?.text?.takeIf { it.isNotBlank() }?.let {
            rows += DeliveryRow.Item(text = AnnotatedString(it))
        }

        // 10) 지정 일자 배송
        specifiedDateDlvArea?.let { buildSpecifiedDateRow(it)?.let(rows::add) }

        // anchorIndex stays -1 when neither the reservation row nor the combined send/arrival row
        // exists, and attachBadgeAndGuide then falls back to the first Item row.
        return attachBadgeAndGuide(rows, delivery, anchorIndex)
    }

    private fun buildMart(martDelivery: MartDelivery): DeliveryUiState.Mart {
        // A null deliveryItems list is treated as empty, so cards is never null.
        val cards = (martDelivery.deliveryItems ?: emptyList())
            .mapIndexed { index, item -> mapMartItem(item, index) }

        // 메시지 row: 카드가 없을 때만 titleText + subtitleText 를 줄바꿈으로 결합. 둘 다 blank 면 null.
        val messageText = if (cards.isNotEmpty()) null else listOfNotNull(
            martDelivery.titleText
                ?.let { CountdownTextUtil.buildAnnotatedString(it, BODY_COLOR) }
                ?.takeIf { it.text.isNotBlank() },
            martDelivery.subtitleText
                ?.let { CountdownTextUtil.buildAnnotatedString(it, BODY_COLOR) }
                ?.takeIf { it.text.isNotBlank() },
        ).let { parts ->
            if (parts.isEmpty()) null
            else buildAnnotatedString {
                // Title and subtitle are each kept only if non-blank after building; with both
                // present they become two lines.
                parts.forEachIndexed { index, part ->
                    if (index > 0) append("\n")
                    append(part)
                }
            }
        }
        val messageRow = messageText?.let {
            // The message row is tappable only when martDelivery.link is set, and it raises the
            // same MartMoreClicked event as the more row.
            val action = DeliveryEvent.MartMoreClicked.takeIf { martDelivery.link != null }
            DeliveryRow.Item(text = it, clickEvent = action)
        }

        // more row = linkText. isShowLink 와 무관하게 linkText 가 있으면 표시하고,
        // chevron 과 탭은 isShowLink 일 때만.
        val moreRow = martDelivery.linkText?.takeIf { it.isNotBlank() }?.let {
            DeliveryRow.Item(
                text = AnnotatedString(it),
                trailing = DeliveryTrailingIcon.CHEVRON.takeIf { martDelivery.isShowLink },
                clickEvent = DeliveryEvent.MartMoreClicked.takeIf { martDelivery.isShowLink },
            )
        }

        return DeliveryUiState.Mart(
            messageRow = messageRow,
            cards = cards,
            moreRow = moreRow,
        )
    }

    /**
     * index is the item's position in deliveryItems and is carried in MartCardClicked so the click
     * handler can tell which card was tapped.
     */
    private fun mapMartItem(item: MartDelivery.MartDeliveryItem, index: Int): MartItem {
        // If building the styled text returns null, the raw text is used unstyled, or an empty
        // string when deliveryText itself is null, so MartItem always receives non-null text;
        // deliveryCost follows the same fallback.
        val deliveryAnnotated = item.deliveryText
            ?.let { CountdownTextUtil.buildAnnotatedString(it, BODY_COLOR) }
            ?: AnnotatedString(item.deliveryText?.text ?: "")
        val costAnnotated = item.deliveryCost
            ?.let { CountdownTextUtil.buildAnnotatedString(it, BODY_COLOR) }
            ?: AnnotatedString(item.deliveryCost?.text ?: "")
        return MartItem(
            iconUrl = item.iconImageUrl,
            deliveryText = deliveryAnnotated,
            deliveryCost = costAnnotated,
            selected = item.selected,
            clickEvent = DeliveryEvent.MartCardClicked(index),
        )
    }

    private fun buildVisitReceive(
        delivery: Delivery,
        visitDlvInfo: VisitDlvInfo,
    ): DeliveryUiState.General {
        val rows = mutableListOf<DeliveryRow>()
        rows += buildVisitRow(visitDlvInfo)

        delivery.deliveryInfo?.deliveryNoticeText
            ?.let { CountdownTextUtil.buildAnnotatedString(it, BODY_COLOR) }
            ?.let { rows += DeliveryRow.Item(text = it) }

        return DeliveryUiState.General(rows = rows)
    }

    private fun buildVisitRow(visitDlvInfo: VisitDlvInfo): DeliveryRow.Item {
        // Example: title "A", content "B" and linkTitle "C" give "A(B) · C"; a blank content or
        // linkTitle drops its part.
        val text = buildString {
            append(visitDlvInfo.title)
            visitDlvInfo.content?.takeIf { it.isNotBlank() }?.let { append("($it)") }
            visitDlvInfo.linkTitle?.takeIf { it.isNotBlank() }?.let { append(" · ${it}") }
        }
        // Chevron and VisitLocationClicked both depend on link being non-null, so the icon never
        // appears without a tap action.
        return DeliveryRow.Item(
            text = AnnotatedString(text),
            trailing = DeliveryTrailingIcon.CHEVRON.takeIf { visitDlvInfo.link != null },
            clickEvent = DeliveryEvent.VisitLocationClicked.takeIf { visitDlvInfo.link != null },
        )
    }

    /** 도착 텍스트 + 마감 시간 텍스트 결합. 둘 중 하나라도 있으면 결합 결과 반환, 둘 다 null 이면 null. */
    private fun combinedArrivalText(
        arrivalText: AnnotatedString?,
        cutOffTimeText: AnnotatedString?,
    ): AnnotatedString? {
        if (arrivalText == null && cutOffTimeText == null) return null
        // No space is inserted between the two texts, so any spacing must come from the source
        // strings.
        return buildAnnotatedString {
            if (arrivalText != null) append(arrivalText)
            if (cutOffTimeText != null) append(cutOffTimeText)
        }
    }

    /**
     * Both fields must be non-blank: planSelDy feeds the reservation-period line and wrhsPlnDy is
     * the send-date prefix.
     */
    private fun isReservationDelivery(delivery: Delivery): Boolean =
        !delivery.planSelDy.isNullOrBlank() && !delivery.wrhsPlnDy.isNullOrBlank()

    private fun buildReservationSendLine(
        delivery: Delivery,
        deliveryInfo: DeliveryInfo?,
    ): AnnotatedString {
        // Reached only after isReservationDelivery has checked wrhsPlnDy, so orEmpty does not
        // produce an empty prefix here.
        val prefix = delivery.wrhsPlnDy.orEmpty()
        // 유효한 sendDeliveryText 가 있으면 출고 예정일 뒤에 공백 하나로 이어 붙인다.
        val rawSendText = deliveryInfo?.sendDeliveryText?.text
            ?.takeIf { it.isValid() }
            ?.let { CountdownTextUtil.buildAnnotatedString(it, BODY_COLOR) }
        return if (rawSendText != null) {
            buildAnnotatedString {
                append(prefix)
                append(' ')
                append(rawSendText)
            }
        } else {
            AnnotatedString(prefix)
        }
    }

    /**
     * `parts` 중 null 이 아닌 것만 골라 `\n` 으로 결합. 모두 null 이면 null 반환.
     */
    private fun joinWithNewline(vararg parts: AnnotatedString?): AnnotatedString? {
        val nonNullParts = parts.filterNotNull()
        if (nonNullParts.isEmpty()) return null
        return buildAnnotatedString {
            nonNullParts.forEachIndexed { index, part ->
                if (index > 0) append("\n")
                append(part)
            }
        }
    }

    private fun buildSpecifiedDateRow(area: SpecifiedDateDlvArea): DeliveryRow.Item? {
        // Null or blank text suppresses the row; the HELP icon and SpecifiedDateHelpClicked appear
        // only together, when link is non-null.
        val text = area.text?.takeIf { it.isNotBlank() } ?: return null
        val hasLink = area.link != null
        return DeliveryRow.Item(
            text = AnnotatedString(text),
            trailing = DeliveryTrailingIcon.HELP.takeIf { hasLink },
            clickEvent = DeliveryEvent.SpecifiedDateHelpClicked.takeIf { hasLink },
        )
    }

    /**
     * 배송 요약 텍스트.
     *
     * - 트림 후 `deliveryText` 가 비어 있고 배송 배지가 있으면 빈 텍스트
     * - 공백을 뺀 `deliveryText` 첫 글자가 숫자면 "배송비" prefix
     * - `deliveryCorp` 있으면 "|" (gray100) 구분자 + corp 추가
     * - 구분자 양쪽 공백 2개 그대로 보존
     */
    private fun buildDeliverySummaryText(delivery: Delivery?): AnnotatedString {
        // Example: dlvText " 3,000 won" trims to "3,000 won"; its first non-space char '3' is a
        // digit, giving "배송비3,000 won" with no space after the prefix, and a set dlvCorp appends "
        // |  " plus the corp. With dlvText and dlvCorp both null the result is empty, and step 7
        // drops it.
        val baseText = delivery?.dlvText?.trim().orEmpty()
        // With empty text and a badge URL this returns empty even when dlvCorp is set, so the corp
        // is not shown alone in that case.
        if (baseText.isEmpty() && delivery?.shootingDlvIconUrl != null) {
            return AnnotatedString("")
        }

        return buildAnnotatedString {
            val firstChar = baseText.replace(" ", "").firstOrNull()
            if (firstChar != null && firstChar.isDigit()) {
                append("배송비")
            }
            append(baseText)

            // Returning from the builder lambda stops appending, so without a corp neither
            // separator nor spaces are added.
            val corp = delivery?.dlvCorp ?: return@buildAnnotatedString
            append("  ")
            withStyle(SpanStyle(color = ProductDetailColors.gray100)) {
                append("|")
            }
            append("  ")
            append(corp)
        }
    }

    private fun attachBadgeAndGuide(
        rows: List<DeliveryRow>,
        delivery: Delivery?,
        anchorIndex: Int,
    ): List<DeliveryRow> {
        val badgeUrl = delivery?.shootingDlvIconUrl?.takeIf { it.isNotBlank() }
        val hasLink = delivery?.link != null
        // With neither badge nor link, the rows are returned unchanged.
        if (badgeUrl == null && !hasLink) return rows

        // Only Item rows can carry a badge or guide; Notice rows from step 6 are skipped, so a
        // list of only Notice rows gets a blank Item prepended.
        val firstItemIndex = rows.indexOfFirst { it is DeliveryRow.Item }
        if (firstItemIndex < 0) {
            // Item row 가 하나도 없으면 badge/가이드용 빈 row 를 맨 앞에 추가.
            val prepended = mutableListOf<DeliveryRow>()
            prepended += DeliveryRow.Item(
                text = AnnotatedString(""),
                trailing = DeliveryTrailingIcon.CHEVRON.takeIf { hasLink },
                clickEvent = DeliveryEvent.DeliveryGuideClicked.takeIf { hasLink },
                badge = badgeUrl,
            )
            prepended += rows
            return prepended
        }

        // badge 는 첫 Item 에, 가이드는 anchor 우선, 없으면 첫 Item 에 attach.
        val targetIndex = if (anchorIndex >= 0) anchorIndex else firstItemIndex
        // Example: rows [notice Item, tax Item] with anchorIndex -1 give target 0, so badge and
        // guide both land on the notice row. anchorIndex always points at an Item, since it is set
        // only when an Item is appended.
        return rows.mapIndexed { index, row ->
            if (row !is DeliveryRow.Item) return@mapIndexed row
            var merged = row
            if (badgeUrl != null && index == firstItemIndex) {
                merged = merged.copy(badge = badgeUrl)
            }
            // The guide replaces any trailing icon and click event the target row already had, so
            // a lone specified-date row loses HELP in favour of CHEVRON.
            if (hasLink && index == targetIndex) {
                merged = merged.copy(
                    trailing = DeliveryTrailingIcon.CHEVRON,
                    clickEvent = DeliveryEvent.DeliveryGuideClicked,
                )
            }
            merged
        }
    }
}
