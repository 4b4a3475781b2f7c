/*
 * Holds the group rows and the selected index, which default to empty and zero.
 */
package com.renvadex.productDetail.feature.group

data class ProductGroupUiState(
    val items: List<ProductGroupItemUiState> = listOf(),
    val selectedPosition: Int = 0,
)
