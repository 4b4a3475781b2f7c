/*
 * Broadcast number, type and URL for one swipe entry, none nullable.
 */
package com.renvadex.subfragment.live11.models

data class Live11SwipeItem(
    val broadcastNo: String,
    val broadcastType: String,
    val url: String
)
