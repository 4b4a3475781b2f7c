/*
 * Serializable timer settings: duration defaulting to 60, start condition, and mutable
 * scroll-alert state.
 */
package com.renvadex.game.model

import kotlinx.serialization.Serializable

@Serializable
data class TimerInfo(
    val timer: Int = 60,
    val timerStartCondition: String = "",
    var timerScrollAlertCount: Int = 0,
    var enableScrollAlert: Boolean = true
)
