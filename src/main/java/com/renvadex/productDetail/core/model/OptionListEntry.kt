/*
 * Serializable holder for an option-list API URL and two display flags, all with defaults.
 */
package com.renvadex.productDetail.core.model

import java.io.Serializable

data class OptionListEntry(
    val optionListApiUrl: String = "",
    val shouldShowBorder: Boolean = true,
    val isFromSelectableOption: Boolean = false
) : Serializable
