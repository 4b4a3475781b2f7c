/*
 * Holds one reward: its amount, the triggering event type in both typed and integer form, extra
 * data, the source resource and a transaction id.
 */
package com.skplanet.skpad.benefit.core.models

data class BaseReward(
    val amount: Int,
    val eventType: Event.Type?,
    val eventTypeDeprecated: Int?,
    val extra: Map<Any, Any>?,
    val resource: Resource?,
    val transactionId: String?
) {

    data class Resource(
        val id: String?,
        val type: Type?
    ) {

        enum class Type {
            AD, ARTICLE, FEED
        }

    }
}
