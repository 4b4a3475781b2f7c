/*
 * Nullable response fields: broadcast, user and WebSocket info, trace URLs, failure message,
 * minimum app version.
 */
package com.renvadex.subfragment.live11.models

data class Live11Response(
    val broadcastInfo: BroadcastInfo?,
    val userInfo: UserInfo?,
    val webSocketInfo: WebSocketInfo?,
    val traceUrls: List<String?>?,
    val failMessage: String?,
    val minimumSupportedAppVersion: MinimumSupportedAppVersion?
)
