/*
 * Data class pairing a nullable event type with a nullable list of ShowHostItemModel entries.
 */
package com.renvadex.subfragment.live11.models

data class ShowHostModel(
    val eventType: String?,
    val list: List<ShowHostItemModel>?
)
