/*
 * Wires the SDK's Dagger graph: interface bindings, the shared Retrofit client and API service,
 * app-id-keyed storage, and optional commands that exist only when their unit configs are present.
 * Several providers read from the SKPAdBenefitCore held by SKPAdBenefitBase, so that core must
 * exist before they are resolved. The use-case providers build nothing themselves; they ask the
 * scoped SKPAdBenefitBaseComponent, which is made from the same context, app id, config and
 * Retrofit.
 */
package com.skplanet.skpad.benefit.di

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.Nullable

import com.skplanet.dagger.base.qualifier.AppId
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.SKPAdBenefitConfig
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore
import com.skplanet.skpad.benefit.core.ad.data.repository.RewardRepositoryImpl
import com.skplanet.skpad.benefit.core.ad.data.source.RewardDataSource
import com.skplanet.skpad.benefit.core.ad.data.source.remote.BaseRewardDataSourceRetrofit
import com.skplanet.skpad.benefit.core.ad.data.source.remote.RewardDataSourceRetrofit
import com.skplanet.skpad.benefit.core.ad.domain.repository.RewardRepository
import com.skplanet.skpad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase
import com.skplanet.skpad.benefit.core.auth.AuthManager
import com.skplanet.skpad.benefit.core.io.DataStore
import com.skplanet.skpad.benefit.core.io.PreferenceStore
import com.skplanet.skpad.benefit.core.network.BaseRewardServiceApi
import com.skplanet.skpad.benefit.core.network.RetrofitFactory
import com.skplanet.skpad.benefit.core.reward.data.repository.BaseRewardRepositoryImpl
import com.skplanet.skpad.benefit.core.reward.data.source.BaseRewardDataSource
import com.skplanet.skpad.benefit.core.reward.domain.BaseRewardUseCase
import com.skplanet.skpad.benefit.core.reward.domain.repository.BaseRewardRepository
import com.skplanet.skpad.benefit.interactor.PopInteractor
import com.skplanet.skpad.benefit.pop.optin.OptInAndShowPopCommand
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.feed.fab.OptInAndShowCommand
import com.skplanet.skpad.benefit.presentation.feed.navigation.NavigateToFeedCommand
import com.skplanet.skpad.benefit.presentation.navigation.NavigateCommand
import com.skplanet.skpad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl
import com.skplanet.skpad.benefit.privacy.data.source.PrivacyPolicyDataSource
import com.skplanet.skpad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource
import com.skplanet.skpad.benefit.privacy.domain.repository.PrivacyPolicyRepository

import dagger.Binds
import dagger.Module
import dagger.Provides

import java.util.Objects

import retrofit2.Retrofit

@Module
internal object SKPAdBenefitModule {
    @Module
    abstract class SKPAdBenefitBindingModule {
        @Binds
        abstract fun bindPrivacyPolicyDataSource(dataSourceLocal: PrivacyPolicyLocalDataSource): PrivacyPolicyDataSource


        @Binds
        abstract fun bindPrivacyPolicyRepository(repositoryImpl: PrivacyPolicyRepositoryImpl): PrivacyPolicyRepository

        @Binds
        abstract fun bindRewardRepository(repositoryImpl: RewardRepositoryImpl): RewardRepository

        @Binds
        abstract fun bindRewardDataSource(dataSourceRemote: RewardDataSourceRetrofit): RewardDataSource

        @Binds
        abstract fun bindBaseRewardRepository(repositoryImpl: BaseRewardRepositoryImpl): BaseRewardRepository

        @Binds
        abstract fun bindBaseRewardDataSource(dataSourceRemote: BaseRewardDataSourceRetrofit): BaseRewardDataSource
    }

    @Provides
    fun provideRetrofit(context: Context): Retrofit {
        // The core's base URL gets an "/api/" suffix, so for a base URL B the endpoints resolve
        // under B/api/.
        return RetrofitFactory.create(context, SKPAdBenefitCore.getBaseUrl() + "/api/")
    }

    @Provides
    fun provideDataStore(context: Context, @AppId appId: String): DataStore {
        return PreferenceStore(context, appId)
    }

    @Provides
    fun provideCore(): SKPAdBenefitCore {
        // Returns whatever core the SKPAdBenefitBase singleton holds, so the base must be
        // initialized before anything needing SKPAdBenefitCore is injected.
        return SKPAdBenefitBase.getInstance().core
    }

    @Provides
    @Nullable
    fun provideOptInAndShowPopCommand(
        config: SKPAdBenefitConfig,
        dataStore: DataStore,
        context: Context
    ): OptInAndShowCommand? {
        // Both checks must pass: PopInteractor must report pop as integrated and the config must
        // carry a pop config; otherwise null is injected and consumers get no opt-in command.
        return if (PopInteractor.isPopIntegrated() && PopInteractor.hasPopConfig(config)) OptInAndShowPopCommand(dataStore, context) else null
    }

    @Provides
    @FeedUnitId
    @Nullable
    fun provideFeedUnitId(config: SKPAdBenefitConfig): String? {
        val feedConfig = config.getUnitConfig(FeedConfig::class.java)
        // Null when no FeedConfig is registered, so injection sites must accept a missing unit id.
        return feedConfig?.unitId
    }

    @Provides
    @Nullable
    fun provideNavigateToFeedCommand(config: SKPAdBenefitConfig): NavigateCommand? {
        // No FeedConfig means nothing to navigate to, so null is injected; if a FeedConfig exists
        // but its unitId is null, requireNonNull throws NullPointerException instead of building a
        // command.
        val feedConfig = config.getUnitConfig(FeedConfig::class.java) ?: return null
        return NavigateToFeedCommand(
            Objects.requireNonNull(feedConfig.unitId)
        )
    }

    @Provides
    fun provideSharedPreferences(
        context: Context, @AppId appId: String
    ): SharedPreferences {
        // Same key scheme as generateDataStoreKey: app id "abc" opens the private preferences file
        // "skpad.benefit.abc".
        return context.getSharedPreferences(generateDataStoreKey(appId), Context.MODE_PRIVATE)
    }

    @Provides
    fun providesAuthManager(core: SKPAdBenefitCore): AuthManager {
        // The !! throws NullPointerException if the core has no auth manager yet, so this binding
        // fails rather than injecting null.
        return core.authManager!!
    }

    @Provides
    fun provideBaseRewardHttpClient(retrofit: Retrofit): BaseRewardServiceApi {
        return retrofit.create(
            BaseRewardServiceApi::class.java
        )
    }

    @Provides
    fun providesBaseRewardUseCase(component: SKPAdBenefitBaseComponent): BaseRewardUseCase {
        // Delegates to the scoped base component instead of constructing the use case here.
        return component.baseRewardUseCase()
    }

    @Provides
    fun providesFetchCpsCategoryUseCase(component: SKPAdBenefitBaseComponent): FetchCpsCategoryUseCase {
        return component.fetchCpsCategoryUseCase()
    }

    fun generateDataStoreKey(@AppId appId: String): String {
        return "skpad.benefit.$appId"
    }

    /**
     * Scoped, so one base component is built per scoped graph and both use-case providers above
     * draw from that instance.
     */
    @SKPAdBenefitScope
    @Provides
    fun provideBaseComponent(
        context: Context,
        @AppId appId: String,
        skpAdBenefitConfig: SKPAdBenefitConfig,
        retrofit: Retrofit
    ): SKPAdBenefitBaseComponent {
        return DaggerSKPAdBenefitBaseComponent.factory()
            .create(context, appId, skpAdBenefitConfig, retrofit)
    }
}
