/*
 * Serializable option list request settings; by default the border is shown and the request is not
 * from a selectable option.
 */
package com.renvadex.productDetail.core.domain.model

import java.io.Serializable

data class OptionListEntry constructor(
    val optionListApiUrl: String = "",
    val shouldShowBorder: Boolean = true,
    val isFromSelectableOption: Boolean = false
) : Serializable
