/*
 * Effects the order bar emits for its host to carry out, such as showing a toast, asking for
 * login, opening option or order drawers, or navigating to an order page.
 */
package com.renvadex.productDetail.feature.orderbar

import com.renvadex.productDetail.core.domain.model.OptionSelectionEntry
import com.renvadex.productDetail.core.ui.uieffect.UiEffectBase
import kotlinx.coroutines.CompletableDeferred

/**
 * Sealed, so a when over these effects can be exhaustive without an else branch.
 */
sealed interface OrderBarAction: UiEffectBase {
    data class ShowToast(val message: String): OrderBarAction
    /**
     * The deferred is typed CompletableDeferred<*>, so any type argument is accepted.
     */
    data class RequestLogin(val deferred: CompletableDeferred<*>): OrderBarAction
    data class OpenOptionSelection(
        val fromGift: Boolean,
        val optionSelectionEntry: OptionSelectionEntry
    ): OrderBarAction
    data class OpenOrderDrawer(val fromGift: Boolean, val isGroupDetail: Boolean): OrderBarAction
    data class OpenSmartOptionDrawerJs(val isGift: Boolean): OrderBarAction
    data class NavigateToOrder(val url: String): OrderBarAction
}
