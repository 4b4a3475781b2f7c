/*
 * Declares Compose previews of the delivery cell, one function per delivery case, each building a
 * DeliveryUiState and handing it to DeliveryPreview, which renders DeliveryContent with a click
 * handler that does nothing. General and install cases build their state with
 * deliveryPreviewGeneral from a list of rows made by deliveryPreviewItemRow. Mart cases use
 * deliveryPreviewMart with optional cards, a message row and a more row. The three group constants
 * sort the previews into sets, and each preview name carries its case number.
 */
package com.renvadex.productDetail.cell.delivery

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview

/**
 * Each group label gives the range of case numbers it holds, and every preview refers to these
 * constants rather than repeating the text.
 */
private const val GROUP_DEFAULT = "01~08 기본·특수"
private const val GROUP_INSTALL = "09~12 희망일설치"

private const val GROUP_MART = "13~17 이마트"

/**
 * Badge addresses passed as the badge argument: the remote badge appears in cases 03, 04 and 07,
 * and the install badge in every case of the install group.
 */
private const val PREVIEW_REMOTE_BADGE = "http://cdn.shop.example/ui_img/logo/shooting_h_18.png"
private const val PREVIEW_INSTALL_BADGE = "https://img.shop.example/MW/img/svg/logo/shooting_install.svg"

/**
 * Two rows, the shape most general cases repeat: an arrival line with a chevron, then a fee and
 * carrier line with no trailing icon.
 */
