/*
 * Supplies the SDK's shared pieces: a header builder, a per-app storage name used by both
 * DataStore and SharedPreferences, a Gson, user-context use cases taken from UserContextModule,
 * Retrofit service proxies, and the core's auth manager acting as the session repository.
 * NetworkModule then binds each repository and data source interface to its implementation. The
 * object has no fields, so each method works only from its parameters.
 */
package com.skplanet.skpad.benefit.di

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.skplanet.dagger.base.qualifier.AppId
import com.skplanet.lib.header.HeaderBuilder
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore
import com.skplanet.skpad.benefit.core.ad.data.repository.AdRepositoryImpl
import com.skplanet.skpad.benefit.core.ad.data.repository.CpsCategoryRepositoryImpl
import com.skplanet.skpad.benefit.core.ad.data.repository.EventUrlRepositoryImpl
import com.skplanet.skpad.benefit.core.ad.data.repository.RewardRepositoryImpl
import com.skplanet.skpad.benefit.core.ad.data.source.AdDataSource
import com.skplanet.skpad.benefit.core.ad.data.source.CpsCategoryDataSource
import com.skplanet.skpad.benefit.core.ad.data.source.EventUrlDataSource
import com.skplanet.skpad.benefit.core.ad.data.source.RewardDataSource
import com.skplanet.skpad.benefit.core.ad.data.source.remote.AdRemoteDataSourceRetrofit
import com.skplanet.skpad.benefit.core.ad.data.source.remote.BaseRewardDataSourceRetrofit
import com.skplanet.skpad.benefit.core.ad.data.source.remote.CpsCategoryRemoteDataSourceRetrofit
import com.skplanet.skpad.benefit.core.ad.data.source.remote.EventUrlDataSourceRetrofit
import com.skplanet.skpad.benefit.core.ad.data.source.remote.RewardDataSourceRetrofit
import com.skplanet.skpad.benefit.core.ad.domain.repository.AdRepository
import com.skplanet.skpad.benefit.core.ad.domain.repository.CpsCategoryRepository
import com.skplanet.skpad.benefit.core.ad.domain.repository.EventUrlRepository
import com.skplanet.skpad.benefit.core.ad.domain.repository.RewardRepository
import com.skplanet.skpad.benefit.core.article.data.repository.ArticleRepositoryImpl
import com.skplanet.skpad.benefit.core.article.data.source.ArticleDataSource
import com.skplanet.skpad.benefit.core.article.data.source.ArticleRemoteDataSourceRetrofit
import com.skplanet.skpad.benefit.core.article.domain.repository.ArticleRepository
import com.skplanet.skpad.benefit.core.auth.LoadAdIdUseCase
import com.skplanet.skpad.benefit.core.auth.SKPAdSessionRepository
import com.skplanet.skpad.benefit.core.io.DataStore
import com.skplanet.skpad.benefit.core.io.PreferenceStore
import com.skplanet.skpad.benefit.core.network.BaseRewardServiceApi
import com.skplanet.skpad.benefit.core.network.CampaignEventServiceApi
import com.skplanet.skpad.benefit.core.network.VideoEventServiceApi
import com.skplanet.skpad.benefit.core.reward.data.repository.BaseRewardRepositoryImpl
import com.skplanet.skpad.benefit.core.reward.data.source.BaseRewardDataSource
import com.skplanet.skpad.benefit.core.reward.domain.repository.BaseRewardRepository
import com.skplanet.skpad.benefit.core.usercontext.di.UserContextModule
import com.skplanet.skpad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase
import com.skplanet.skpad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase
import com.skplanet.skpad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import com.skplanet.skpad.benefit.core.video.data.repository.VideoPlayTimeRepositoryImpl
import com.skplanet.skpad.benefit.core.video.data.repository.VideoPostbackRepositoryImpl
import com.skplanet.skpad.benefit.core.video.data.repository.VideoRepositoryImpl
import com.skplanet.skpad.benefit.core.video.data.source.VideoDataSource
import com.skplanet.skpad.benefit.core.video.data.source.VideoPlayTimeDataSource
import com.skplanet.skpad.benefit.core.video.data.source.VideoPostbackDataSource
import com.skplanet.skpad.benefit.core.video.data.source.remote.VideoDataSourceRetrofit
import com.skplanet.skpad.benefit.core.video.data.source.remote.VideoPlayTimeDataSourceRetrofit
import com.skplanet.skpad.benefit.core.video.data.source.remote.VideoPostbackDataSourceRetrofit
import com.skplanet.skpad.benefit.core.video.domain.repository.VideoPlayTimeRepository
import com.skplanet.skpad.benefit.core.video.domain.repository.VideoPostbackRepository
import com.skplanet.skpad.benefit.core.video.domain.repository.VideoRepository
import com.skplanet.skpad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl
import com.skplanet.skpad.benefit.privacy.data.source.PrivacyPolicyDataSource
import com.skplanet.skpad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource
import com.skplanet.skpad.benefit.privacy.domain.repository.PrivacyPolicyRepository

