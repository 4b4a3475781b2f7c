/*
 * Holds only the URL of an emblem image.
 */
package com.renvadex.productDetail.core.domain.model

data class EmblemImage(
    val imageUrl: String
)
