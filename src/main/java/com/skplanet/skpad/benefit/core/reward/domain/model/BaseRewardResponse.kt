/*
 * Gson-mapped reply with the received reward count and the "pb_url" string.
 */
package com.skplanet.skpad.benefit.core.reward.domain.model

import com.google.gson.annotations.SerializedName

data class BaseRewardResponse(
    @SerializedName("reward_received") val rewardReceived: Int,
    @SerializedName("pb_url") val pbUrl: String,
)
