/*
 * Declares the Retrofit endpoints the SDK calls: GET reads for placements, banners, popups, tags,
 * ad lists and single ads, and POSTs for impressions, participation, share links and terms
 * agreement. POST bodies arrive as prebuilt RequestBody objects, so the calling objects decide
 * their JSON. Endpoints typed with Response expose HTTP status and headers, while the others emit
 * only the parsed body.
 */
package co.vellezo.offerwall.api

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.AdList
import co.vellezo.offerwall.data.Banners
import co.vellezo.offerwall.data.FindChildAdResult
import co.vellezo.offerwall.data.Participate
import co.vellezo.offerwall.data.PlacementList
import co.vellezo.offerwall.data.Popups
import co.vellezo.offerwall.data.ShareLinkResult
import co.vellezo.offerwall.data.TagList
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Path
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface VellezoService {

    @GET("api/placements")
    fun getPlacements(): Observable<Response<PlacementList>>

    @GET("api/banners")
    fun getBanners(): Observable<Banners>

    @GET("api/popups")
    fun getPopups(): Observable<Popups>

    @GET("api/tags")
    fun getTags(): Observable<TagList>

    @GET("api/ads")
    fun getAds(@Query("from") from: String): Observable<Response<AdList>>

    /**
     * {id} fills the path, while from and is_click become query parameters, e.g.
     * api/ads/7?from=ad_list&is_click=1.
     */
    @GET("api/ads/{id}")
    fun getAd(@Path("id") id: Int, @Query("from") from: String, @Query("is_click") isClick: String): Observable<Ad>

    @GET("api/ads/{id}/find_child_ad")
    fun findChildAd(@Path("id") id: Int): Observable<FindChildAdResult>

    @POST("api/ads/impression")
    fun postImpression(@Body requestBody: RequestBody): Observable<Unit>

    @POST("api/ads/{id}/participate")
    fun participate(@Path("id") id: Int, @Body requestBody: RequestBody): Observable<Participate>

    @POST("api/share_links/{target}")
    fun shareLink(@Path("target") target: String, @Body requestBody: RequestBody): Observable<ShareLinkResult>

    @POST("api/uids/agreement")
    fun agreeTerms(@Body requestBody: RequestBody): Observable<Unit>

}
