/*
 * Turns the app detail model into the title cell's display state, or null when the detail has no
 * non-blank title. map builds the plain title text first, adding an origin suffix, then passes it
 * to buildProductTitle, which puts a styled head product name in front. Brand fields are read from
 * BrandTitle, with blank strings mapped to null. Rating and review text are filled only when a
 * review count text exists.
 */
package com.renvadex.productDetail.cell.title

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.domain.model.BrandTitle
import com.renvadex.productDetail.core.domain.model.OriginInfo
import com.renvadex.productDetail.core.domain.model.TextMessage
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil

object TitleStateMapper {

    private const val BRAND_TITLE_DEFAULT_COLOR = "#111111"
    private const val HEAD_PRODUCT_NAME_DEFAULT_COLOR = "#0b83e6"

    /**
     * 상품명 빌드 — headPrdNm (있으면) 뒤에 공백을 두고, title 을 black
     * [androidx.compose.ui.text.SpanStyle] 로 append.
     */
    private fun buildProductTitle(headPrdNm: TextMessage?, title: String): AnnotatedString = buildAnnotatedString {
        if (headPrdNm != null) {
            val headPrdNmAnnotated = CountdownTextUtil.buildAnnotatedString(
                highlight = headPrdNm,
                defaultColor = HEAD_PRODUCT_NAME_DEFAULT_COLOR,
            )
            // A null result appends neither the prefix nor its trailing space, so the title never
            // starts with a stray space.
            if (headPrdNmAnnotated != null) {
                append(headPrdNmAnnotated)
                append(" ")
            }
        }
        withStyle(
            SpanStyle(
                color = ProductDetailColors.black,
            ),
        ) {
            append(title)
        }
    }

    private fun formatOriginInfo(originInfo: OriginInfo?): String? {
        // Both title and message must be non-blank, or there is no suffix at all.
        val t = originInfo?.title?.takeIf { it.isNotBlank() } ?: return null
        val m = originInfo.message?.takeIf { it.isNotBlank() } ?: return null
        return "($t: $m)"
    }

    /** `brandTitle.name` (`TextMessage`) -> AnnotatedString (기본 색상 fallback). */
    private fun mapBrandName(brandTitle: BrandTitle): AnnotatedString? {
        val tm = brandTitle.name ?: return null
        // A blank name gives null, so it does not count toward hasBrandRow.
        if (tm.text.isNullOrBlank()) return null
        return CountdownTextUtil.buildAnnotatedString(tm, defaultColor = BRAND_TITLE_DEFAULT_COLOR)
    }

    /** storeName 이 비어 있지 않고 link 가 있을 때만 chevron 표시. */
    private fun resolveShowLinkChevron(brandTitle: BrandTitle?): Boolean {
        // The chevron needs a non-blank store name and a non-null link together.
        if (brandTitle?.storeName.isNullOrBlank()) return false
        return brandTitle?.link != null
    }

    fun map(appDetailData: AppDetailData): TitleUiState? {
        val detail = appDetailData.appDetail
        val baseTitle = detail.title?.takeIf { it.isNotBlank() } ?: return null
        val originSuffix = formatOriginInfo(detail.originInfo)
        // For example, base "Shoes" with origin title "Origin" and message "Korea" gives "Shoes
        // (Origin: Korea)".
        val rawTitle = if (originSuffix != null) "$baseTitle $originSuffix" else baseTitle
        val brandTitle = detail.brandTitle
        val reviewCount = detail.getReviewCountText()

        val productTitle = buildProductTitle(detail.headPrdNm, rawTitle)

        // Rating is set only alongside review text; a missing or non-numeric satisfy becomes 0.0,
        // not null, so the rating row still shows.
        return TitleUiState(
            title = productTitle,
            subtitle = detail.advrtStmt.takeIf { !it.isNullOrBlank() },
            brandName = brandTitle?.let { mapBrandName(it) },
            brandIconUrl = brandTitle?.iconUrl?.takeIf { it.isNotBlank() },
            sellerName = brandTitle?.storeName?.takeIf { it.isNotBlank() },
            showLinkChevron = resolveShowLinkChevron(brandTitle),
            rating = reviewCount?.let { detail.satisfy?.toDoubleOrNull() ?: 0.0 },
            reviewCountText = reviewCount?.let { "리뷰 ${it}건" },
            showSellerReviewEvent = detail.sellerReviewEvent != null,
        )
    }
}
