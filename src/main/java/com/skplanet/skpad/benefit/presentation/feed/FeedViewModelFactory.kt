/*
 * Builds the three feed view models from the dependencies injected into this factory. create picks
 * the first branch whose view model class can be assigned to the requested class. FeedViewModel
 * and FeedAdViewModel get the same FeedRemoteConfig instance. The list loaders come from
 * feedItemLoaderManager for the same feedConfig. A requested class that matches no branch is
 * rejected with an IllegalArgumentException.
 */
package com.skplanet.skpad.benefit.presentation.feed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.skplanet.adnadloader.SdkBannerProviderFactory
import com.skplanet.adnadloader.SdkRendererFactory
import com.skplanet.skpad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase
import com.skplanet.skpad.benefit.core.auth.AuthManager
import com.skplanet.skpad.benefit.core.reward.domain.BaseRewardUseCase
import com.skplanet.skpad.benefit.presentation.feed.ad.FeedBannerProviderLoader
import com.skplanet.skpad.benefit.presentation.feed.ad.FeedSdkAdsLoader
import com.skplanet.skpad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.skplanet.skpad.benefit.presentation.feed.interstitial.FeedInterstitialAdLoader
import com.skplanet.skpad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.skplanet.skpad.benefit.presentation.feed.viewmodel.FeedCpsViewModel
import com.skplanet.skpad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyUseCase
import java.util.Objects
import javax.inject.Inject

/**
 * 피드 ViewModel class를 생성해주는 Factory
 */
class FeedViewModelFactory @Inject constructor(
    private val context: Context,
    private val feedConfig: FeedConfig,
    private val authManager: AuthManager,
    private val privacyPolicyUseCase: PrivacyPolicyUseCase,
    private val fetchCpsCategoryUseCase: FetchCpsCategoryUseCase,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val feedItemLoaderManager: FeedItemLoaderManager,
    private val totalRewardUseCase: TotalRewardUseCase,
    private val feedRemoteConfig: FeedRemoteConfig
) : ViewModelProvider.Factory {
    /**
     * The cast holds because a branch matches only when modelClass is that view model class or one
     * of its supertypes. The branch order matters for supertypes. For example, a request for
     * ViewModel::class.java already matches the first branch and returns a FeedViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // The feed and CPS list loaders are both requested from the manager here, so this view
            // model gets whatever instances the manager returns for feedConfig.
            modelClass.isAssignableFrom(FeedViewModel::class.java) -> FeedViewModel(
                feedConfig,
                feedItemLoaderManager.getFeedListItemLoader(feedConfig),
                feedItemLoaderManager.getFeedCpsListItemLoader(feedConfig),
                feedRemoteConfig,
                baseRewardUseCase,
                authManager.userProfile,
                totalRewardUseCase,
                FeedInterstitialAdLoader,
                Objects.requireNonNull(authManager.getVDID())
            ) as T
            // A new pair of SDK ad loaders is built each time this view model is created. The
            // factory itself does not keep them.
            modelClass.isAssignableFrom(FeedAdViewModel::class.java) -> FeedAdViewModel(
                context,
                feedConfig,
                privacyPolicyUseCase,
                FeedSdkAdsLoader(SdkRendererFactory(context)),
                FeedBannerProviderLoader(SdkBannerProviderFactory()),
                feedItemLoaderManager.getFeedListItemLoader(feedConfig),
                totalRewardUseCase,
                feedRemoteConfig
            ) as T
            modelClass.isAssignableFrom(FeedCpsViewModel::class.java) -> FeedCpsViewModel(
                context,
                feedConfig,
                fetchCpsCategoryUseCase,
                privacyPolicyUseCase,
                feedItemLoaderManager.getFeedCpsListItemLoader(feedConfig),
                totalRewardUseCase
            ) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
