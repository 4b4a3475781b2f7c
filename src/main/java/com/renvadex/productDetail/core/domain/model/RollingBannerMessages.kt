/*
 * Groups rolling banner text blocks with an optional background color string.
 */
package com.renvadex.productDetail.core.domain.model

data class RollingBannerMessages(
    val backgroundColor: String?,
    val textBlocks: List<RollingBannerTextBlock>
)
