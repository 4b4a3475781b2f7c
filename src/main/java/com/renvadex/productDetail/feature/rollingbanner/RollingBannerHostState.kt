/*
 * Holds optional banner content, a gate flag and a presentation key, which default to null, false
 * and 0.
 */
package com.renvadex.productDetail.feature.rollingbanner

data class RollingBannerHostState(
    val content: RollingBannerUiState? = null,
    val gateOpen: Boolean = false,
    val presentationKey: Int = 0,
)
