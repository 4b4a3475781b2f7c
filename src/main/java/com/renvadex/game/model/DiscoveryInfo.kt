/*
 * Serializable discovery state whose completion is read from a Y flag string.
 */
package com.renvadex.game.model

import kotlinx.serialization.Serializable

@Serializable
data class DiscoveryInfo(
    var completeYn: String? = null,
    var curReward: String? = null,
    var maxReward: String? = null,
    val detectPercent: Int = 10,
    val resources: Resources? = null,
    val completeUrl: String? = null,
    val findMarkList: MutableList<Int> = mutableListOf()
) {
    /**
     * Only an exact "Y" counts; null or any other value means incomplete.
     */
    val isComplete: Boolean get() = completeYn == "Y"
}
