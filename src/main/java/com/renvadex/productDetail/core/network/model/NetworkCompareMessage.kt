/*
 * Message model whose fields, including the NetworkHighlightText list, all accept null, so each
 * one needs a null check before use.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkCompareMessage(
    val backgroundColor: String?,
    val iconUrl: String?,
    val text: String?,
    val highlightTextArray: List<NetworkHighlightText>?
)
