/*
 * Serializable response pairing an optional payload with a status code that must be present.
 */
package com.renvadex.game.model

import kotlinx.serialization.Serializable

@Serializable
data class OpenDealResponse(
    val payload: Payload? = null,
    val statusCode: OpenDealStatus
)
