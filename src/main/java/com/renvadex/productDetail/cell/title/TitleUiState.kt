package com.renvadex.productDetail.cell.title

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

/**
 * 상품 상세 타이틀 셀의 표시 상태.
 *
 * 브랜드/리뷰 관련 필드:
 * - [brandName] = `BrandTitle.name`
 * - [brandIconUrl]/[sellerName]/[showLinkChevron] = `BrandTitle.*`
 * - [showSellerReviewEvent] = `AppDetail.sellerReviewEvent` 존재 여부
 */
@Immutable
data class TitleUiState(
    val title: AnnotatedString,
    val subtitle: String?,
    val brandName: AnnotatedString? = null,
    val brandIconUrl: String? = null,
    val sellerName: String? = null,
    val showLinkChevron: Boolean = false,
    val rating: Double? = null,
    val reviewCountText: String? = null,
    val showSellerReviewEvent: Boolean = false,
) {
    /** 브랜드 아이콘/이름/판매자명 중 하나라도 있으면 브랜드 행 표시. */
    val hasBrandRow: Boolean get() = brandIconUrl != null || brandName != null || sellerName != null

    /** 리뷰 count 텍스트가 있으면 별점 + 리뷰 행 표시. */
    val hasReviewRating: Boolean get() = reviewCountText != null
}
