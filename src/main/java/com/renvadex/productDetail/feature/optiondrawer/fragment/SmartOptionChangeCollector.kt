/*
 * Pushes each new stock number into the shared popup browser's page script, but only while the
 * browser is visible and the number is not -1. The try/catch inside the script keeps a missing
 * page function from raising a script error.
 */
package com.renvadex.productDetail.feature.optiondrawer.fragment

import com.renvadex.popupbrowser.SinglePopupBrowserHolder
import com.renvadex.productDetail.feature.optiondrawer.state.selection.SmartOptionUiState
import kotlinx.coroutines.flow.FlowCollector

object SmartOptionChangeCollector : FlowCollector<SmartOptionUiState> {
    override suspend fun emit(SmartOptionUiState: SmartOptionUiState) {
        SinglePopupBrowserHolder.getInstance().apply {
            if (this.isBrowserVisible && SmartOptionUiState.stockNo != -1L) {
                browser?.executeScript("javascript:try{updateSmartOptionDetailPopup(${SmartOptionUiState.stockNo});}catch(e){}")
            }
        }
    }
}
