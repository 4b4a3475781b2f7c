package com.skplanet.skpad.benefit.core.network

import com.skplanet.skpad.benefit.core.ad.domain.model.ConversionCheckResponse
import io.reactivex.Single
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * API
 *
 */
interface CampaignEventServiceApi {

    //////////////////////
    //  Reward
    //////////////////////

    /**
     * 리워드에 대한 결과를 서버에서 받기 위해 호출한다.
     *
     * @param url request URL
     */
    @GET
    @Headers(RetrofitFactory.AUTH_TOKEN_REQUIRED + ": " + RetrofitFactory.NEGATIVE)
    fun requestReward(@Url url: String): Single<Response<Void>>

    /**
     * 리워드에 대한 결과를 서버에서 받기 위해 호출한다.
     *
     * @param params form fields
     */
    @FormUrlEncoded
    @POST("rewards")
    @Headers(RetrofitFactory.AUTH_TOKEN_REQUIRED + ": " + RetrofitFactory.NEGATIVE)
    fun requestReward(@FieldMap params: Map<String, String>): Single<Response<Void>>

    /**
     * Reward event
     *
     * @param url request URL
     */
    @GET
    fun requestRewardEvent(@Url url: String): Single<Response<Void>>

    /**
     * terminal postback 을 서버에서 확인하기 위해 호출한다.
     *
     * @param url
     */
    @GET
    @Headers(RetrofitFactory.AUTH_TOKEN_REQUIRED + ": " + RetrofitFactory.NEGATIVE)
    fun requestConversionCheck(@Url url: String): Single<ConversionCheckResponse>

    //////////////////////
    //  Video Ad
    //////////////////////

    /**
     * 동영상 광고 로깅을 위해 호출한다.
     *
     * @param url
     */
    @GET
    @Headers(RetrofitFactory.AUTH_TOKEN_REQUIRED + ": " + RetrofitFactory.NEGATIVE)
    fun requestEventUrl(@Url url: String): Call<Void>

    /**
     * 광고 차단 명령을 서버에 요청한다.
     */
    @FormUrlEncoded
    @POST("block/ads")
    @Headers(RetrofitFactory.AUTH_TOKEN_REQUIRED + ": " + RetrofitFactory.NEGATIVE)
    fun requestBlockAds(@FieldMap params: Map<String, String>): Call<Void>
}
