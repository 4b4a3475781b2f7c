/*
 * Holds six string fields filled from JSON through @JsonField keys; authContext is read from the
 * key "authenticatedContext", while every other field uses its own name as key.
 */
package com.renvadex.payment.skpay.data;

import com.renvadex.core.json.parser.model.field.annotation.JsonField;

public class AuthToken {

    @JsonField(value = "paymentInfo")
    public String paymentInfo;

    @JsonField(value = "authenticatedContext")
    public String authContext;

    @JsonField(value = "amr")
    public String amr;

    @JsonField(value = "publicKey")
    public String publicKey;

    @JsonField(value = "randomToken")
    public String randomToken;

    @JsonField(value = "userSerialNumber")
    public String userSerialNumber;
}