import dagger.Binds
import dagger.Module

import retrofit2.Retrofit

/**
 * SKPAdBenefitBaseModule - SDK에서 의존 하는 하위 모듈을 제공하는 모듈
 */
object SKPAdBenefitBaseModule {

    /**
     * Returns a new HeaderBuilder on each call, pairing the app id with a fixed name string, a
     * fixed version string and a fixed number; any change to those values is made here.
     */
    fun provideHeaderBuilder(@AppId appId: String): HeaderBuilder {
        return HeaderBuilder(appId, "SKPAdBenefit", "1.14.6", 40000)
    }

    /**
     * For example, appId "demo" gives "skpad.benefit.demo", so each app id gets its own name. Both
     * storage providers below call this method, which keeps them on the same name.
     */
    fun generateDataStoreKey(@AppId appId: String): String {
        return "skpad.benefit.$appId"
    }

    /**
     * Builds the PreferenceStore from the same name that provideSharedPreferences opens, so
     * changing generateDataStoreKey moves both together.
     */
    fun provideDataStore(context: Context, @AppId appId: String): DataStore {
        return PreferenceStore(context, generateDataStoreKey(appId))
    }

    /**
     * Opens the Android preferences file in MODE_PRIVATE, so only this app can read it. Within one
     * process the same name yields the same instance. Values saved earlier stay under an old name
     * if the key changes.
     */
    fun provideSharedPreferences(context: Context, @AppId appId: String): SharedPreferences {
        return context.getSharedPreferences(generateDataStoreKey(appId), Context.MODE_PRIVATE)
    }

    /**
     * Only this method carries SKPAdBenefitScope, the same scope annotation placed on both
     * component interfaces.
     */
    @SKPAdBenefitScope
    fun provideGson(): Gson {
        return Gson()
    }

    /**
     * Delegates to UserContextModule.provideGetPointInfoUsecase, so the result is whatever that
     * module builds; nothing is cached here.
     */
    fun provideGetUserContextUseCase(userContextModule: UserContextModule): GetUserContextUsecase {
        return userContextModule.provideGetPointInfoUsecase()
    }

    /**
     * Hands back UserContextModule's SetPointInfoUsecase as is.
     */
    fun provideSetPointInfoUseCase(userContextModule: UserContextModule): SetPointInfoUsecase {
        return userContextModule.provideSetPointInfoUsecase()
    }

    /**
     * Same delegation for clearing user context; each call asks userContextModule again.
     */
    fun provideClearUserContextUseCase(userContextModule: UserContextModule): ClearUserContextUsecase {
        return userContextModule.provideClearUserContextUsecase()
    }

    /**
     * Serves session repository requests with the given core's authManager instead of a new
     * object, so that manager's type must be an SKPAdSessionRepository.
     */
    fun provideSKPAdSessionRepository(core: SKPAdBenefitCore): SKPAdSessionRepository {
        return core.authManager
    }

    /**
     * Retrofit.create returns a proxy that turns each annotated method of the interface into an
     * HTTP call, using the passed Retrofit's base URL, client and converters; each call here makes
     * a new proxy.
     */
    fun provideCampaignEventHttpClient(retrofit: Retrofit): CampaignEventServiceApi {
        return retrofit.create(CampaignEventServiceApi::class.java)
    }

    /**
     * Same pattern for BaseRewardServiceApi, sharing the passed Retrofit's configuration.
     */
    fun provideBaseRewardHttpClient(retrofit: Retrofit): BaseRewardServiceApi {
        return retrofit.create(BaseRewardServiceApi::class.java)
    }
    /**
     * Same pattern for VideoEventServiceApi.
     */
    fun provideVideoEventHttpClient(retrofit: Retrofit): VideoEventServiceApi {
        return retrofit.create(VideoEventServiceApi::class.java)
    }

