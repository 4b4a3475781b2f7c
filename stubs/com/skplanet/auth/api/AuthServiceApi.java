// Stand-in for the auth API client of the ad SDK (generated from the auth server's API, served by no
// registry): the one Retrofit call the tree makes.
package com.skplanet.auth.api;

import com.skplanet.auth.model.V4CreateAuthResponse;
import com.skplanet.auth.model.V4Identifier;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthServiceApi {
  /** Creates a session token for the app, device and ad id of the identifier. */
  @POST("v4/auths")
  Single<V4CreateAuthResponse> createAuth(@Body V4Identifier identifier);
}
