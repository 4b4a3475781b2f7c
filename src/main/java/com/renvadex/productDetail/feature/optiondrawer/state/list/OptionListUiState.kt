/*
 * Represents the option list screen as an error, an empty state or a loaded list with an optional
 * focus position. It is a closed set that a when expression can cover exhaustively.
 */
package com.renvadex.productDetail.feature.optiondrawer.state.list

import com.renvadex.productDetail.core.ui.ErrorState

sealed interface OptionListUiState {
    data class Error(
        val errorState: ErrorState
    ) : OptionListUiState

    object Empty : OptionListUiState

    data class Success(
        val optionListStates: List<OptionListState>,
        val focusPosition: Int?
    ) : OptionListUiState {
        /**
         * Lists compare element by element through OptionListState.equals, so only displayed
         * contents matter.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false

            if (optionListStates != other.optionListStates) return false
            if (focusPosition != other.focusPosition) return false

            return true
        }

        override fun hashCode(): Int {
            var result = optionListStates.hashCode()
            // A null focusPosition adds 0, the same as a focus at index 0, but equals still tells
            // the two apart.
            result = 31 * result + (focusPosition?.hashCode() ?: 0)
            return result
        }
    }
}
