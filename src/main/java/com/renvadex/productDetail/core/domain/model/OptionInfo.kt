/*
 * Holds product options and answers selection queries over the item list of each option.
 */
package com.renvadex.productDetail.core.domain.model

data class OptionInfo(
    val options: List<Option> = emptyList(),
    val selectableOption: SelectableOption?= null,
    val isCard: Boolean = false,
    val apiInfo: ApiInfo? = null
){
    data class ApiInfo(val apiUrl: String?)

    /**
     * Scans every item of every option; false when options is empty.
     */
    fun hasSelectedDisabledItem(): Boolean {
        return options.any { option ->
            option.list.any { it.isSelectedAndDisabled }
        }
    }

    fun firstSelectedHasGroupOption(): Boolean {
        // Checks only the first selected item of the first option; false if there are no options
        // or no item is selected.
        return options.firstOrNull()?.list?.firstOrNull { it.isSelectedFlag }?.hasGroupProductOption ?: false
    }
}
