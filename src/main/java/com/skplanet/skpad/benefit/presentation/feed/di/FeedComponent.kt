/*
 * Declares the Dagger graph for the feed screens. Its factory binds a context, the app and unit
 * ids, two configs, Retrofit and several managers and use cases. FeedModule derives the remaining
 * objects from these. The component then hands out the feed handler and view-model factory, or
 * fills injected members in the feed fragments, activities, dialogs and handler. A component must
 * be built through Factory.create before any of its methods can be called.
 */
package com.skplanet.skpad.benefit.presentation.feed.di

import android.content.Context

import com.skplanet.dagger.base.qualifier.AppId
import com.skplanet.dagger.base.qualifier.UnitId
import com.skplanet.skpad.benefit.config.SKPAdBenefitBaseConfig
import com.skplanet.skpad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase
import com.skplanet.skpad.benefit.core.auth.AuthManager
import com.skplanet.skpad.benefit.core.reward.domain.BaseRewardUseCase
import com.skplanet.skpad.benefit.core.unit.UnitManager
import com.skplanet.skpad.benefit.di.SKPAdBenefitScope
import com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetActivity
import com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetDialogFragment
import com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetFeedFragment
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.feed.FeedFragment
import com.skplanet.skpad.benefit.presentation.feed.FeedFullscreenActivity
import com.skplanet.skpad.benefit.presentation.feed.FeedHandler
import com.skplanet.skpad.benefit.presentation.feed.FeedViewModelFactory
import com.skplanet.skpad.benefit.presentation.feed.fab.OptInAndShowCommand
import com.skplanet.skpad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog
import com.skplanet.skpad.benefit.presentation.feed.settings.SettingsFragment
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyUseCase

import dagger.BindsInstance
import dagger.Component

import retrofit2.Retrofit

/**
 * Objects provided under SKPAdBenefitScope are kept once per component instance, so each create
 * call yields its own set of them.
 */
@SKPAdBenefitScope
@Component(modules = [FeedModule::class])
interface FeedComponent {

    /**
     * Provision method: Dagger returns an instance built from the graph, reusing it if its binding
     * is scoped.
     */
    fun feedHandler(): FeedHandler

    fun feedViewModelFactory(): FeedViewModelFactory

    /**
     * Members-injection methods fill the given object's injected fields and methods, so they must
     * run before that object reads them.
     */
    fun inject(feedFragment: FeedFragment)

    fun inject(interstitialAdBottomSheetDialog: FeedInterstitialAdBottomSheetDialog)

    fun inject(bottomSheetFeedFragment: FeedBottomSheetFeedFragment)

    fun inject(bottomSheetDialogFragment: FeedBottomSheetDialogFragment)

    fun inject(feedFullscreenActivity: FeedFullscreenActivity)

    fun inject(feedBottomSheetActivity: FeedBottomSheetActivity)

    /**
     * FeedHandler is both provided above and injectable here, so an instance constructed outside
     * the graph can still receive its dependencies.
     */
    fun inject(feedHandler: FeedHandler)

    fun inject(settingsFragment: SettingsFragment)

    @Component.Factory
    interface Factory {

        // The two String parameters are told apart only by their AppId and UnitId qualifiers.
        // Swapping those two arguments still compiles but binds the wrong ids. Each argument is
        // bound exactly as passed, and Kotlin's non-null types reject null.
        fun create(
            @BindsInstance context: Context,
            @BindsInstance @AppId appId: String,
            @BindsInstance @UnitId unitId: String,
            @BindsInstance feedConfig: FeedConfig,
            @BindsInstance skpAdBenefitConfig: SKPAdBenefitBaseConfig,
            @BindsInstance privacyPolicyUseCase: PrivacyPolicyUseCase,
            @BindsInstance retrofit: Retrofit,
            @BindsInstance unitManager: UnitManager,
            @BindsInstance optInAndShowCommand: OptInAndShowCommand,
            @BindsInstance authManager: AuthManager,
            @BindsInstance fetchCpsCategoryUseCase: FetchCpsCategoryUseCase,
            @BindsInstance baseRewardThemeUseCase: BaseRewardUseCase
        ): FeedComponent
    }
}
