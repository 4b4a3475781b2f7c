/*
 * Gson body carrying a transaction id and status under the keys transaction_id and status;
 * toString renders them through TidStringBuilder as PollingConfirm(transactionId=…, status=…).
 */
package com.skt.tid.view.vo

import com.google.gson.annotations.SerializedName
import com.skt.tid.TidStringBuilder

data class PollingConfirm(
    @SerializedName("transaction_id") private val transactionId: String,
    @SerializedName("status") private val status: String
) {

    override fun toString(): String {
        return TidStringBuilder.startBuilder("PollingConfirm(transactionId=")
            .append(transactionId)
            .append(", status=")
            .append(status)
            .append(')')
            .toString()
    }
}
