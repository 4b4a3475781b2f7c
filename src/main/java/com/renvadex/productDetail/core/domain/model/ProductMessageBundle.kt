/*
 * Wraps the rolling banner messages of a product page.
 */
package com.renvadex.productDetail.core.domain.model

data class ProductMessageBundle(
    val rollingBannerMessages: RollingBannerMessages
)
