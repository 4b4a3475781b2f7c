/*
 * Maps a response whose additionalAuthentication key holds an AuthenticationMethod, stored in
 * authenticationMethod.
 */
package com.renvadex.payment.skpay.auth.data;

import com.renvadex.vendor.json.internal.bind.model.annotation.JsonField;

public class ResAdditionalAuthentication {

    @JsonField("additionalAuthentication")
    public AuthenticationMethod authenticationMethod ;

}
