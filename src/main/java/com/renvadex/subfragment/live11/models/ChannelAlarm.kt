/*
 * Holds nullable on and off strings plus a nullable check flag.
 */
package com.renvadex.subfragment.live11.models

data class ChannelAlarm(
    val on: String?,
    val off: String?,
    val check: Boolean?
) {}
