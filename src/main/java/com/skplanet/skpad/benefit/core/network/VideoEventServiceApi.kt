/*
 * Retrofit calls for fetching video ads and posting video events, each made against a full URL
 * passed in by the caller. Every method declares isAuthTokenRequired: false, so RetrofitFactory's
 * status-check interceptor adds the plain header map instead of the auth-token one and removes the
 * marker. Results are wrapped in Response so callers can read status and headers; under the
 * default interceptors, 400 and 500 arrive as ApiException errors instead.
 */
package com.skplanet.skpad.benefit.core.network

import com.skplanet.skpad.benefit.core.models.DirectVideoAd
import com.skplanet.skpad.benefit.core.models.VastVideoAd
import com.skplanet.skpad.benefit.core.video.domain.model.VideoPostBackResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 동영상 광고(이벤트) API
 *
 */
interface VideoEventServiceApi {

    //////////////////////
    //  Video Ad
    //////////////////////

    @GET
    @Headers(RetrofitFactory.AUTH_TOKEN_REQUIRED + ": " + RetrofitFactory.NEGATIVE)
    fun fetchVastVideo(@Url url: String): Single<Response<VastVideoAd>>

    @GET
    @Headers(RetrofitFactory.AUTH_TOKEN_REQUIRED + ": " + RetrofitFactory.NEGATIVE)
    fun fetchDirectVideo(@Url url: String): Single<Response<DirectVideoAd>>

    /**
     * 동영상 광고 로깅을 위해 호출한다.
     *
     * @param url
     */
    @GET
    @Headers(RetrofitFactory.AUTH_TOKEN_REQUIRED + ": " + RetrofitFactory.NEGATIVE)
    fun postToUrl(@Url url: String): Single<Response<Void>>

    /**
     * The body map is serialised by the Gson converter into a JSON object, matching the declared
     * Content-Type.
     */
    @POST
    @Headers(RetrofitFactory.AUTH_TOKEN_REQUIRED + ": " + RetrofitFactory.NEGATIVE,
        RetrofitFactory.CONTENT_TYPE + ": application/json")
    fun postToUrlWithRequestBody(@Url url: String,
                                 @Body body: Map<String, String>): Single<Response<Void>>

    /**
     * The params are sent form-encoded, and the reply body is parsed into VideoPostBackResponse.
     */
    @FormUrlEncoded
    @POST
    @Headers(RetrofitFactory.AUTH_TOKEN_REQUIRED + ": " + RetrofitFactory.NEGATIVE)
    fun postToUrlWithFields(@Url url: String,
                            @FieldMap params: Map<String, String>): Single<Response<VideoPostBackResponse>>
}
