/*
 * Turns product detail data and the async max-discount state into one PriceUiState for the price
 * cell, or null when the cell has nothing to show. map first handles the sale-stopped case.
 * Otherwise it builds the price row, the lowest-price header, the coupon block, the coupon
 * tooltip, the max-discount UI and the unit price, each in its own private builder. Session state
 * decides two things: whether the coupon tooltip is suppressed and whether the max-discount row
 * starts expanded. The object keeps no mutable state, so each call depends only on its arguments.
 */
package com.renvadex.productDetail.cell.price

import com.renvadex.productDetail.core.common.ValueHolder
import com.renvadex.productDetail.core.domain.model.AppDetail
import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.domain.model.HighlightText2
import com.renvadex.productDetail.core.domain.model.LowestPriceInfo
import com.renvadex.productDetail.core.domain.model.Price
import com.renvadex.productDetail.core.domain.model.ProductData
import com.renvadex.productDetail.core.domain.model.ProductDetailSessionState
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors
import com.renvadex.productDetail.core.ui.compose.util.ColorUtils2
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil

/**
 * `AppDetailData` + [PriceMaxDiscountState] -> [PriceUiState] Row 변환.
 */
object PriceStateMapper {

    /**
     * Default text color passed when the unit price highlight text is turned into an annotated
     * string.
     */
    private const val UNIT_PRICE_DEFAULT_COLOR = "#111111"

    // ============================================================
    // Entry point
    // ============================================================

    fun map(
        appDetailData: AppDetailData,
        maxDiscountState: PriceMaxDiscountState,
        session: ProductDetailSessionState = ProductDetailSessionState(),
    ): PriceUiState? {
        val appDetail = appDetailData.appDetail

        // 상품 판매중단 분기 — 판매중단 문구만 표시
        if (appDetail.disabledFlag == "Y") {
            // A null or whitespace-only disabledText falls back to the built-in notice, so the
            // disabled row never has empty text.
            val text = (appDetail.disabledText ?: "").ifBlank { "현재 판매중인 상품이 아닙니다." }
            // Returns early with only the disabled field set, so price, coupon and max-discount
            // data are skipped even if they exist.
            return PriceUiState(
                disabled = PriceUiState.DisabledText(
                    text = text,
                    color = ColorUtils2.colorValueOrDefault(
                        appDetail.disabledTextColor,
                        ProductDetailColors.alertRed,
                    ),
                ),
            )
        }

        // Without a Price the cell is dropped entirely, even when the max-discount state is
        // Loaded.
        val price = appDetail.price ?: return null

        val priceRow = buildPriceRow(price)
        val lowestPriceRow = buildLowestPrice(price, appDetail.lowestPriceInfo)
        val couponBlock = buildCoupon(price)
        // 그룹상품이면 쿠폰 툴팁 미노출
        val couponFloatingTooltip = if (!appDetailData.isGroupDetail) {
            buildCouponFloatingTooltip(appDetail, couponBlock, session)
        } else null
        val maxDiscount = toUi(maxDiscountState)
        // Timeout and Failed can still carry ProductData, so a unit price may show even when the
        // max-discount row itself shows Timeout or Failed.
        val unitPricePerUnit = pricePerUnit(maxDiscountState)
            ?.let { CountdownTextUtil.buildAnnotatedString(it, UNIT_PRICE_DEFAULT_COLOR) }
        // Expanded only when the session's stored key equals the current apiUrlWithBody. A missing
        // info or URL yields null, and comparing null with true gives false.
        val maxDiscountRowInfoExpanded =
            appDetail.maxDiscountPriceInfo?.apiUrlWithBody?.let {
                session.priceMaxDiscountExpandedInfoKey == it
            } == true

        // Loading, Timeout and Failed all count as content here, so only MaxDiscountUi.None lets
        // the cell collapse. The tooltip is not checked because it can only be non-null when
        // couponBlock is non-null.
        if (
            priceRow == null &&
            lowestPriceRow == null &&
            couponBlock == null &&
            unitPricePerUnit == null &&
            maxDiscount is MaxDiscountUi.None
        ) {
            return null
        }

        return PriceUiState(
            lowestPrice = lowestPriceRow,
            priceRow = priceRow,
            coupon = couponBlock,
            couponFloatingTooltip = couponFloatingTooltip,
            maxDiscount = maxDiscount,
            maxDiscountExpanded = maxDiscountRowInfoExpanded,
            unitPrice = unitPricePerUnit,
        )
    }

