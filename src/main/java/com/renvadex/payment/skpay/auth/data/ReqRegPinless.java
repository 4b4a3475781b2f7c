/*
 * Request body for registering pinless device authorization; every field, userAgent included, is a
 * flat string, unlike the nested UserAgent in ReqAuthenticate.
 */
package com.renvadex.payment.skpay.auth.data;

import com.renvadex.vendor.json.internal.bind.model.annotation.JsonField;

public class ReqRegPinless {

    @JsonField("authorizationSeed")
    public String authorizationSeed;

    @JsonField("userAgent")
    public String userAgent;

    @JsonField("type")
    public String type;

    @JsonField("authenticatedToken")
    public String authenticatedToken;

    @JsonField("publicKey")
    public String publicKey;

}
