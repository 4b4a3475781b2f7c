/*
 * Holds one pin event: its type, an optional pin and a mutable visibility flag.
 */
package com.renvadex.subfragment.live11.models

data class PinMessage(val eventType: String, val message: Pin?, var visible: Boolean?)
