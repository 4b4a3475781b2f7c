/*
 * Shows the expanded max-discount breakdown in Compose by hosting the view-based
 * ProductDiscountView inside AndroidView. The factory creates the view, and update binds the given
 * ProductData to it through setup. Impression data reported by the view is discarded here. The
 * previews build sample ProductData from shared status, price and discount helpers.
 */
package com.renvadex.productDetail.cell.price

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.renvadex.productDetail.core.domain.model.Discount
import com.renvadex.productDetail.core.domain.model.HighlightText2
import com.renvadex.productDetail.core.domain.model.Status
import com.renvadex.productDetail.core.domain.model.ProductData
import com.renvadex.productDetail.core.domain.model.MaxDiscountPrice
import com.renvadex.productDetail.core.ui.discount.ProductDiscountView
import org.json.JSONObject

/**
 * The caller supplies the ProductData, and nothing is loaded or cached here.
 */
@Composable
fun PriceMaxDiscountExpansion(maxDiscount: ProductData, modifier: Modifier = Modifier) {
    // The factory builds the view when it enters the composition. Update runs after that and again
    // on recomposition, so every new maxDiscount is rebound to the same view.
    AndroidView(
        factory = { context -> createDiscountView(context) },
        modifier = modifier,
        update = { view -> bindMaxDiscount(maxDiscount, view) }
    )
}

private fun createDiscountView(context: Context): ProductDiscountView = ProductDiscountView(context)

private fun bindMaxDiscount(maxDiscount: ProductData, view: ProductDiscountView) {
    // Passing ignoreJson means item impressions coming from the view are dropped.
    // PriceEventHandler logs item impressions itself when the section is expanded, deduplicated
    // per item.
    view.setup(model = maxDiscount, impression = ::ignoreJson)
}

// 뷰에서 전달되는 로그 데이터는 여기서 사용하지 않는다.
private fun ignoreJson(@Suppress("UNUSED_PARAMETER") logJson: Any) {

}


/**
 * Sets only base discounts, guidance, status and price, and every optional list or text is null.
 */
@Preview(name = "MaxDiscountExpansion / basic", showBackground = true, widthDp = 360)
@Composable
private fun PriceMaxDiscountExpansionBasicPreview() {
    PriceMaxDiscountExpansion(
        maxDiscount = ProductData(
            baseDiscounts = listOf(
                previewDiscount(text = "카드 할인", priceText = "-2,000원"),
                previewDiscount(text = "쿠폰 할인", priceText = "-1,000원"),
            ),
            guidance = listOf(
                HighlightText2(text = "쿠폰 적용 시 최종가", color = "#777777"),
            ),
            status = previewStatus,
            isLeaderPriceSeller = false,
            maxDiscountPrice = previewMaxDiscountPrice,
            discountLimitText = null, multipleProductDiscounts = null, additionalDiscounts = null,
            extraDiscounts = null, creditCardDiscount = null, pricePerUnit = null,
        ),
    )
}

/**
 * Fills every discount list, the limit text and the card text, and uses the leader-seller flag, to
 * show the fullest layout.
 */
@Preview(name = "MaxDiscountExpansion / full", showBackground = true, widthDp = 360)
@Composable
private fun PriceMaxDiscountExpansionFullPreview() {
    PriceMaxDiscountExpansion(
        maxDiscount = ProductData(
            baseDiscounts = listOf(
                previewDiscount(text = "판매가 할인", priceText = "-9,250원"),
            ),
            discountLimitText = HighlightText2(text = "최대 5,000원 한도", color = "#777777"),
            multipleProductDiscounts = listOf(
                previewDiscount(text = "2개 이상 구매 시", priceText = "-3,000원"),
            ),
            additionalDiscounts = listOf(
                previewDiscount(text = "쿠폰 할인", priceText = "-1,500원"),
            ),
            maxDiscountPrice = previewMaxDiscountPrice,
            extraDiscounts = listOf(
                previewDiscount(text = "추가 할인", priceText = "-500원"),
            ),
            creditCardDiscount = HighlightText2(
                text = "제휴 카드 결합 시 최대 5% 추가 할인",
                color = "#333333",
            ),
            guidance = listOf(
                HighlightText2(text = "쿠폰 적용 시 최종가", color = "#777777"),
                HighlightText2(text = "카드 혜택은 결제 시 자동 적용", color = "#777777"),
            ),
            status = previewStatus,
            isLeaderPriceSeller = true,
            pricePerUnit = null,
        ),
    )
}

/**
 * Shared by both previews so that they differ only in their discount content.
 */
private val previewStatus = Status(code = 200, message = null, dMessage = "OK")

private val previewMaxDiscountPrice = MaxDiscountPrice(
    price = "38,660",
    buttonText = "최대할인가",
    text = "최대할인가",
    priceUnit = "원",
    priceColor = "#FF0038",
    optPrice = null,
    discountPercent = "19%",
    extraDiscountText = null,
    hideFinalDscPrc = false,
)

/**
 * logData is always null here, so maxDiscountItemImpressions would return no records for this
 * sample data.
 */
private fun previewDiscount(text: String, priceText: String, priceColor: String = "#FF0038") = Discount(
    text = text,
    color = "#333333",
    attributes = null, highlightTextArray = null, iconUrl = null, link = null, logData = null,
    price = HighlightText2(
        text = priceText,
        color = priceColor,
    ),
)
