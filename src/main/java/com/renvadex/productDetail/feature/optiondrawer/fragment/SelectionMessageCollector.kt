/*
 * Shows an alert through AlertHelper when the state asks for one, then sends OnClearAlert so the
 * flag is reset. States with shouldShowAlert false send nothing back.
 */
package com.renvadex.productDetail.feature.optiondrawer.fragment

import com.renvadex.productDetail.feature.optiondrawer.event.OptionDrawerAction
import com.renvadex.productDetail.feature.optiondrawer.state.selection.AlertUiState
import com.renvadex.util.AlertHelper
import kotlinx.coroutines.flow.FlowCollector

class SelectionMessageCollector(
    private val fragment: OptionSelectionFragment
) : FlowCollector<AlertUiState> {
    override suspend fun emit(alert: AlertUiState) {
        if (alert.shouldShowAlert) {
            AlertHelper(fragment.context, alert.message).showIfActivity(fragment.context)
            fragment.viewModel.handleEvent(OptionDrawerAction.OnClearAlert)
        }

    }
}
