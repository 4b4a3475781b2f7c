// Stand-in for the auth API client of the ad SDK (served by no registry): the token the server gives.
package com.skplanet.auth.model;

import com.google.gson.annotations.SerializedName;

public class V4CreateAuthResponse {
  @SerializedName("token")
  public String token;

  public String getToken() {
    return token;
  }
}
