package co.vellezo.offerwall.api

import io.reactivex.m
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.o

interface PostbackService {
    /**
     * Relative path, resolved against serverConfig.postbackUrl given in PostbackApi.
     */
    @o("api/postbacks/sdk")
    fun sendPostback(@Body requestBody: RequestBody): m<Unit>
}
