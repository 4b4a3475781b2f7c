/*
 * Holds the identity hint that AuthRequest serializes with Gson. Each SerializedName fixes a JSON
 * key: type, value and provider.
 */
package com.skplanet.iam.oidc.data;

import com.google.gson.annotations.SerializedName;

public class IdentityHint {
    @SerializedName("type")
    public String type;
    @SerializedName("value")
    public String value;
    @SerializedName("provider")
    public String provider;


    public IdentityHint(String type, String value, String provider) {
        this.type = type;
        this.value = value;
        this.provider = provider;
    }
}
