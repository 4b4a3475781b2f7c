/*
 * Holds serializable achievement state, from which canBackHome is derived using completeYn and
 * earlyReturn.
 */
package com.renvadex.game.model

import kotlinx.serialization.Serializable

@Serializable
data class AchieveInfo (
    val resources: Resources? = null,
    val completeUrl: String? = null,
    var curReward: String?     = null,
    var maxReward: String?     = null,
    var completeYn: String?    = null,
    val showBadge: Boolean     = true,
    val earlyReturn: Boolean   = false,
    val completionType: String? = null
) {
    /**
     * Only the exact string "Y" counts as complete; null, "y" or anything else is incomplete.
     */
    fun isComplete() = completeYn == "Y"
    val canBackHome: Boolean
        get() = isComplete() || earlyReturn
}
