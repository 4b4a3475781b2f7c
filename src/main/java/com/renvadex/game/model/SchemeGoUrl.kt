/*
 * Serializable URL record whose var flags and game fields can change after decoding; missing keys
 * take defaults.
 */
package com.renvadex.game.model

import kotlinx.serialization.Serializable

@Serializable
data class SchemeGoUrl(
    val url: String? = null,
    var isGameActive: Boolean = false,
    var showIcon: Boolean = false,
    var gameType: String? = null,
    var returnUrl: String? = null
)
