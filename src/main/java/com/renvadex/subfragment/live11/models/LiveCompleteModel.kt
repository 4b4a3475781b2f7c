/*
 * Event payload; vodInitURL, playbackUrl and the mutable isApi flag are its only non-null fields.
 */
package com.renvadex.subfragment.live11.models

data class LiveCompleteModel(
    val eventType: String?,
    val linkUrl: String?,
    val title: String?,
    val description: String?,
    val vodAvailability: Boolean?,
    val vodInitURL: String,
    val playbackUrl: String,
    var isApi: Boolean = false
)
