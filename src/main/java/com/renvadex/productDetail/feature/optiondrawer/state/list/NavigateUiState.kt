/*
 * Tells the list screen whether to open option selection, and carries the OptionSelectionEntry it
 * should open with.
 */
package com.renvadex.productDetail.feature.optiondrawer.state.list

import com.renvadex.productDetail.core.domain.model.OptionSelectionEntry

data class NavigateUiState(
    val shouldNavigateToOptionSelection: Boolean = false,
    val optionSelectionEntry: OptionSelectionEntry = OptionSelectionEntry()
)
