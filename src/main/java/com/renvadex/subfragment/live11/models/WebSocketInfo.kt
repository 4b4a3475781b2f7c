/*
 * Holds a socket URL plus private and public subscribe destinations, all nullable.
 */
package com.renvadex.subfragment.live11.models

data class WebSocketInfo(
    val privateSubscribeDestination: String?,
    val publicSubscribeDestination: String?,
    val url: String?
)
