/*
 * Serializable option-selection and order-tray API URLs, both empty by default, plus an origin
 * flag.
 */
package com.renvadex.productDetail.core.domain.model

import java.io.Serializable

data class OptionSelectionEntry(
  val optionSelectionApiUrl: String = "",
  val orderTrayApiUrl: String = "",
  val isFromSelectableOption: Boolean = false
) : Serializable
