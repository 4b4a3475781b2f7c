/*
 * Serializable optional image, plus background colour and text for normal and completed states.
 */
package com.renvadex.game.model

import kotlinx.serialization.Serializable

@Serializable
data class Floating(
    val bgColor: String? = null,
    val completeBgColor: String? = null,
    val imgUrl: String? = null,
    val text: String? = null,
    val completeText: String? = null
)
