/*
 * Event payload with a type, title and description, all nullable.
 */
package com.renvadex.subfragment.live11.models

data class KickUserModel(
    val eventType: String?,
    val title: String?,
    val description: String?
)
