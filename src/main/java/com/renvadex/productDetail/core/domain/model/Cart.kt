/*
 * Holds a required web view URL with an optional height and toast text.
 */
package com.renvadex.productDetail.core.domain.model

data class Cart(
    val webViewUrl: String,
    val webViewHeight: Int?,
    val toast: String?
)
