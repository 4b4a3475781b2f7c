/*
 * Pairs one product group with its selected flag and an Int click callback.
 */
package com.renvadex.productDetail.feature.group

import com.renvadex.productDetail.core.domain.model.ProductGroup

data class ProductGroupItemUiState(
    val productGroup: ProductGroup,
    val selected: Boolean,
    val onItemClick: (Int) -> Unit
)
