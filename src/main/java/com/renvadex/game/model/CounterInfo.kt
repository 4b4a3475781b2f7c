/*
 * Serializable record of reward, progress and discovery counters, plus optional resources and a
 * completion URL.
 */
package com.renvadex.game.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx decoding accepts missing keys; lastPageNo defaults to
 * -1, not 0.
 */
@Serializable
data class CounterInfo(
    val randomMax: Int = 0,
    var curReward: Int = 0,
    var maxReward: Int = 0,
    var lastPageNo: Int = -1,
    var progressCount: Int = 0,
    var discoverCount: Int = 0,
    val resources: Resources? = null,
    val completeUrl: String? = null
)
