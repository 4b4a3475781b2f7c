/*
 * Serializable input options payload: one placeholder plus an optional item list, each item with
 * its own placeholder.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class InputOptionsResponse(
    val placeholder: String,
    val items: List<Item>?,
) {
    @Serializable
    data class Item(
        val name: String,
        val placeholder: String,
        val optItemNo: Long,
        val optClfCd: String,
    )
}
