/*
 * Pairs a background color with an untyped list of text blocks.
 */
package com.renvadex.productDetail.core.domain.model

data class ImageOverlayMessages(
    val backgroundColor: String?,
    val textBlocks: List<*>
)
