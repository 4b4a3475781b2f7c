/*
 * Gson-mapped card record that keeps the card number as four separate nullable string parts, with
 * expiry month and year also as nullable strings and statusCode as an Int.
 */
package com.renvadex.payment.skpay.data.model.local

import com.google.gson.annotations.SerializedName

data class Card (
    @SerializedName("cardNumber1")       val cardNumber1 : String?,
    @SerializedName("cardNumber2")       val cardNumber2 : String?,
    @SerializedName("cardNumber3")       val cardNumber3 : String?,
    @SerializedName("cardNumber4")       val cardNumber4 : String?,
    @SerializedName("month")             val month : String?,
    @SerializedName("year")              val year : String?,
    @SerializedName("statusCode")        val statusCode : Int = 0
)
