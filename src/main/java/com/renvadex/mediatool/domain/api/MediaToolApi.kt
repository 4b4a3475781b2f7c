/*
 * Declares the media tool's Retrofit calls, multipart uploads and play lookups, and each call
 * takes its full URL at call time through @Url.
 */
package com.renvadex.mediatool.domain.api

import com.renvadex.mediatool.domain.models.PlayApiResponse
import com.renvadex.mediatool.domain.models.UploadResponse
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface MediaToolApi {

    @Multipart
    @POST
    suspend fun uploadMedia(
        @Url apiUrl: String,
        @Part params: List<MultipartBody.Part>,
    ): UploadResponse

    /**
     * Both play fetches send Cache-control: no-cache to ask for fresh data, and this one also adds
     * playNo as a query parameter.
     */
    @GET
    @Headers("Cache-control: no-cache")
    suspend fun fetchPlayByNo(
        @Url apiUrl: String,
        @Query("playNo") playNo: String,
    ): PlayApiResponse

    @GET
    @Headers("Cache-control: no-cache")
    suspend fun fetchPlay(@Url apiUrl: String): PlayApiResponse

    @Multipart
    @POST
    suspend fun uploadMultipart(
        @Url apiUrl: String,
        @Part params: List<MultipartBody.Part>,
    ): UploadResponse
}
