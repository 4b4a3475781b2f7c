/*
 * Holds input options decoded with kotlinx.serialization: one shared placeholder plus a nullable
 * list of items, each with its own name, placeholder and option identifiers.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkInputOptions(
    val placeholder: String,
    val items: List<Item>?
) {
    @Serializable
    data class Item(
        val name: String,
        val placeholder: String,
        val optItemNo: Long,
        val optClfCd: String
    ) {
        companion object
    }

    companion object
}
