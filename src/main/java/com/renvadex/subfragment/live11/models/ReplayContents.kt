/*
 * Pairs a reassignable list of recent chats with a list of replay contents.
 */
package com.renvadex.subfragment.live11.models

data class ReplayContents(var recentChats: List<Chat>?, val replayContents: List<ReplayContent>?)
