/*
 * Immutable data holder pairing a nullable event type with a nullable playback URL.
 */
package com.renvadex.subfragment.live11.models

data class LiveLastBroadcastModel(
    val eventType: String?,
    val playbackUrl: String?)
