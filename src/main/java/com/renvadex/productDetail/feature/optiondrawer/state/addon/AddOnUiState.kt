package com.renvadex.productDetail.feature.optiondrawer.state.addon

/**
 * The add-on rows in display order: each group's header followed by its items.
 */
data class AddOnUiState(
    val items: List<OptionAddOnState> = emptyList(),
)
