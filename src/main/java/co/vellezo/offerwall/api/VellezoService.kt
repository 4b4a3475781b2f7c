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
import io.reactivex.m
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Path
import retrofit2.http.f
import retrofit2.http.o
import retrofit2.http.t

/**
 * Paths are relative, so they resolve against whichever base URL the service was created with:
 * contentUrl or offerwallUrl.
 */
interface VellezoService {

    @f("api/placements")
    fun getPlacements(): m<Response<PlacementList>>

    @f("api/banners")
    fun getBanners(): m<Banners>

    @f("api/popups")
    fun getPopups(): m<Popups>

    @f("api/tags")
    fun getTags(): m<TagList>

    @f("api/ads")
    fun getAds(@t("from") from: String): m<Response<AdList>>

    /**
     * isClick goes out as a string query value, "1" or "0" as chosen by getAdDetail.
     */
    @f("api/ads/{id}")
    fun getAd(@Path("id") id: Int, @t("from") from: String, @t("is_click") isClick: String): m<Ad>

    @f("api/ads/{id}/find_child_ad")
    fun findChildAd(@Path("id") id: Int): m<FindChildAdResult>

    @o("api/ads/impression")
    fun postImpression(@Body requestBody: RequestBody): m<Unit>

    @o("api/ads/{id}/participate")
    fun participate(@Path("id") id: Int, @Body requestBody: RequestBody): m<Participate>

    /**
     * Retrofit percent-encodes target as a single path segment.
     */
    @o("api/share_links/{target}")
    fun shareLink(@Path("target") target: String, @Body requestBody: RequestBody): m<ShareLinkResult>

    @o("api/uids/agreement")
    fun agreeTerms(@Body requestBody: RequestBody): m<Unit>

}
