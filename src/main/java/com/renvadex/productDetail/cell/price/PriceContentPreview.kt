/*
 * Defines Compose previews for the product-detail price cell. Each preview builds a PriceUiState
 * by hand and renders it through PricePreviewContent, which calls PriceContent with an event
 * handler that does nothing. Small factory functions supply the shared coupon, price row and
 * tooltip. Each preview then changes one part, such as the max-discount state, the lowest-price
 * header or the preview width. Loaded max-discount states wrap a raw MaxDiscount domain model in
 * ValueHolder, next to display fields that are already formatted.
 */
package com.renvadex.productDetail.cell.price

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.renvadex.productDetail.core.common.ValueHolder
import com.renvadex.productDetail.core.domain.model.Discount
import com.renvadex.productDetail.core.domain.model.HighlightText2
import com.renvadex.productDetail.core.domain.model.MaxDiscount
import com.renvadex.productDetail.core.domain.model.MaxDiscountPrice
import com.renvadex.productDetail.core.domain.model.Status

/**
 * Raw domain model wrapped in ValueHolder by every Loaded state except the expanded one, which
 * uses a copy of it. Its maxDiscountPrice repeats the display values that the Loaded states pass
 * separately (38,660, 19%, and #FF0038 as Color 0xFFFF0038), so edit both sides together. It must
 * stay declared above previewExpandedMaxDiscount, because top-level properties are initialized in
 * file order and that copy() reads this value.
 */
private val previewMaxDiscount = MaxDiscount(
    baseDiscounts = null,
    null,
    null,
    additionalDiscounts = null,
    maxDiscountPrice = MaxDiscountPrice(
        price = "38,660",
        buttonText = "최대할인가",
        text = "최대할인가",
        priceUnit = "원",
        priceColor = "#FF0038",
        optPrice = "",
        discountPercent = "19%",
        extraDiscountText = null,
        hideFinalDscPrc = false
    ),
    null,
    null,
    guidance = null,
    status = Status(code = 200, dMessage = null, message = "OK"),
    isLeaderPriceSeller = false,
    null,
)

/**
 * The breakdown adds up to the final price it inherits: 48,300 - 9,250 - 390 = 38,660, which is
 * the price kept from previewMaxDiscount. The 48,300 sale price also matches
 * basePriceRow().finalPrice, so change these numbers together.
 */
private val previewExpandedMaxDiscount = previewMaxDiscount.copy(
    baseDiscounts = listOf(
        previewDiscount("판매가", "48,300원"),
        previewDiscount("즉시할인", "-9,250원"),
    ),
    additionalDiscounts = listOf(
        previewDiscount("카드 결합할인", "-390원"),
    ),
    guidance = listOf(
        HighlightText2(
            text = "실제 결제 금액은 결제 시점에 따라 달라질 수 있습니다.",
            color = "#777777",
            null,
            null,
        ),
    ),
)

/** Renders [PriceContent] for previews; events are ignored. */
@Composable
fun PricePreviewContent(state: PriceUiState) {
    PriceContent(state = state, onEvent = {})
}

/**
 * The lowest-price header appears only here and in the max-discount previews. Its
 * isOnlineLowestPrice is true here and false in the "30일 내 최저가" variants.
 */
@Preview(name = "Price / default (coupon 받기)", showBackground = true, widthDp = 360)
@Composable
private fun PriceContentPreview() {
    // Uses MaxDiscountUi.Loading, while the other previews cover None, Timeout, Loaded and the
    // default.
    PricePreviewContent(
        PriceUiState(
            lowestPrice = PriceUiState.LowestPriceHeader(text = "온라인최저가", discountText = null, hasLink = true, isOnlineLowestPrice = true),
            priceRow = basePriceRow(),
            coupon = baseCoupon(true),
            maxDiscount = MaxDiscountUi.Loading
        )
    )
}

@Preview(name = "Price / sellPrice + question", showBackground = true, widthDp = 360)
@Composable
private fun PriceContentWithPriceInfoQuestionPreview() {
    // Passes MaxDiscountUi.None with a price row equal to basePriceRow(), since copy() with no
    // arguments changes no field.
    PricePreviewContent(
        PriceUiState(
            priceRow = basePriceRow().copy(),
            coupon = baseCoupon(true),
            maxDiscount = MaxDiscountUi.None
        )
    )
}

@Preview(name = "Price / coupon floating tooltip", showBackground = true, widthDp = 360)
@Composable
private fun PriceContentCouponFloatingTooltipPreview() {
    // Only preview that sets couponFloatingTooltip. It leaves maxDiscount and lowestPrice unset,
    // so they take PriceUiState's defaults.
    PricePreviewContent(
        PriceUiState(
            priceRow = basePriceRow(),
            coupon = baseCoupon(true),
            couponFloatingTooltip = baseCouponFloatingTooltip()
        )
    )
}

