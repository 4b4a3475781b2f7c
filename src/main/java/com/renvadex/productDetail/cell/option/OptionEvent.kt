/*
 * Exposure and click events for an option item, located by option index and item index.
 */
package com.renvadex.productDetail.cell.option

sealed interface OptionEvent {
    data class ItemExposed(val optionIndex: Int, val itemIndex: Int) : OptionEvent
    data class ItemClicked(val optionIndex: Int, val itemIndex: Int) : OptionEvent
}
