/*
 * Reacts to navigation state from the option view model in one of two ways. It asks the shared
 * drawer view model to show the option list, or it toggles to the order drawer: it pops the parent
 * back stack when an entry named after OrderDrawerFragment is already there, and otherwise posts
 * an effect to open one. After every emission, whether or not it navigated, it sends
 * OnClearNavigateUiState so the view model can reset the handled flags.
 */
package com.renvadex.productDetail.feature.optiondrawer.fragment

import com.renvadex.productDetail.core.ui.drawer.DrawerEffect
import com.renvadex.productDetail.feature.optiondrawer.event.OptionDrawerAction
import com.renvadex.productDetail.feature.optiondrawer.state.selection.NavigateUiState
import com.renvadex.productDetail.feature.orderdrawer.OrderDrawerFragment
import com.renvadex.util.getBackStackEntries
import kotlinx.coroutines.flow.FlowCollector

class NavigationEventCollector(
    private val fragment: OptionSelectionFragment
) : FlowCollector<NavigateUiState> {
    override suspend fun emit(OptionNavigateUiState: NavigateUiState) {
        // The option list branch is checked first, so if both flags are set only the option list
        // is shown.
        if (OptionNavigateUiState.shouldNavigateToOptionList) {
            fragment.sharedDrawerViewModel.postEffect(
                DrawerEffect.NavigateOptionList(
                    optionListEntry = OptionNavigateUiState.optionListEntry,
                    shouldSetCurrentHeight = true,
                    shouldPopBackStack = false,
                    isGroupProduct = OptionNavigateUiState.isGroupProduct
                )
            )
        } else if (OptionNavigateUiState.shouldNavigateToOrderDrawer) {
            val backstackEntries = fragment.parentFragmentManager.getBackStackEntries()
            // OrderDrawer가 이미 백스택에 있으면 pop 하고, 없으면 새로 연다.
            val isOrderDrawerOn = backstackEntries.isNullOrEmpty().not() && backstackEntries?.any { it.name == OrderDrawerFragment::class.simpleName } == true
            if (isOrderDrawerOn) {
                fragment.parentFragmentManager.popBackStack()
            } else {
                // The new order drawer gets shouldPopBackStack = true, unlike the option list
                // effect above, which passes false.
                fragment.sharedDrawerViewModel.postEffect(DrawerEffect.NavigateOrderDrawer(shouldSetCurrentHeight = true, shouldPopBackStack = true))
            }
        }
        fragment.viewModel.handleEvent(OptionDrawerAction.OnClearNavigateUiState)
    }
}
