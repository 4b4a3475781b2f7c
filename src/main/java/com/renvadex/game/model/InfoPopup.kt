/*
 * Serializable popup settings where every field may be omitted and defaults to null.
 */
package com.renvadex.game.model

import kotlinx.serialization.Serializable

@Serializable
data class InfoPopup(
    val btnText: String? = null,
    val imgUrl: String? = null,
    val useYn: String? = null
)
