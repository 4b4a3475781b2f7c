/*
 * Fetches articles over the network through Retrofit. fetchArticles builds a flat parameter map
 * from the request plus app and device details, sends it through the campaign service API on the
 * IO scheduler, and delivers on the Android main thread. Each response is then unwrapped: its
 * result becomes the emitted ArticleResult, and a missing result becomes a server-error
 * ApiException.
 */
package com.skplanet.skpad.benefit.core.article.data.source

import android.content.Context
import io.reactivex.schedulers.Schedulers
import android.text.TextUtils

import com.skplanet.dagger.base.qualifier.AppId
import com.skplanet.skpad.benefit.core.article.ArticleCategory
import com.skplanet.skpad.benefit.core.article.domain.model.ArticleRequest
import com.skplanet.skpad.benefit.core.article.domain.model.ArticleResponse
import com.skplanet.skpad.benefit.core.article.domain.model.ArticleResult
import com.skplanet.skpad.benefit.core.network.ApiException
import com.skplanet.skpad.benefit.core.network.CampaignServiceApi
import com.skplanet.skpad.benefit.core.network.ParamsBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import javax.inject.Inject

import retrofit2.Retrofit

class ArticleRemoteDataSourceRetrofit @Inject constructor(
    val context: Context,
    @AppId val appId: String,
    val retrofit: Retrofit
) : ArticleDataSource {

    /**
     * Joins the categories with commas using each one's toString, so two categories give "A,B";
     * both a null and an empty list give null, so no empty category value is produced here.
     */
    fun joinCategories(articleCategories: List<ArticleCategory>?): String? {
        articleCategories?.let {
            if (it.isNotEmpty()) {
                return TextUtils.join(",", it)
            }
        }
        return null
    }

    /**
     * Place type and the NATIVE types value are the same for every request; unit id, size,
     * categories, profile, device token and query key are the parts that come from the request.
     */
    fun buildParams(articleRequest: ArticleRequest): Map<String, String> {
        return ParamsBuilder(context)
                .add(ParamsBuilder.Key.OsVersion)
                .add(ParamsBuilder.Key.UserAgent)
                .add(ParamsBuilder.Key.AppId, appId)
                .add(ParamsBuilder.Key.UnitId, articleRequest.unitId)
                .add(ParamsBuilder.Key.SdkVersion)
                .add(ParamsBuilder.Key.AppVersionCode)
                .add(ParamsBuilder.Key.AppVersionName)
                .add(ParamsBuilder.Key.Locale)
                .add(ParamsBuilder.Key.TimeZone)
                .add(ParamsBuilder.Key.DeviceName)
                .add(ParamsBuilder.Key.PlaceType, "0")
                .add(ParamsBuilder.Key.Types, "{\"NATIVE\":[]}")
                .add(ParamsBuilder.Key.Size, articleRequest.size.toString())
                .categories(joinCategories(articleRequest.articleCategories))
                .userProfile(articleRequest.userProfile)
                .add(ParamsBuilder.Key.UnitDeviceToken, articleRequest.vdid)
                .queryKey(articleRequest.queryKey)
                .compact()
                .build()
    }

    override fun fetchArticles(articleRequest: ArticleRequest): Single<ArticleResult> {
        // A new API proxy is created on every fetch.
        val api = retrofit.create(CampaignServiceApi::class.java)
        return api.requestArticles(buildParams(articleRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    toSingle(response)
                }
    }

    private fun toSingle(response: ArticleResponse): SingleSource<ArticleResult> =
        Single.create { emitter ->  emitResult(response, emitter) }

    private fun emitResult(
        response: ArticleResponse,
        emitter: SingleEmitter<ArticleResult>
    ) {
        // A response with a null result, such as one carrying only message and code, fails the
        // Single; otherwise its articles and queryKey are passed into a new ArticleResult.
        response.result?.run {
            emitter.onSuccess(ArticleResult(articles, queryKey))
        } ?: emitter.onError(ApiException(ApiException.ErrorType.SERVER_ERROR))
    }

    companion object
}
