/*
 * Serializable holder of optional floating, info popup and Lottie URL data; absent keys decode as
 * null.
 */
package com.renvadex.game.model

import kotlinx.serialization.Serializable

@Serializable
data class Resources(
    val floating: Floating? = null,
    val infoPopup: InfoPopup? = null,
    val lottieUrl: String? = null
)