    /**
     * Loading and None carry no response data, so they never yield a unit price.
     */
    private fun pricePerUnit(maxDiscountState: PriceMaxDiscountState): HighlightText2? =
        when (maxDiscountState) {
            is PriceMaxDiscountState.Loaded -> maxDiscountState.data.pricePerUnit
            is PriceMaxDiscountState.Timeout -> maxDiscountState.data?.pricePerUnit
            is PriceMaxDiscountState.Failed -> maxDiscountState.data?.pricePerUnit
            PriceMaxDiscountState.Loading,
            PriceMaxDiscountState.None,
            -> null
        }

    // ============================================================
    // 단위행 + 즉시할인가 + 추가할인가격 + 신청
    // ============================================================

    private fun buildPriceRow(price: Price): PriceUiState.PriceRow? {
        val immediateDiscountText = price.finalDscPrcText ?: ""
        // An empty text or a literal "0" means there is no price to show, so the whole price row
        // is dropped, not just its amount.
        if (immediateDiscountText.isEmpty() || immediateDiscountText == "0") return null

        // The rate is hidden when the display text is blank or when the raw discountRate string is
        // exactly "0". For example, "0" with display "0%" gives null.
        val discountRate = price.discountRateDisplay.takeIf { it.isNotBlank() && price.discountRate != "0" }
        val selPrc = price.selPrc
        val finalDscPrc = price.finalDscPrc
        // The sell price is shown only when it is positive and differs from the final price. For
        // example, selPrc 10000 with finalDscPrc 8000 shows both values, while selPrc 0 or equal
        // values show only the final price.
        val hasAdditionalDiscount = selPrc > 0L && selPrc != finalDscPrc

        return PriceUiState.PriceRow(
            discountRate = discountRate,
            finalPrice = immediateDiscountText,
            finalPriceUnit = price.unitAndOptPrcText.ifBlank { "원" },
            sellPrice = if (hasAdditionalDiscount) price.selPrcText else null,
            sellPriceUnit = if (hasAdditionalDiscount) price.unitTxt.ifBlank { "원" } else null,
            hasLink = price.salePriceGuideLink != null,
        )
    }

    // ============================================================
    // 최저가 영역
    // ============================================================

    private fun buildLowestPrice(price: Price, appDetailFallback: LowestPriceInfo?): PriceUiState.LowestPriceHeader? {
        // The Price's own lowestPriceInfo takes priority, and the AppDetail copy is used only when
        // that is null.
        val info = price.lowestPriceInfo ?: appDetailFallback ?: return null
        val textArray = info.textArray ?: return null
        // textArray entries are untyped. If the first entry is not a String or is blank, the whole
        // header is dropped, while the second entry is optional and simply becomes null.
        val row1 = textArray.getOrNull(LOWEST_PRICE_TEXT_INDEX)?.let { it as? String }?.takeIf { it.isNotBlank() } ?: return null
        val row2 = textArray.getOrNull(LOWEST_PRICE_DISCOUNT_TEXT_INDEX)?.let { it as? String }?.takeIf { it.isNotBlank() }

        return PriceUiState.LowestPriceHeader(
            text = row1,
            discountText = row2,
            hasLink = info.link != null,
            isOnlineLowestPrice = info.isOnlineLowestPrice,
        )
    }

    // lowest_price_info.textArray 인덱스
    private const val LOWEST_PRICE_TEXT_INDEX = 0
    private const val LOWEST_PRICE_DISCOUNT_TEXT_INDEX = 1

    // ============================================================
    // 쿠폰 영역 + 쿠폰 floating tooltip
    // ============================================================

