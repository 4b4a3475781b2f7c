/*
 * Maps a JSON authentication medium, holding its type string and its uri.
 */
package com.renvadex.payment.skpay.auth.data;

import com.renvadex.vendor.json.internal.bind.model.annotation.JsonField;

public class AuthenticationMethod {

    @JsonField("type")
    public String type;

    @JsonField("uri")
    public String uri;

}