@Preview(group = GROUP_DEFAULT, name = "01 일반배송", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryCase01Preview() = DeliveryPreview(
    deliveryPreviewGeneral(
        deliveryPreviewItemRow("서울/경기 오늘 도착 · 12:30 주문 시", trailingIcon = DeliveryTrailingIcon.CHEVRON),
        deliveryPreviewItemRow("배송비 15,000원 (10,000원 미만 무료)  |  한진택배"),
    ),
)

@Preview(group = GROUP_DEFAULT, name = "02 신선밥상", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryCase02Preview() = DeliveryPreview(
    deliveryPreviewGeneral(
        deliveryPreviewItemRow("산지에서 수확 · 생산 후 내일 mm/dd(요일) 도착 예정", trailingIcon = DeliveryTrailingIcon.CHEVRON),
        deliveryPreviewItemRow("무료배송  |  한진택배"),
    ),
)

/**
 * The first row's text contains a newline, so this case shows a two-line item together with the
 * remote badge and a chevron.
 */
@Preview(group = GROUP_DEFAULT, name = "03 예약판매", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryCase03Preview() = DeliveryPreview(
    deliveryPreviewGeneral(
        deliveryPreviewItemRow("6/11 입고 후 순차 발송\n2026-05-21~2026-06-10 (예약기간)", badge = PREVIEW_REMOTE_BADGE, trailingIcon = DeliveryTrailingIcon.CHEVRON),
        deliveryPreviewItemRow("무료배송  |  롯데택배"),
    ),
)

/**
 * A single long sentence with no second row shows how one item wraps at 360 dp next to a badge and
 * a chevron.
 */
@Preview(group = GROUP_DEFAULT, name = "04 주문제작 조합", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryCase04Preview() = DeliveryPreview(
    deliveryPreviewGeneral(
        deliveryPreviewItemRow("주문제작 상품은 판매자를 통해서만 취소/반품/교환이 가능하며, 배송기간은 일반 상품보다 조금 더 소요될 수 있습니다.", badge = PREVIEW_REMOTE_BADGE, trailingIcon = DeliveryTrailingIcon.CHEVRON),
    ),
)

/**
 * The smallest case: one row with no badge, icon or event, so it relies on the defaults of
 * deliveryPreviewItemRow.
 */
@Preview(group = GROUP_DEFAULT, name = "05 SMS 상품", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryCase05Preview() = DeliveryPreview(
    deliveryPreviewGeneral(deliveryPreviewItemRow("SMS전송 상품")),
)

/**
 * One of the three-row cases; only the first row has a chevron, and its text spans two lines.
 */
@Preview(group = GROUP_DEFAULT, name = "06 해외배송", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryCase06Preview() = DeliveryPreview(
    deliveryPreviewGeneral(
        deliveryPreviewItemRow("미국에서 mm/dd(요일) 발송\n통관완료 후 mm/dd(요일) 이내 도착", trailingIcon = DeliveryTrailingIcon.CHEVRON),
        deliveryPreviewItemRow("배송비 6,900원"),
        deliveryPreviewItemRow("관세/부가세 : 포함"),
    ),
)

@Preview(group = GROUP_DEFAULT, name = "07 방문수령+일반배송", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryCase07Preview() = DeliveryPreview(
    deliveryPreviewGeneral(
        deliveryPreviewItemRow("내일 6/10(토) 도착 예정 · 12:00 주문 시", badge = PREVIEW_REMOTE_BADGE, trailingIcon = DeliveryTrailingIcon.CHEVRON),
        deliveryPreviewItemRow("무료배송  |  롯데택배"),
    ),
)

/**
 * The only row here passes VisitLocationClicked as its event; DeliveryPreview's empty handler
 * drops it, so the preview shows only the chevron.
 */
@Preview(group = GROUP_DEFAULT, name = "08 방문수령 단독", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryCase08Preview() = DeliveryPreview(
    deliveryPreviewGeneral(
        deliveryPreviewItemRow(
            "방문수령(수령지 확인) · 위치보기",
            trailingIcon = DeliveryTrailingIcon.CHEVRON,
            event = DeliveryEvent.VisitLocationClicked,
        ),
    ),
)

@Preview(group = GROUP_INSTALL, name = "09 희망일배송", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryCase09Preview() = DeliveryPreview(
    deliveryPreviewGeneral(
        deliveryPreviewItemRow("방문수령 · 구매시 수령위치 확인", badge = PREVIEW_INSTALL_BADGE, trailingIcon = DeliveryTrailingIcon.CHEVRON),
        deliveryPreviewItemRow("무료배송  |  안심설치(LG전자 본사설치)"),
    ),
)

/**
 * The third row is the only one in the file with the HELP icon, and it is wired to
 * SpecifiedDateHelpClicked instead of a chevron event.
 */
@Preview(group = GROUP_INSTALL, name = "10 희망일+내일설치", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryCase10Preview() = DeliveryPreview(
    deliveryPreviewGeneral(
        deliveryPreviewItemRow("모레 mm/dd(요일) 도착 예정", badge = PREVIEW_INSTALL_BADGE, trailingIcon = DeliveryTrailingIcon.CHEVRON),
        deliveryPreviewItemRow("무료배송  |  안심설치(LG전자 본사설치)"),
        deliveryPreviewItemRow(
            "희망일설치 가능 ・ 주문 시 변경",
            trailingIcon = DeliveryTrailingIcon.HELP,
            event = DeliveryEvent.SpecifiedDateHelpClicked,
        ),
    ),
)

/**
 * The same first two rows as case 10 without the install-date row, so the two previews show the
 * layout with and without it.
 */
@Preview(group = GROUP_INSTALL, name = "11 미등록 셀러", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryCase11Preview() = DeliveryPreview(
    deliveryPreviewGeneral(
        deliveryPreviewItemRow("모레 mm/dd(요일) 도착 예정", badge = PREVIEW_INSTALL_BADGE, trailingIcon = DeliveryTrailingIcon.CHEVRON),
        deliveryPreviewItemRow("무료배송  |  안심설치(LG전자 본사설치)"),
    ),
)

/**
 * This is the only preview at 320 dp. Its first row combines a badge, a chevron and a long arrival
 * line to check wrapping on a narrow width.
 */
@Preview(group = GROUP_INSTALL, name = "12 320px 줄바꿈", showBackground = true, widthDp = 320)
@Composable
private fun DeliveryCase12Preview() = DeliveryPreview(
    deliveryPreviewGeneral(
        deliveryPreviewItemRow("내일 06/10(토) 도착예정 · 12:00 주문 시", badge = PREVIEW_INSTALL_BADGE, trailingIcon = DeliveryTrailingIcon.CHEVRON),
        deliveryPreviewItemRow("무료배송  |  안심설치(LG전자 본사설치)"),
    ),
)

/**
 * The mart state with cards: two items, the first selected, with index 0 and 1 matching their list
 * order, followed by a more row that fires MartMoreClicked.
 */
@Preview(group = GROUP_MART, name = "13 배송 가능시간", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryCase13Preview() = DeliveryPreview(
    deliveryPreviewMart(
        cards = listOf(
            deliveryPreviewMartItem("오늘 10:30 ~ 16:00 도착", "배송비 3,000원 (4만원 이상 무료)", selected = true, index = 0),
            deliveryPreviewMartItem("내일 07:00 이전 도착", "배송비 3,000원 (2만원 이상 무료)", selected = false, index = 1),
        ),
        moreRow = deliveryPreviewItemRow("배송정보", trailingIcon = DeliveryTrailingIcon.CHEVRON, event = DeliveryEvent.MartMoreClicked),
    ),
)

/**
 * No cards are passed; a messageRow stands in their place while the more row stays. Cases 14, 15
 * and 16 differ only in the message text.
 */
@Preview(group = GROUP_MART, name = "14 배송가능시간 없음", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryCase14Preview() = DeliveryPreview(
    deliveryPreviewMart(
        messageRow = deliveryPreviewItemRow("배송 가능한 시간이 없어요."),
        moreRow = deliveryPreviewItemRow("배송정보", trailingIcon = DeliveryTrailingIcon.CHEVRON, event = DeliveryEvent.MartMoreClicked),
    ),
)

/**
 * The message holds a newline, making this the two-line variant of the no-cards layout.
 */
@Preview(group = GROUP_MART, name = "15 배송지점 없음", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryCase15Preview() = DeliveryPreview(
    deliveryPreviewMart(
        messageRow = deliveryPreviewItemRow("배송 가능한 지점이 없어요.\n배송지를 변경하고, 배송 가능한 시간을 확인 하세요."),
        moreRow = deliveryPreviewItemRow("배송정보", trailingIcon = DeliveryTrailingIcon.CHEVRON, event = DeliveryEvent.MartMoreClicked),
    ),
)

@Preview(group = GROUP_MART, name = "16 배송지 미설정", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryCase16Preview() = DeliveryPreview(
    deliveryPreviewMart(
        messageRow = deliveryPreviewItemRow("배송지를 변경하고, 배송 가능한 시간을 확인 하세요."),
        moreRow = deliveryPreviewItemRow("배송정보", trailingIcon = DeliveryTrailingIcon.CHEVRON, event = DeliveryEvent.MartMoreClicked),
    ),
)

/**
 * The logged-out case passes only messageRow and leaves moreRow to the builder's default.
 */
@Preview(group = GROUP_MART, name = "17 비로그인", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryCase17Preview() = DeliveryPreview(
    deliveryPreviewMart(messageRow = deliveryPreviewItemRow("로그인하시면 배송지에 맞는 정확한 배송시간을 확인할 수 있습니다.")),
)

/**
 * This case places a DeliveryRow.Notice, built directly with a title and an AnnotatedString
 * message, between two item rows, showing that a notice takes its position from its place in the
 * row list.
 */
@Preview(group = GROUP_DEFAULT, name = "ELSA 배송공지", showBackground = true, widthDp = 360)
@Composable
private fun DeliveryElsaPreview() = DeliveryPreview(
    deliveryPreviewGeneral(
        deliveryPreviewItemRow("내일 6/10(토) 도착 예정 · 12:00 주문 시", trailingIcon = DeliveryTrailingIcon.CHEVRON),
        DeliveryRow.Notice(
            title = "명절 배송 안내",
            message = AnnotatedString("명절 연휴를 맞아 택배 물량 증가로 배송이 지연될 수 있습니다. 여유를 두고 주문하시길 권해드립니다."),
        ),
        deliveryPreviewItemRow("무료배송  |  한진택배"),
    ),
)

// Renders the delivery content with a no-op event handler.
@Composable
private fun DeliveryPreview(state: DeliveryUiState) = DeliveryContent(state, {})
