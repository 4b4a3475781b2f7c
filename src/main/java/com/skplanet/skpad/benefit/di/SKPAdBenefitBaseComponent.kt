/*
 * Declares the base object graph for the SDK. Its Factory builds a component from a context, an
 * app id, a config and a Retrofit instance. The inject methods fill fields of four SDK classes,
 * and the accessors hand out managers and use cases directly.
 */
package com.skplanet.skpad.benefit.di

import android.content.Context

import com.skplanet.dagger.base.qualifier.AppId
import com.skplanet.skpad.benefit.BaseRewardManager
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.config.SKPAdBenefitBaseConfig
import com.skplanet.skpad.benefit.core.ad.AdsLoader
import com.skplanet.skpad.benefit.core.ad.CampaignEventDispatcher
import com.skplanet.skpad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase
import com.skplanet.skpad.benefit.core.article.ArticlesLoader
import com.skplanet.skpad.benefit.core.reward.domain.BaseRewardUseCase
import com.skplanet.skpad.benefit.core.unit.UnitManager
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyManager
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyUseCase

import retrofit2.Retrofit

/**
 * SKPAdBenefitBaseComponent - SDK에서 사용하는 인스턴스의 의존성을 주입하는 Dagger Component
 */
@SKPAdBenefitScope
interface SKPAdBenefitBaseComponent {

    fun inject(sdk: SKPAdBenefitBase)
    fun inject(articlesLoader: ArticlesLoader)
    fun inject(adsLoader: AdsLoader)
    fun inject(campaignEventDispatcher: CampaignEventDispatcher)

    fun unitManager(): UnitManager
    fun privacyPolicyUseCase(): PrivacyPolicyUseCase
    fun privacyPolicyManager(): PrivacyPolicyManager
    fun baseRewardManager(): BaseRewardManager
    /**
     * This accessor and fetchBaseRewardUseCase return the same type, so both resolve through the
     * same BaseRewardUseCase binding.
     */
    fun baseRewardUseCase(): BaseRewardUseCase
    fun fetchBaseRewardUseCase(): BaseRewardUseCase
    fun fetchCpsCategoryUseCase(): FetchCpsCategoryUseCase

    interface Factory {
        fun create(
            context: Context,
            @AppId appId: String,
            config: SKPAdBenefitBaseConfig,
            retrofit: Retrofit
        ): SKPAdBenefitBaseComponent
    }
}
