/*
 * Wraps a single mutable, nullable memberNo that starts as null.
 */
package com.renvadex.payment.skpay.data.model.local

import com.google.gson.annotations.SerializedName

data class UserInfo (
    @SerializedName("memberNo")  var memberNo   : String? = null
)
