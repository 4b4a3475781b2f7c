/*
 * Pairs an integer result code with a string payload; both fields are reassignable.
 */
package com.renvadex.payment.skpay.data

data class ResultData (
        var code : Int,
        var data: String
)
