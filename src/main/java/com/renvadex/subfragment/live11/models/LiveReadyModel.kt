/*
 * Immutable data holder for nullable strings plus a nullable Long startAt and a remaining-text
 * string.
 */
package com.renvadex.subfragment.live11.models

data class LiveReadyModel(
        val eventType: String?,
        val playbackUrl: String?,
        val title: String?,
        val description: String?,
        val startAt: Long?,
        val remainText: String?
)
