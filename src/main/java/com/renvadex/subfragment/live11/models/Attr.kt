/*
 * Holds mutable, nullable sound and vibrate flags.
 */
package com.renvadex.subfragment.live11.models

data class Attr(
        var sound: Boolean?,
        var vibrate: Boolean?
)
