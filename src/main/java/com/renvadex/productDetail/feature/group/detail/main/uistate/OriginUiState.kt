/*
 * Origin text row state, hidden by default because enabled starts false.
 */
package com.renvadex.productDetail.feature.group.detail.main.uistate

data class OriginUiState(
    override val enabled: Boolean = false,
    val originText: String = ""
) : ProductUiState
