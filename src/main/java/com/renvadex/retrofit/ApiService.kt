/*
 * Declares the Retrofit endpoints that ApiClient calls. Each takes a full URL through @Url: GET as
 * a Call or Single, a streamed download, JSON POST and PUT, and a form POST.
 */
package com.renvadex.retrofit

import io.reactivex.Single
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * API 서비스 인터페이스
 *
 * - API 응답은 기존 설정(euc-kr/utf-8)에 따라 자동 변환됩니다.
 */
interface ApiService {
    @GET
    fun getText(@Url url: String): Call<String>

    @GET
    fun observeGet(@Url url: String): Single<String>

    @GET
    @Streaming
    fun downloadStream(@Url url: String): Call<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST
    fun postJson(@Url url: String, @Body body: String): Call<String>

    @Headers("Content-Type: application/json")
    @POST
    fun observePostJson(@Url url: String, @Body body: String): Single<String>

    @Headers("Content-Type: application/json")
    @PUT
    fun putJson(@Url url: String, @Body body: String): Call<String>

    @FormUrlEncoded
    @POST
    fun postForm(@Url url: String, @FieldMap fields: HashMap<String, String>): Call<String>
}
