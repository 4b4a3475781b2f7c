/*
 * Holds nullable alarm fields; on is the only mutable one.
 */
package com.renvadex.subfragment.live11.models

data class Alarm(
        var on: String?,
        val off: String?,
        val alarm: Boolean?
)
