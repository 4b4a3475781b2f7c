/*
 * Gson-mapped reply carrying reward entries from the "rewards" JSON array.
 */
package com.skplanet.skpad.benefit.core.reward.domain.model

import com.google.gson.annotations.SerializedName

data class IssueBaseRewardResponse(
    @SerializedName("rewards") val rewards: List<BaseRewardData>
)
