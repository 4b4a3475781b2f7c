/*
 * Closed set of option drawer actions: some carry a payload such as a stock number, a selection
 * entry or a JSON object, and the rest are payload-free singletons. Because the interface is
 * sealed, a when over it can cover every case without an else branch.
 */
package com.renvadex.productDetail.feature.optiondrawer.event

import com.renvadex.productDetail.core.domain.model.OptionListEntry
import com.renvadex.productDetail.core.domain.model.OptionSelectionEntry
import org.json.JSONObject

sealed interface OptionDrawerAction {

    /**
     * Data class equality compares both the entry and the group flag, so two navigations are
     * unequal if either one differs.
     */
    data class NavigateToOptionList(val optionListEntry: OptionListEntry, val isGroupProduct: Boolean, ) : OptionDrawerAction

    data class OnUpdateSmartOption(val stockNo: Long) : OptionDrawerAction

    data class OnUpdateOptionSelection(val optionSelectionEntry: OptionSelectionEntry) : OptionDrawerAction

    data class OnUpdatePdp(val jsonObject: JSONObject) : OptionDrawerAction

    data class OnShowAlert(val message: String) : OptionDrawerAction

    data object AddOrderItem : OptionDrawerAction

    data object OnNavigateToOrderDrawer : OptionDrawerAction

    data object OnClearAlert : OptionDrawerAction

    data object OnClearNavigateUiState : OptionDrawerAction

    data object OnClearSmartOptionUiState : OptionDrawerAction

    data object OnClearPdpUiState : OptionDrawerAction

    data object OnRetry : OptionDrawerAction
}
