/*
 * Immutable pair of a nullable event type and a nullable playback URL.
 */
package com.renvadex.subfragment.live11.models

data class LiveStartModel(
    val eventType: String?,
    val playbackUrl: String?)
