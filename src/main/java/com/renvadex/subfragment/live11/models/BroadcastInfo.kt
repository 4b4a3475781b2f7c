/*
 * Groups a broadcast's number, type and related URLs; every property is nullable and mutable, so
 * callers must handle missing values.
 */
package com.renvadex.subfragment.live11.models

data class BroadcastInfo(
    var appendLikeUrls: List<String>?,
    var broadcastNo: Long?,
    var logoLinkUrl: String?,
    var sendChatUrl: String?,
    var sendLikeUrl: String?,
    var shareUrl: String?,
    var type: String?,
    var playbackUrl: String?,
    var webUrl:String?,
    var replayContentsUrl:String?,
    var recentChatsUrl:String?,
    var swipeUrl: String?
)
