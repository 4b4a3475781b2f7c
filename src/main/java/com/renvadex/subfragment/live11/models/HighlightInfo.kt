/*
 * Holds one read-only position in milliseconds, as a non-null Long.
 */
package com.renvadex.subfragment.live11.models

data class HighlightInfo (
        val positionInMs: Long
)
