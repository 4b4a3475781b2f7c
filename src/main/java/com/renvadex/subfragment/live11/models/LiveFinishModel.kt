/*
 * Immutable data holder for four nullable strings: event type, playback URL, title and
 * description.
 */
package com.renvadex.subfragment.live11.models

data class LiveFinishModel(
    val eventType: String?,
    val playbackUrl: String?,
    val title: String?,
    val description: String?
)
