package com.skplanet.iam.oidc.data;

/** An answer of the IAM server that needs no FIDO operation: its result code and body. */
public class OidcRequestData {
    public String code;
    public String body;
}
