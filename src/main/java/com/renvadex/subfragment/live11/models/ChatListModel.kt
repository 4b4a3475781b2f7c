/*
 * Pairs a required event type with a nullable list of Chat messages.
 */
package com.renvadex.subfragment.live11.models

data class ChatListModel(val eventType: String, val messages: List<Chat>?) {

}
