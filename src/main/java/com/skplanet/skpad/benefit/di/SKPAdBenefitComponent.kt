/*
 * Declares the top-level SDK graph. Its Factory takes a context, an app id and a config. The
 * component exposes core services, the base component and the native component factory as
 * properties, and it can inject fields into SKPAdBenefit.
 */
package com.skplanet.skpad.benefit.di

import android.content.Context

import com.skplanet.dagger.base.qualifier.AppId
import com.skplanet.skpad.benefit.BaseRewardManager
import com.skplanet.skpad.benefit.SKPAdBenefit
import com.skplanet.skpad.benefit.SKPAdBenefitConfig
import com.skplanet.skpad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase
import com.skplanet.skpad.benefit.core.auth.AuthManager
import com.skplanet.skpad.benefit.core.reward.domain.BaseRewardUseCase
import com.skplanet.skpad.benefit.core.unit.UnitManager
import com.skplanet.skpad.benefit.presentation.di.NativeComponent
import com.skplanet.skpad.benefit.presentation.feed.fab.OptInAndShowCommand
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyUseCase

import retrofit2.Retrofit

/**
 * SKPAdBenefitComponent - SDK에서 사용하는 인스턴스의 의존성을 주입하는 Dagger Component
 */
@SKPAdBenefitScope
interface SKPAdBenefitComponent {

    val context: Context

    @get:AppId
    val appId: String
    val authManager: AuthManager
    val retrofit: Retrofit
    val unitManager: UnitManager
    val sKPAdBenefitConfig: SKPAdBenefitConfig
    val privacyPolicyUseCase: PrivacyPolicyUseCase
    val baseRewardManager: BaseRewardManager
    /**
     * Exposes the base graph, so code holding this component can reach the base accessors and
     * inject methods through it.
     */
    val SKPAdBenefitBaseComponent: SKPAdBenefitBaseComponent
    val baseRewardUseCase: BaseRewardUseCase
    val fetchCpsCategoryUseCase: FetchCpsCategoryUseCase
    val optInAndShowPopCommand: OptInAndShowCommand
    val nativeComponentFactory: NativeComponent.Factory

    fun inject(skpAdBenefit: SKPAdBenefit)

    interface Factory {
        fun create(
            context: Context,
            @AppId appId: String,
            skpAdBenefitConfig: SKPAdBenefitConfig
        ): SKPAdBenefitComponent
    }

    /**
     * Unlike Factory.create, this method takes no app id, so an implementation must get one
     * elsewhere before it builds the component.
     */
    interface SKPAdProvider {
        fun createSKPAdBenefitComponent(
            context: Context,
            config: SKPAdBenefitConfig
        ): SKPAdBenefitComponent
    }
}
