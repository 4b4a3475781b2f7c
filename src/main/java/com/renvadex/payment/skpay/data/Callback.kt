/*
 * Single-method interface receiving a numeric code and an optional string result.
 */
package com.renvadex.payment.skpay.data

fun interface Callback {
    fun onResponse(code: Int, result: String?)
}
