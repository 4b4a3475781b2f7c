/*
 * Flags whether to navigate to the option list or the order drawer, and carries the option list
 * entry data and whether the product is a group product.
 */
package com.renvadex.productDetail.feature.optiondrawer.state.selection

import com.renvadex.productDetail.core.domain.model.OptionListEntry

data class NavigateUiState(
    val shouldNavigateToOptionList: Boolean = false,
    val shouldNavigateToOrderDrawer: Boolean = false,
    val optionListEntry: OptionListEntry = OptionListEntry(), // 옵션 리스트 진입 정보
    val isGroupProduct: Boolean = false,
)
