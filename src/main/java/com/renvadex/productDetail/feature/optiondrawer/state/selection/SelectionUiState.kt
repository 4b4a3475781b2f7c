/*
 * Models option selection as exactly one of Idle, Success or Error, so a `when` over it covers
 * every case.
 */
package com.renvadex.productDetail.feature.optiondrawer.state.selection

import com.renvadex.productDetail.core.ui.ErrorState
import com.renvadex.productDetail.core.ui.option.model.OptionModel

sealed interface SelectionUiState {
    object Idle : SelectionUiState

    data class Success(
        val options: List<OptionModel>,
        val isDisabledOption: Boolean,
        val groupProductUiState: GroupProductUiState?
    ) : SelectionUiState

    data class Error(val errorState: ErrorState) : SelectionUiState
}
