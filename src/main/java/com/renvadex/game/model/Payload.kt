/*
 * Serializable member data; omitted fields default to false flags and zero points.
 */
package com.renvadex.game.model

import kotlinx.serialization.Serializable

@Serializable
data class Payload(
    val certifiedMember: Boolean = false,
    val renvadexPayMember: Boolean = false,
    val point: Int = 0
)
