/*
 * Gson-mapped user profile whose five string fields, including mdn and carriers, default to an
 * empty string rather than null when built in Kotlin.
 */
package com.renvadex.payment.skpay.data.model.local

import com.google.gson.annotations.SerializedName

data class User (

    @SerializedName("birthday")      val birthday    :   String = "",
    @SerializedName("gender")        val gender      :   String = "",
    @SerializedName("mdn")           val mdn         :   String = "",
    @SerializedName("carriers")      val carriers    :   String = "",
    @SerializedName("name")          val name        :   String = ""
)
