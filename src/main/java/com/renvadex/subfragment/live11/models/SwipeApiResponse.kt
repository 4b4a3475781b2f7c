/*
 * Holds a background color, live and VOD init URLs, and a list of SwipeApiContent entries.
 */
package com.renvadex.subfragment.live11.models

data class SwipeApiResponse(
    val backgroundColor: String,
    val liveInitURL: String,
    val vodInitURL: String,
    val contents: List<SwipeApiContent>
)
