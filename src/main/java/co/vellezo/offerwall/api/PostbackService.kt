/*
 * Retrofit contract for posting a JSON postback body to api/postbacks/sdk.
 */
package co.vellezo.offerwall.api

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface PostbackService {
    @POST("api/postbacks/sdk")
    fun sendPostback(@Body requestBody: RequestBody): Observable<Unit>
}
