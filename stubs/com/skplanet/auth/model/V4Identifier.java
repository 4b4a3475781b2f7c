// Stand-in for the auth API client of the ad SDK (served by no registry): who asks for a token.
package com.skplanet.auth.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class V4Identifier {
  @SerializedName("app_id")
  public String appId;
  @SerializedName("vd_id")
  public String vdId;
  @SerializedName("ifa")
  public String ifa;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof V4Identifier)) return false;
    V4Identifier that = (V4Identifier) o;
    return Objects.equals(appId, that.appId) && Objects.equals(vdId, that.vdId) && Objects.equals(ifa, that.ifa);
  }

  @Override
  public int hashCode() {
    return Objects.hash(appId, vdId, ifa);
  }
}
