/*
 * Renders the product detail title cell, TitleContent, in a series of Compose @Preview cases. Each
 * case builds its state with titlePreviewUiState and passes a no-op onEvent lambda, so taps in the
 * preview reach no handler. Each case sets only the arguments it names and leaves the rest to the
 * helper's defaults, so changing a default changes every preview that omits that argument. The
 * four group constants sort the cases into title, brand/seller, review and full sets, and most
 * cases render at 360dp, with 320dp cases for long names.
 */
package com.renvadex.productDetail.cell.title

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * [TitleContent] 다양한 조합 프리뷰.
 * - Title-only / Subtitle+Title / headPrdNm+origin / Long title
 * - Brand 단독 / Seller 단독 / Brand + Seller + chevron / ellipsis 콤보 (긴 Brand + 긴 Seller)
 * - 리뷰 / 리뷰 + 이벤트
 * - 풀 콤보
 */

private const val GROUP_TITLE = "상품명"
/**
 * Previews are grouped by exact string match, so renaming one constant's value splits or merges
 * its group in the preview pane.
 */
private const val GROUP_BRAND = "브랜드·셀러"
private const val GROUP_REVIEW = "리뷰"
private const val GROUP_FULL = "풀케이스"

/**
 * widthDp fixes the render width; 360 is the baseline here, and only the two ellipsis cases drop
 * to 320.
 */
@Preview(
    name = "title-only",
    group = GROUP_TITLE,
    showBackground = true,
    widthDp = 360,
)
@Composable
private fun TitleContentTitleOnlyPreview() {
    // Subtitle is nulled explicitly here, while the subtitle+title case omits it, so the subtitle
    // seen there comes entirely from the helper's default.
    TitleContent(
        uiState = titlePreviewUiState(subtitle = null),
        onEvent = {},
    )
}

@Preview(
    name = "headPrdNm+origin",
    group = GROUP_TITLE,
    showBackground = true,
    widthDp = 360,
)
@Composable
private fun TitleContentHeadAndOriginPreview() {
    // titlePreviewProductTitle is called with one, two or three strings across these previews;
    // this case passes three to show the head name and origin parts together.
    TitleContent(
        uiState = titlePreviewUiState(
            title = titlePreviewProductTitle(
                "2023년형 맥북 M2칩 삽입",
                "리퍼",
                "원산지:국내",
            ),
        ),
        onEvent = {},
    )
}

@Preview(
    name = "subtitle+title",
    group = GROUP_TITLE,
    showBackground = true,
    widthDp = 360,
)
@Composable
private fun TitleContentSubtitlePreview() {
    TitleContent(
        uiState = titlePreviewUiState(),
        onEvent = {},
    )
}

@Preview(
    name = "brand+seller+chevron",
    group = GROUP_BRAND,
    showBackground = true,
    widthDp = 360,
)
@Composable
private fun TitleContentBrandSellerChevronPreview() {
    // Only the cases that set showSellerInfoArrow = true show the chevron; brand-only and
    // seller-only leave the flag to the default.
    TitleContent(
        uiState = titlePreviewUiState(
            brandName = titlePreviewBrandName("푸마"),
            sellerName = "샘플스토어",
            showSellerInfoArrow = true,
        ),
        onEvent = {},
    )
}

@Preview(
    name = "brand-only",
    group = GROUP_BRAND,
    showBackground = true,
    widthDp = 360,
)
@Composable
private fun TitleContentBrandOnlyPreview() {
    TitleContent(
        uiState = titlePreviewUiState(
            brandName = titlePreviewBrandName("푸마"),
        ),
        onEvent = {},
    )
}

@Preview(
    name = "seller-only",
    group = GROUP_BRAND,
    showBackground = true,
    widthDp = 360,
)
@Composable
private fun TitleContentSellerOnlyPreview() {
    // No brand is passed and subtitle is nulled, so the seller name is the only extra text under
    // the title.
    TitleContent(
        uiState = titlePreviewUiState(
            subtitle = null,
            sellerName = "SAMPLEMALL",
        ),
        onEvent = {},
    )
}

@Preview(
    name = "short-seller+chevron",
    group = GROUP_BRAND,
    showBackground = true,
    widthDp = 360,
)
@Composable
private fun TitleContentShortSellerChevronPreview() {
    TitleContent(
        uiState = titlePreviewUiState(
            subtitle = null,
            brandName = titlePreviewBrandName("푸마"),
            sellerName = "예시몰",
            showSellerInfoArrow = true,
        ),
        onEvent = {},
    )
}

