/*
 * Models two optional exit-confirmation messages for kotlinx serialization, each with a title plus
 * optional JSON description and log data.
 */
package com.renvadex.review.data

import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class ReviewExitConfirmMessage(
    val notCompleteMessage: Message? = null,
    val tempSaveMessage: Message? = null,
) {
    @Serializable
    data class Message(
        val title: String,
        @Serializable(with = JsonObjectSerializer::class)
        val description: JSONObject? = null,
        @Serializable(with = JsonObjectSerializer::class)
        val logData: JSONObject? = null,
    )
}
