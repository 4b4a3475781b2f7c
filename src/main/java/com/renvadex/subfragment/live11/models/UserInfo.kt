/*
 * Groups a user's nickname, auth flag, change URL and alarm settings; only nickname is
 * reassignable, and every field may be null.
 */
package com.renvadex.subfragment.live11.models

data class UserInfo(
    var nickname: String?,
    val authYn: String?,
    val nicknameChangeUrl: String?,
    val alarm: Alarm?,
    val channelAlarm: ChannelAlarm?
)