    private fun buildCoupon(price: Price): PriceUiState.Coupon? {
        val button = price.couponButton
        val downloadUrl = button.cupnDownloadUrl
        // A blank download URL removes the coupon area, and with it the floating tooltip.
        if (downloadUrl.isBlank()) return null

        // isReceive is derived from the label text. A server label containing "받기" sets it, and
        // the fallback label never does.
        val label = button.cupnText.ifBlank { "쿠폰보기" }
        return PriceUiState.Coupon(
            text = label,
            isReceive = label.contains("받기"),
        )
    }

    /**
     * 쿠폰 floating tooltip 빌드.
     *
     * 게이팅:
     *  1. `coupon == null` → null
     *  2. `appDetail.couponFloatingInfo == null` → null
     *  3. `couponFloatingInfo.isHidden == true` → null
     *  4. `session.couponFloatingShown == true` → null
     *  5. 위 조건 모두 통과 → VO 생성
     */
    private fun buildCouponFloatingTooltip(
        appDetail: AppDetail,
        coupon: PriceUiState.Coupon?,
        session: ProductDetailSessionState,
    ): PriceUiState.CouponFloatingTooltip? {
        // 쿠폰 영역이 있을 때만 생성
        if (coupon == null) return null

        // The checks run in order: info must exist, isShown must be true, and the session must not
        // have shown the tooltip yet.
        val info = appDetail.couponFloatingInfo ?: return null
        if (!info.isShown) return null
        if (session.couponFloatingShown) return null

        // The tail color goes through colorOrDefault with a hex string default. The three gradient
        // stops and the text color each default to alertRed independently.
        return PriceUiState.CouponFloatingTooltip(
            text = info.text,
            tailColor = ColorUtils2.colorOrDefault(info.gradientTailColor, "#FFFFFF"),
            gradientColors = listOf(
                ColorUtils2.colorValueOrDefault(info.gradientStartColor, ProductDetailColors.alertRed),
                ColorUtils2.colorValueOrDefault(info.gradientMiddleColor, ProductDetailColors.alertRed),
                ColorUtils2.colorValueOrDefault(info.gradientEndColor, ProductDetailColors.alertRed),
            ),
            textColor = ColorUtils2.colorValueOrDefault(info.textColor, ProductDetailColors.alertRed),
            displayTimeMs = info.displayTime,
        )
    }

    // ============================================================
    // 최대혜택가 영역
    // ============================================================

    private fun toUi(state: PriceMaxDiscountState): MaxDiscountUi = when (state) {
        PriceMaxDiscountState.None -> MaxDiscountUi.None
        PriceMaxDiscountState.Loading -> MaxDiscountUi.Loading
        is PriceMaxDiscountState.Timeout -> MaxDiscountUi.Timeout
        is PriceMaxDiscountState.Failed -> MaxDiscountUi.Failed
        is PriceMaxDiscountState.Loaded -> toLoadedUi(state.data)
    }

    /**
     * A Loaded response without maxDiscountPrice is shown as Failed, not None, so the row stays
     * visible.
     */
    private fun toLoadedUi(data: ProductData): MaxDiscountUi {
        val value = data.maxDiscountPrice ?: return MaxDiscountUi.Failed

        // raw keeps the whole ProductData in a ValueHolder. Blank button and label texts fall back
        // to "최대할인가", blank optional strings become null, and a null hideFinalDscPrc is treated as
        // false.
        return MaxDiscountUi.Loaded(
            raw = ValueHolder(data),
            buttonText = value.buttonText?.takeIf { it.isNotBlank() } ?: "최대할인가",
            text = value.text?.takeIf { it.isNotBlank() } ?: "최대할인가",
            discountPercent = value.discountPercent?.takeIf { it.isNotBlank() },
            price = value.price?.takeIf { it.isNotBlank() },
            priceUnit = value.priceUnit?.takeIf { it.isNotBlank() },
            optPrice = value.optPrice?.takeIf { it.isNotBlank() },
            extraDiscountText = value.extraDiscountText
                ?.let { CountdownTextUtil.buildAnnotatedString(highlight = it, defaultColor = "#333333") },
            hideFinalDscPrc = value.hideFinalDscPrc == true,
            priceColor = ColorUtils2.colorValueOrDefault(
                value.priceColor,
                ProductDetailColors.alertRed,
            ),
        )
    }
}
