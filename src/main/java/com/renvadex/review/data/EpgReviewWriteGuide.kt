/*
 * Serializable model holding a list of option items, each carrying text, value, type and integer
 * validation.
 */
package com.renvadex.review.data

import kotlinx.serialization.Serializable

@Serializable
data class EpgReviewWriteGuide(
    val options: List<Item>
) {
    @Serializable
    data class Item(
        val text: String,
        val value: String,
        val type: String,
        val validation: Int
    )
}
