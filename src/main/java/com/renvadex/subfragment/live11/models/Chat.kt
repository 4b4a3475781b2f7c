/*
 * Holds one chat line's user, message and colours; only userColor can be reassigned.
 */
package com.renvadex.subfragment.live11.models

data class Chat(val user: String, var userColor: String, val message: String, val messageColor: String)
