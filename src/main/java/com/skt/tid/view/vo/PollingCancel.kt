/*
 * Gson body carrying a transaction id and client id under the snake_case keys transaction_id and
 * client_id; toString renders them through TidStringBuilder as PollingCancel(transactionId=…,
 * clientId=…).
 */
package com.skt.tid.view.vo

import com.google.gson.annotations.SerializedName
import com.skt.tid.TidStringBuilder

data class PollingCancel(
    @SerializedName("transaction_id") private val transactionId: String,
    @SerializedName("client_id") private val clientId: String
) {

    override fun toString(): String {
        return TidStringBuilder.startBuilder("PollingCancel(transactionId=")
            .append(transactionId)
            .append(", clientId=")
            .append(clientId)
            .append(')')
            .toString()
    }
}
