/*
 * Holds two public strings that Gson maps to the JSON keys authData and otp.
 */
package com.renvadex.payment.skpay.data.model.local;

import com.google.gson.annotations.SerializedName;

public class MyDataAuth {
    @SerializedName("authData")
    public String authData;

    @SerializedName("otp")
    public String otp;
}
