/*
 * Request body for the authenticate call, pairing an authorizationGrant and an
 * additionalAuthenticationToken with a nested UserAgent object.
 */
package com.renvadex.payment.skpay.auth.data;

import com.renvadex.vendor.json.internal.bind.model.annotation.JsonField;

public class ReqAuthenticate {

    @JsonField("authorizationGrant")
    public String authorizationGrant;

    @JsonField("additionalAuthenticationToken")
    public String additionalAuthenticationToken;

    @JsonField("userAgent")
    public UserAgent userAgent;

}