    /**
     * Returns the LoadAdIdUseCase object itself, so every consumer gets that one shared instance
     * and no constructor runs here.
     */
    fun provideLoadAdIdUseCase(): LoadAdIdUseCase {
        return LoadAdIdUseCase
    }

    @Module
    abstract class NetworkModule {

        //Ad Repo
        @Binds
        abstract fun bindAdRepository(repo: AdRepositoryImpl): AdRepository

        /**
         * AdDataSource resolves to AdRemoteDataSourceRetrofit; every group below follows this
         * repository-plus-source pairing.
         */
        @Binds
        abstract fun bindAdDataSource(ds: AdRemoteDataSourceRetrofit): AdDataSource

        //Video Repo
        @Binds
        abstract fun bindVideoRepository(repo: VideoRepositoryImpl): VideoRepository
        /**
         * VideoRepository, the type FetchVideoUseCase depends on, resolves to VideoRepositoryImpl;
         * this line binds its source.
         */
        @Binds
        abstract fun bindVideoDataSource(ds: VideoDataSourceRetrofit): VideoDataSource

        //VideoPostback Repo
        @Binds
        abstract fun bindVideoPostbackRepository(repo: VideoPostbackRepositoryImpl): VideoPostbackRepository
        /**
         * Both postback use cases depend on VideoPostbackRepository, bound above; this line picks
         * its data source.
         */
        @Binds
        abstract fun bindVideoPostbackDataSource(ds: VideoPostbackDataSourceRetrofit): VideoPostbackDataSource

        //VideoPlayTime Repo
        @Binds
        abstract fun bindVideoPlayTimeRepository(repo: VideoPlayTimeRepositoryImpl): VideoPlayTimeRepository
        /**
         * FetchVideoPlayTimeUseCase's repository type resolves to VideoPlayTimeRepositoryImpl,
         * with this line binding its source.
         */
        @Binds
        abstract fun bindVideoPlayTimeDataSource(ds: VideoPlayTimeDataSourceRetrofit): VideoPlayTimeDataSource

        //Article Repo
        @Binds
        abstract fun bindArticleRepository(repo: ArticleRepositoryImpl): ArticleRepository

        /**
         * Articles follow the same pairing.
         */
        @Binds
        abstract fun bindArticleDataSource(ds: ArticleRemoteDataSourceRetrofit): ArticleDataSource

        //PrivacyPolicy Repo
        @Binds
        abstract fun bindPrivacyPolicyRepository(repo: PrivacyPolicyRepositoryImpl): PrivacyPolicyRepository

        /**
         * Unlike the other data sources, the privacy policy source is bound to a local
         * implementation, not a Retrofit one.
         */
        @Binds
        abstract fun bindPrivacyPolicyDataSource(ds: PrivacyPolicyLocalDataSource): PrivacyPolicyDataSource

        //EventUrl Provider
        @Binds
        abstract fun bindEventUrlRepository(repo: EventUrlRepositoryImpl): EventUrlRepository

        /**
         * EventUrlDataSource resolves to EventUrlDataSourceRetrofit.
         */
        @Binds
        abstract fun bindEventUrlDataSource(ds: EventUrlDataSourceRetrofit): EventUrlDataSource

        //Base Reward Provider
        @Binds
        abstract fun bindBaseRewardRepository(repo: BaseRewardRepositoryImpl): BaseRewardRepository

        /**
         * BaseReward and Reward use separate interfaces, so swapping one implementation leaves the
         * other untouched.
         */
        @Binds
        abstract fun bindBaseRewardDataSource(ds: BaseRewardDataSourceRetrofit): BaseRewardDataSource

        //Reward Provider
        @Binds
        abstract fun bindRewardRepository(repo: RewardRepositoryImpl): RewardRepository

        /**
         * RewardDataSource resolves to RewardDataSourceRetrofit.
         */
        @Binds
        abstract fun bindRewardDataSource(ds: RewardDataSourceRetrofit): RewardDataSource

        //CpsCategory Provider
        @Binds
        abstract fun bindCpsCategoryRepository(repo: CpsCategoryRepositoryImpl): CpsCategoryRepository

        /**
         * A new repository needs both of its bindings added here before it can be injected through
         * its interfaces.
         */
        @Binds
        abstract fun bindCpsCategoryDataSource(ds: CpsCategoryRemoteDataSourceRetrofit): CpsCategoryDataSource
    }
}
