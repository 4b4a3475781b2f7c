/*
 * Gson maps the JSON keys url and title onto these two strings.
 */
package com.renvadex.payment.skpay.data

import com.google.gson.annotations.SerializedName

data class WebInfo (
    @SerializedName("url")
    val url : String = "",
    @SerializedName("title")
    val title : String = ""
    )
