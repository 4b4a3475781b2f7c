/*
 * Bundles a title, an image URL and a click handler for one group product entry.
 */
package com.renvadex.productDetail.feature.optiondrawer.state.selection

data class GroupProductUiState(
    val title: CharSequence,
    val imageUrl: String,
    val onClick: () -> Unit
)
