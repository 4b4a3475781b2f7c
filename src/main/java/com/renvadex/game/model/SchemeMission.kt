/*
 * Holds one mission's settings as a serializable data class; every property has a default, so keys
 * missing from decoded input fall back to null, false, "CLOVER" or "timer".
 */
package com.renvadex.game.model

import kotlinx.serialization.Serializable

/**
 * Only isBusy, gameType and isRequest are var, so these three can change after decoding while the
 * rest stay fixed.
 */
@Serializable
data class SchemeMission(
    var isBusy: Boolean = false,
    val url: String? = null,
    val type: String? = null,
    val completeUrl: String? = null,
    val counterInfo: CounterInfo? = null,
    var gameType: String = "CLOVER",
    val missionType: String = "timer",
    val returnUrl: String? = null,
    val timerInfo: TimerInfo? = null,
    var isRequest: Boolean = false,
    val discoveryInfo: DiscoveryInfo? = null,
    val achieveInfo: AchieveInfo? = null,
    val resources: Resources? = null,
    val popupUrl: String? = null,
    val completeCondition: CompleteCondition? = null,
    val startTooltip: String? = null
)
