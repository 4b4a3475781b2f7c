/*
 * Turns the product detail's notice banner into the banner cell's UI state, returning null when
 * there is no banner or its title text can't be built.
 */
package com.renvadex.productDetail.cell.noticebanner

import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors
import com.renvadex.productDetail.core.ui.compose.util.ColorUtils2
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil

/**
 * 공지 배너 위젯 상태 매핑.
 *
 * 배너가 없거나 제목 텍스트를 만들 수 없으면 null.
 */
internal object NoticeBannerStateMapper {

    fun map(appDetailData: AppDetailData): NoticeBannerUiState? {
        val banner = appDetailData.appDetail.noticeBanner ?: return null
        // The title is built with "#000000" passed as its color argument, and a null result drops
        // the whole banner rather than showing it untitled. ProductDetailColors.white is handed to
        // colorValueOrDefault as the background fallback.
        val titleText = CountdownTextUtil.buildAnnotatedString(banner.titleText, "#000000") ?: return null
        return NoticeBannerUiState(
            iconUrl = banner.iconUrl,
            titleText = titleText,
            backgroundColor = ColorUtils2.colorValueOrDefault(banner.backgroundColor, ProductDetailColors.white),
        )
    }
}
