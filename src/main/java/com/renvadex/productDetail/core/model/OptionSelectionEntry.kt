/*
 * Serializable holder for option-selection and order-tray API URLs plus a selectable-option flag,
 * all with defaults.
 */
package com.renvadex.productDetail.core.model

import java.io.Serializable

data class OptionSelectionEntry(
    val optionSelectionApiUrl: String = "",
    val orderTrayApiUrl: String = "",
    val isFromSelectableOption: Boolean = false
) : Serializable
