/*
 * Closed set of option drawer events: header and body row clicks carry expand info or a stock
 * number, an alert carries its message, and the rest carry nothing.
 */
package com.renvadex.productDetail.feature.optiondrawer.event

import com.renvadex.productDetail.core.domain.model.ExpandInfo

sealed interface OptionDrawerEvent {

    data class OnHeaderItemClick(val expandInfo: ExpandInfo) : OptionDrawerEvent

    data class OnBodyItemClick(val stockNo: Long) : OptionDrawerEvent

    data class OnShowAlert(val message: String) : OptionDrawerEvent

    object OnClearAlert : OptionDrawerEvent
    object OnDismiss : OptionDrawerEvent
    object OnRetry : OptionDrawerEvent
}
