/*
 * Likes event settings; showCount defaults to -1, showDuration to 500.
 */
package com.renvadex.subfragment.live11.models

data class LikesModel(
    val eventType: String? = null,
    var showCount: Long = -1,
    var showDuration: Int = 500
)