@Preview(
    name = "ellipsis-320",
    group = GROUP_BRAND,
    showBackground = true,
    widthDp = 320,
)
@Composable
private fun TitleContentBrandEllipsisPreview() {
    // A 13-character brand and a 20-character seller at the narrower 320dp width cover the long
    // brand plus long seller ellipsis combo listed in the header.
    TitleContent(
        uiState = titlePreviewUiState(
            subtitle = null,
            brandName = titlePreviewBrandName("일이삼사오육칠팔구십일이삼"),
            sellerName = "일이삼사오육칠팔구십일이삼사오육칠팔구십",
            showSellerInfoArrow = true,
        ),
        onEvent = {},
    )
}

@Preview(
    name = "full-360",
    group = GROUP_FULL,
    showBackground = true,
    widthDp = 360,
)
@Composable
private fun TitleContentFullPreview() {
    // Combines a two-part title, brand, seller with chevron, rating, review count and the
    // option-combination flag to check the whole cell at once.
    TitleContent(
        uiState = titlePreviewUiState(
            title = titlePreviewProductTitle(
                "2023년형 맥북 M2칩 삽입",
                "[오늘출발]",
            ),
            brandName = titlePreviewBrandName("푸마"),
            sellerName = "샘플스토어",
            showSellerInfoArrow = true,
            valueRating = 4.8,
            displayReviewCount = "리뷰 12,345건",
            isShowOptionCombination = true,
        ),
        onEvent = {},
    )
}

@Preview(
    name = "icon+brand+seller",
    group = GROUP_BRAND,
    showBackground = true,
    widthDp = 360,
)
@Composable
private fun TitleContentIconBrandSellerPreview() {
    // Only this case sets brandIconUrl, so it is the one place the brand row is previewed with an
    // icon.
    TitleContent(
        uiState = titlePreviewUiState(
            brandName = titlePreviewBrandName("브랜드:기저귀"),
            brandIconUrl = "https://example.com/brand-icon.png",
            sellerName = "샘플스토어",
            showSellerInfoArrow = true,
        ),
        onEvent = {},
    )
}

@Preview(
    name = "review+event",
    group = GROUP_REVIEW,
    showBackground = true,
    widthDp = 360,
)
@Composable
private fun TitleContentReviewEventPreview() {
    // Differs from the review case only by isShowOptionCombination = true, so comparing the two
    // isolates what that flag adds.
    TitleContent(
        uiState = titlePreviewUiState(
            subtitle = null,
            valueRating = 4.2,
            displayReviewCount = "리뷰 159,945건",
            isShowOptionCombination = true,
        ),
        onEvent = {},
    )
}

@Preview(
    name = "review",
    group = GROUP_REVIEW,
    showBackground = true,
    widthDp = 360,
)
@Composable
private fun TitleContentReviewPreview() {
    TitleContent(
        uiState = titlePreviewUiState(
            subtitle = null,
            valueRating = 4.2,
            displayReviewCount = "리뷰 159,945건",
        ),
        onEvent = {},
    )
}

@Preview(
    name = "minimal",
    group = GROUP_FULL,
    showBackground = true,
    widthDp = 360,
)
@Composable
private fun TitleContentMinimalPreview() {
    // Passes a single short title string and nulls the subtitle, checking the cell with as little
    // content as these previews use.
    TitleContent(
        uiState = titlePreviewUiState(
            title = titlePreviewProductTitle("상품명만"),
            subtitle = null,
        ),
        onEvent = {},
    )
}

@Preview(
    name = "long-title",
    group = GROUP_TITLE,
    showBackground = true,
    widthDp = 360,
)
@Composable
private fun TitleContentLongTitlePreview() {
    // A 30-character run plus a word checks how the title wraps at 360dp with no subtitle above
    // it.
    TitleContent(
        uiState = titlePreviewUiState(
            title = titlePreviewProductTitle(
                "일이삼사오육칠팔구십일이삼사오육칠팔구십일이삼사오육칠팔구십 상품명",
            ),
            subtitle = null,
        ),
        onEvent = {},
    )
}

@Preview(
    name = "full-ellipsis-320",
    group = GROUP_FULL,
    showBackground = true,
    widthDp = 320,
)
@Composable
private fun TitleContentFullEllipsisPreview() {
    // 상품명 + 긴 브랜드/셀러 ellipsis + 리뷰
    val uiState = titlePreviewUiState(
        title = titlePreviewProductTitle("일이삼사오육칠팔구십 상품명"),
        brandName = titlePreviewBrandName("일이삼사오육칠팔구십일이삼"),
        sellerName = "일이삼사오육칠팔구십일이삼사오육칠팔구십",
        showSellerInfoArrow = true,
        valueRating = 4.2,
        displayReviewCount = "리뷰 999건",
    )
    // Building the state first and passing it by name gives the same result as the inline form the
    // other previews use.
    TitleContent(uiState = uiState, onEvent = {})
}
