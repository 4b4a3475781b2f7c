/*
 * Holds JSON-bound authentication state: device-auth and biometric flags, an authenticatedContext
 * string, a subtitle and the selected paymentMethodId, each field mapped to the key of the same
 * name.
 */
package com.renvadex.payment.skpay.auth.data;

import com.renvadex.vendor.json.internal.bind.model.annotation.JsonField;

public class AuthData {

    @JsonField("allowDeviceAuth")
    public boolean allowDeviceAuth;

    @JsonField("authenticatedContext")
    public String authenticatedContext;

    @JsonField("isCheckedDeviceAuth")
    public boolean isCheckedDeviceAuth;

    @JsonField("isRegBioAuth")
    public boolean isRegBioAuth;

    @JsonField("subTitle")
    public String subTitle;

    @JsonField("paymentMethodId")
    public String paymentMethodId;

}