@Preview(name = "Price / disabled", showBackground = true, widthDp = 360)
@Composable
private fun PriceContentDisabledPreview() {
    // Sets only disabled, so the price row, coupon and max-discount state all come from
    // PriceUiState's defaults. The text color is the same red used for prices throughout this
    // file.
    PricePreviewContent(
        PriceUiState(
            disabled = PriceUiState.DisabledText(
                text = "현재 판매중인 상품이 아닙니다.",
                color = Color(0xFFFF0038)
            )
        )
    )
}

/**
 * One flag drives both the label and isReceive, so the two always agree: true gives "쿠폰받기" and
 * false gives "쿠폰보기".
 */
private fun baseCoupon(isReceive: Boolean) = PriceUiState.Coupon(
    text = if (isReceive) "쿠폰받기" else "쿠폰보기",
    isReceive = isReceive
)

/**
 * Uses three gradient stops, and the tail takes the first stop's color. displayTimeMs of 5_000L is
 * five seconds.
 */
private fun baseCouponFloatingTooltip() = PriceUiState.CouponFloatingTooltip(
    text = "쿠폰 적용가",
    textColor = Color.White,
    gradientColors = listOf(
        Color(0xFFFF0038),
        Color(0xFFFF6B35),
        Color(0xFFFFB800),
    ),
    tailColor = Color(0xFFFF0038),
    displayTimeMs = 5_000L,
)

/**
 * Shared price row whose strings are already formatted with thousands separators, with units kept
 * in separate fields. Previews change it through copy(), for example copy(discountRate = null) in
 * the hideFinalDscPrc preview.
 */
private fun basePriceRow() = PriceUiState.PriceRow(
    discountRate = "19%",
    sellPrice = "309,050",
    sellPriceUnit = "원",
    finalPrice = "48,300",
    finalPriceUnit = "원",
)

@Preview(name = "Price / unitPrice (pricePerUnit)", showBackground = true, widthDp = 360)
@Composable
private fun PriceContentUnitPricePreview() {
    // unitPrice is an AnnotatedString with no spans, unlike the styled extraDiscountText in later
    // previews. The coupon here is the 쿠폰보기 form.
    PricePreviewContent(
        PriceUiState(
            priceRow = basePriceRow(),
            coupon = baseCoupon(false),
            maxDiscount = MaxDiscountUi.Loaded(
                raw = ValueHolder(previewMaxDiscount),
                buttonText = "최대할인가",
                text = "최대할인가",
                discountPercent = "19%",
                price = "38,660",
                priceUnit = "원",
                optPrice = null,
                extraDiscountText = null,
                hideFinalDscPrc = false,
                priceColor = Color(0xFFFF0038),
            ),
            unitPrice = AnnotatedString("100g당 1,290원"),
        )
    )
}

@Preview(name = "Price / max-discount loaded", showBackground = true, widthDp = 360)
@Composable
private fun PriceContentWithMaxDiscountLoadedPreview() {
    // Header with isOnlineLowestPrice = false, used together with the "30일 내 최저가" text.
    val in30Days = PriceUiState.LowestPriceHeader(text = "30일 내 최저가", discountText = null, hasLink = true, isOnlineLowestPrice = false)
    val base = basePriceRow()

    val coupon = baseCoupon(isReceive = false)
    // The display fields are written out again rather than read from raw, so they must match
    // previewMaxDiscount.maxDiscountPrice. Only priceColor changes type, from a hex string to a
    // Color.
    val maxDiscount = MaxDiscountUi.Loaded(
        raw = ValueHolder(previewMaxDiscount),
        buttonText = "최대할인가",
        text = "최대할인가",
        discountPercent = "19%",
        price = "38,660",
        priceUnit = "원",
        optPrice = null,
        extraDiscountText = buildAnnotatedString {
            // withStyle applies the gray span only to the text appended inside its block.
            withStyle(SpanStyle(color = Color(0xFF333333))) { append("카드 결합 시") }
        },
        hideFinalDscPrc = false,
        priceColor = Color(0xFFFF0038),
    )

    PricePreviewContent(
        PriceUiState(
            lowestPrice = in30Days,
            priceRow = base,
            coupon = coupon,
            maxDiscount = maxDiscount
        )
    )
}

/**
 * heightDp = 480 gives the expanded breakdown room. This is the only preview that sets a height.
 */
@Preview(name = "Price / max-discount expanded", showBackground = true, widthDp = 360, heightDp = 480)
@Composable
private fun PriceContentMaxDiscountExpandedPreview() {
    val in30Days = PriceUiState.LowestPriceHeader(text = "온라인최저가", discountText = null, hasLink = true, isOnlineLowestPrice = true)
    val base = basePriceRow()
    val coupon = baseCoupon(isReceive = false)
    // raw is previewExpandedMaxDiscount, the only model here with baseDiscounts,
    // additionalDiscounts and guidance filled in. The maxDiscountExpanded = true passed below is
    // left unset in every other Loaded preview.
    val maxDiscount = MaxDiscountUi.Loaded(
        raw = ValueHolder(previewExpandedMaxDiscount),
        buttonText = "최대할인가",
        text = "최대할인가",
        discountPercent = "19%",
        price = "38,660",
        priceUnit = "원",
        optPrice = null,
        extraDiscountText = buildAnnotatedString {
            withStyle(SpanStyle(color = Color(0xFF333333))) { append("카드 결합 시") }
        },
        hideFinalDscPrc = false,
        priceColor = Color(0xFFFF0038),
    )

    PricePreviewContent(
        PriceUiState(
            lowestPrice = in30Days,
            priceRow = base,
            coupon = coupon,
            maxDiscount = maxDiscount,
            maxDiscountExpanded = true
        )
    )
}

