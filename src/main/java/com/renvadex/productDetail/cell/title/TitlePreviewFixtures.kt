package com.renvadex.productDetail.cell.title

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

/**
 * ProductTitle / BrandName 프리뷰 전용 픽스처.
 */

private val ColorTitle = Color(0xFF111111)
/**
 * Fixed color used only for the headPrdNm part of the preview title.
 */
private val ColorHeadPrdNm = Color(0xFF0B83E6)  // headPrdNm 톤

/**
 * 타이틀 본문 AnnotatedString.
 *
 * @param text         기본 상품명.
 * @param headPrdNm    있을 때 상품명 앞에 붙는 파트.
 * @param originSuffix 있을 때 상품명 뒤에 공백과 함께 붙는 파트.
 */
fun titlePreviewProductTitle(
    text: String = "2023년형 맥북 M2칩 삽입",
    headPrdNm: String? = null,
    originSuffix: String? = null
): AnnotatedString = buildAnnotatedString {
    // When headPrdNm is non-null, even if empty, it gets its own color and a trailing space. For
    // example, "A" with text "B" and originSuffix "C" gives "A B C".
    if (headPrdNm != null) {
        withStyle(SpanStyle(color = ColorHeadPrdNm)) {
            append(headPrdNm)
        }
        append(" ")
    }
    withStyle(SpanStyle(color = ColorTitle)) {
        append(text)
        // The suffix shares the title color and is joined with one leading space.
        if (originSuffix != null) {
            append(" $originSuffix")
        }
    }
}

/** 브랜드명 — 텍스트 1색. */
fun titlePreviewBrandName(text: String): AnnotatedString =
    buildAnnotatedString {
        withStyle(SpanStyle(color = ProductDetailColors.gray900)) {
            append(text)
        }
    }

/** 프리뷰용 TitleUiState builder. */
fun titlePreviewUiState(
    title: AnnotatedString = titlePreviewProductTitle(),
    subtitle: String? = "Apple Korea 공인 리셀러",
    brandName: AnnotatedString? = null,
    brandIconUrl: String? = null,
    sellerName: String? = null,
    showLinkChevron: Boolean = false,
    rating: Double? = null,
    reviewCountText: String? = null,
    showSellerReviewEvent: Boolean = false,
): TitleUiState = TitleUiState(
    title = title,
    subtitle = subtitle,
    brandName = brandName,
    brandIconUrl = brandIconUrl,
    sellerName = sellerName,
    showLinkChevron = showLinkChevron,
    rating = rating,
    reviewCountText = reviewCountText,
    showSellerReviewEvent = showSellerReviewEvent,
)
