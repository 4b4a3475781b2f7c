package com.renvadex.subfragment.live11.models

/**
 * Holds user and message text with their color strings; only userColor can change.
 */
data class Pin(
    val user: String,
    var userColor: String,
    val message: String,
    val messageColor: String
)
