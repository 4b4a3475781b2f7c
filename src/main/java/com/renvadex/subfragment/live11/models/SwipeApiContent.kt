/*
 * Pairs a broadcast number with its broadcast type, both required non-null strings.
 */
package com.renvadex.subfragment.live11.models

data class SwipeApiContent(
    val broadcastNo: String,
    val broadcastType: String
)