@Preview(name = "Price / max-discount timeout", showBackground = true, widthDp = 360)
@Composable
private fun PriceContentMaxDiscountTimeoutPreview() {
    // Timeout state with the 쿠폰받기 coupon and no lowest-price header.
    PricePreviewContent(
        PriceUiState(
            priceRow = basePriceRow(),
            coupon = baseCoupon(isReceive = true),
            maxDiscount = MaxDiscountUi.Timeout
        )
    )
}

@Preview(name = "Price / extra discount chip", showBackground = true, widthDp = 360)
@Composable
private fun PriceContentExtraDiscountChipPreview() {
    val base = basePriceRow()
    val coupon = baseCoupon(isReceive = true)
    // Same Loaded values as the other previews, except that the extra-discount text is longer and
    // no lowest-price header sits above the row.
    val maxDiscount = MaxDiscountUi.Loaded(
        raw = ValueHolder(previewMaxDiscount),
        buttonText = "최대할인가",
        text = "최대할인가",
        discountPercent = "19%",
        price = "38,660",
        priceUnit = "원",
        optPrice = null,
        extraDiscountText = buildAnnotatedString {
            withStyle(SpanStyle(color = Color(0xFF333333))) {
                append("카드, T멤버십 3,700원 추가할인")
            }
        },
        hideFinalDscPrc = false,
        priceColor = Color(0xFFFF0038),
    )

    PricePreviewContent(
        PriceUiState(
            priceRow = base,
            coupon = coupon,
            maxDiscount = maxDiscount
        )
    )
}

@Preview(name = "Price / hideFinalDscPrc", showBackground = true, widthDp = 360)
@Composable
private fun PriceContentHideFinalDscPrcPreview() {
    PricePreviewContent(
        PriceUiState(
            priceRow = basePriceRow().copy(discountRate = null),
            coupon = baseCoupon(isReceive = false),
            maxDiscount = MaxDiscountUi.Loaded(
                raw = ValueHolder(previewMaxDiscount),
                buttonText = "최대할인가",
                text = "최대할인가",
                discountPercent = "19%",
                price = "38,660",
                priceUnit = "원",
                optPrice = null,
                extraDiscountText = null,
                hideFinalDscPrc = true,
                priceColor = Color(0xFFFF0038),
            )
        )
    )
}

@Preview(name = "Price / narrow 320", showBackground = true, widthDp = 320)
@Composable
private fun PriceContentNarrow320Preview() {
    // At 320dp, seven- and eight-digit prices with no discount rate show how the row fits a narrow
    // width.
    PricePreviewContent(
        PriceUiState(
            priceRow = PriceUiState.PriceRow(
                discountRate = null,
                sellPrice = "9,999,999",
                sellPriceUnit = "원",
                finalPrice = "12,345,678",
                finalPriceUnit = "원",
            ),
            coupon = baseCoupon(isReceive = true),
            maxDiscount = MaxDiscountUi.None
        )
    )
}

/**
 * Shares its preview name with the 360dp max-discount loaded preview and builds the same state.
 * The two differ only in widthDp, so keep their states in step when comparing widths.
 */
@Preview(name = "Price / max-discount loaded", showBackground = true, widthDp = 320)
@Composable
private fun PriceContentWithMaxDiscountLoaded320Preview() {
    val in30Days = PriceUiState.LowestPriceHeader(text = "30일 내 최저가", discountText = null, hasLink = true, isOnlineLowestPrice = false)
    val base = basePriceRow()

    val coupon = baseCoupon(isReceive = false)
    // Same hand-written display fields as the 360dp version. A change to previewMaxDiscount must
    // be repeated here as well.
    val maxDiscount = MaxDiscountUi.Loaded(
        raw = ValueHolder(previewMaxDiscount),
        buttonText = "최대할인가",
        text = "최대할인가",
        discountPercent = "19%",
        price = "38,660",
        priceUnit = "원",
        optPrice = null,
        extraDiscountText = buildAnnotatedString {
            withStyle(SpanStyle(color = Color(0xFF333333))) { append("카드 결합 시") }
        },
        hideFinalDscPrc = false,
        priceColor = Color(0xFFFF0038),
    )

    PricePreviewContent(
        PriceUiState(
            lowestPrice = in30Days,
            priceRow = base,
            coupon = coupon,
            maxDiscount = maxDiscount
        )
    )
}

/** Builds a discount line with the given label and a bold red price text. */
private fun previewDiscount(label: String, priceText: String) = Discount(
    label,
    "#111111",
    null,
    null,
    null,
    HighlightText2(text = priceText, color = "#FF0038", listOf("bold"), null),
    null,
    logData = null,
)
