/*
 * Serializable option payload holding an option list, a selectable option and a card flag, each of
 * which may be null.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkOptionInfo(
    val options: List<NetworkOption>?,
    val selectableOption: NetworkSelectableOption?,
    val isCard: Boolean?,
)
