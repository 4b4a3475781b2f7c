/*
 * Maps a response giving an allowPinless flag and, under the medium key, an AuthenticationMethod.
 */
package com.renvadex.payment.skpay.auth.data;

import com.renvadex.vendor.json.internal.bind.model.annotation.JsonField;

public class ResPaymentAuthenticateMethods {

    @JsonField("allowPinless")
    public boolean allowPinless;

    @JsonField("medium")
    public AuthenticationMethod authenticationMethod ;

}
