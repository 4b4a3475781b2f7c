package com.skplanet.skpad.benefit.core.network

import com.skplanet.skpad.benefit.core.ad.domain.model.AdResponse
import com.skplanet.skpad.benefit.core.article.domain.model.ArticleResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * 혜택 서비스 API
 *
 */
interface CampaignServiceApi {

    //////////////////////
    //  CPS
    //////////////////////

    /**
     *
     * @return CPS 카테고리 배열
     */
    @GET("shopping/categories/")
    fun getCpsCategories(): Single<List<String>>

    //////////////////////
    //  Video Ad
    //////////////////////

    /**
     * 서버에서 광고 요청을 위해 호출한다.
     *
     * @param params query parameters
     */
    @GET("v4/ads")
    fun requestAds(@QueryMap params: Map<String, String>): Single<AdResponse>

    //////////////////////
    //  News
    //////////////////////

    /**
     * 뉴스 혜택 정보를 요청한다.
     *
     * @param params query parameters
     */
    @GET("v4/content/articles")
    fun requestArticles(@QueryMap params: Map<String, String>): Single<ArticleResponse>

}
