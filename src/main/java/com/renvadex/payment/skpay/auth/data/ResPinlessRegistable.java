/*
 * Maps a response whose medium key holds an AuthenticationMethod.
 */
package com.renvadex.payment.skpay.auth.data;

import com.renvadex.vendor.json.internal.bind.model.annotation.JsonField;

public class ResPinlessRegistable {

    @JsonField("medium")
    public AuthenticationMethod medium;

}
