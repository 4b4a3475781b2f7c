/*
 * Gson-mapped shape of one reward entry, read from snake_case JSON keys: amount, event type with a
 * legacy integer copy, a free extra map, the rewarded resource, and a transaction id and reward
 * period that may be absent.
 */
package com.skplanet.skpad.benefit.core.reward.domain.model

import com.google.gson.annotations.SerializedName
import com.skplanet.skpad.benefit.core.models.Event

data class BaseRewardData(
    @SerializedName("amount") val amount: Int,
    @SerializedName("event_type") val eventType: Event.Type,
    @SerializedName("event_type_deprecated") val eventTypeDeprecated: Int,
    @SerializedName("extra") val extra: Map<Any, Any>,
    @SerializedName("resource") val resource: Resource,
    @SerializedName("transaction_id") val transactionId: String?,
    @SerializedName("reward_period") val rewardPeriod: Int?,
) {
    data class Resource(
        @SerializedName("id") val id: String,
        @SerializedName("type") val type: Type,
    ) {
        /**
         * Gson reads these constants from the JSON strings "0", "1" and "4" named in
         * SerializedName, so codes 2 and 3 have no matching constant.
         */
        enum class Type {
            @SerializedName("0") AD,

            @SerializedName("1") ARTICLE,

            @SerializedName("4") FEED,
        }
    }
}
