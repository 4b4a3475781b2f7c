/*
 * Holds mutable reward fields; leftTimeForReward defaults to -1, progress text size to 10sp.
 */
package com.skplanet.video.redux

data class RewardState(
    var leftTimeForReward: Long = -1L,
    var rewardProgressInnerTextSizeSp: Float = 10f,
    var requestedRewardOnProgress: Boolean = false,
)
