/*
 * Closed set of option selection events: a max-discount fetch carries a URL, a request body and a
 * product number, and an item click carries its entry.
 */
package com.renvadex.productDetail.feature.optiondrawer.event

import com.renvadex.productDetail.core.domain.model.OptionSelectionEntry

sealed interface OptionSelectionEvent {

    object OnClose : OptionSelectionEvent

    data class OnFetchMaxDiscount(val apiUrl: String, val requestBody: String, val prdNo: Long) :
        OptionSelectionEvent

    data class OnItemClick(val optionSelectionEntry: OptionSelectionEntry) : OptionSelectionEvent

    object OnRetry : OptionSelectionEvent
}
