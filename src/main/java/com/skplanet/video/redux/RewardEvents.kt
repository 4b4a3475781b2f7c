/*
 * Reward actions: a left-time update carrying a Long, plus two singleton requests.
 */
package com.skplanet.video.redux

sealed class RewardEvents : SKPAdVideoAction {
    data class RewardProgressLeftTimeChanged(val leftTime: Long) : RewardEvents()
    object RequestedRewardOnProgress : RewardEvents()
    object RequestRewardPostback : RewardEvents()
}
