/*
 * Pairs a required label text with an optional image URL.
 */
package com.renvadex.productDetail.core.domain.model

data class Flag(
    val text: String,
    val imageUrl: String?
)
