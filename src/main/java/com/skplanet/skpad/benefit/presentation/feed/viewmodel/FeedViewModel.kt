/*
 * Drives a feed screen by exposing LiveData for the running total reward, claimed base rewards,
 * interstitial ad loading and one-shot UI events such as menu clicks. Construction starts two
 * long-lived subscriptions, one to the total reward stream and one to the RxBus opt-in event, and
 * both are kept in a CompositeDisposable that onCleared disposes. An interstitial load first
 * fetches a native ad; when its creative is a CreativeSdk, the ad is passed on to
 * loadSdkInterstitialAd, and otherwise the native ad is published directly. isProcessing stays
 * true from the start of a load until a success or failure branch clears it. Base rewards follow a
 * fetch-then-claim path: requestBaseRewardIfAvailable fetches, and handleBaseReward claims only a
 * positive amount, then publishes it.
 */
package com.skplanet.skpad.benefit.presentation.feed.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.skplanet.adnadloader.SdkRenderer
import com.skplanet.lib.SKPAdLog
import com.skplanet.lib.rxbus.RxBus
import com.skplanet.skpad.benefit.core.models.Ad
import com.skplanet.skpad.benefit.core.models.BaseReward
import com.skplanet.skpad.benefit.core.models.CreativeSdk
import com.skplanet.skpad.benefit.core.models.UserProfile
import com.skplanet.skpad.benefit.core.reward.domain.BaseRewardUseCase
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.feed.FeedRemoteConfig
import com.skplanet.skpad.benefit.presentation.feed.SingleLiveEvent
import com.skplanet.skpad.benefit.presentation.feed.config.FeedBannerConfig
import com.skplanet.skpad.benefit.presentation.feed.domain.CpsListItemLoader
import com.skplanet.skpad.benefit.presentation.feed.domain.FeedListItemLoader
import com.skplanet.skpad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.skplanet.skpad.benefit.presentation.feed.fab.OptInAndShowPopSuccessEvent
import com.skplanet.skpad.benefit.presentation.feed.interstitial.FeedInterstitialAdLoader
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.MenuType
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlin.Pair

/**
 * The annotation silences lint for subscribe calls whose returned Disposable is not stored, as in
 * the load and reward methods.
 */
@SuppressLint("CheckResult")
class FeedViewModel(
    private val feedConfig: FeedConfig,
    private val feedListItemLoader: FeedListItemLoader,
    private val cpsListItemLoader: CpsListItemLoader,
    private val feedRemoteConfig: FeedRemoteConfig,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val userProfile: UserProfile?,
    private val totalRewardUseCase: TotalRewardUseCase,
    private val feedInterstitialAdLoader: FeedInterstitialAdLoader,
    private val virtualDeviceId: String
) : ViewModel() {

    /**
     * Backing field for the read-only totalReward, written only by the subscription in
     * observeTotalReward.
     */
    private val totalRewardData: MutableLiveData<Int> = MutableLiveData<Int>()
    var bannerConfig: MutableLiveData<FeedBannerConfig> = MutableLiveData<FeedBannerConfig>()
    val receivedBaseReward: MutableLiveData<Int> = MutableLiveData<Int>()
    val optInAndShowPopSuccess: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val isFeedFragmentDestroyed: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
    /**
     * Set to true when a load starts and to false in every terminal success or failure branch of
     * the two load methods.
     */
    val isProcessing: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val isInterstitialSdkAdLoaded = MutableLiveData<Boolean>()
    val isInterstitialNativeAdLoaded = MutableLiveData<Boolean>()
    val isInterstitialAdLoadFailure = MutableLiveData<Boolean>()
    val interstitialSdkAd = MutableLiveData<Pair<SdkRenderer, Ad>>()
    val interstitialNativeAd = MutableLiveData<NativeAd>()
    val clickedMenu = SingleLiveEvent<MenuType>()
    /**
     * Holds only the subscriptions started from init, so onCleared ends those two.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    val totalReward: LiveData<Int>
        get() = totalRewardData

    init {
        observeOptInAndShowPopSuccess()
        observeTotalReward()
    }

    private fun observeTotalReward() {
        // Each emitted total replaces the LiveData value, and an error is only logged, after which
        // this subscription receives nothing more.
        disposables.add(
            totalRewardUseCase.totalReward.subscribe(
                { totalRewardData.value = it },
                { SKPAdLog.d(TAG, "", it) }
            )
        )
    }

    /**
     * The view model is passed explicitly, and the only caller supplies this instance.
     */
    private fun publishReceivedBaseReward(viewModel: FeedViewModel, baseReward: BaseReward) {
        viewModel.receivedBaseReward.value = baseReward.amount
    }

    private fun observeOptInAndShowPopSuccess() {
        // Every OptInAndShowPopSuccessEvent sets the flag to true, and nothing here sets it back
        // to false.
        RxBus.register(OptInAndShowPopSuccessEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { optInAndShowPopSuccess.value = true },
                { SKPAdLog.d(TAG, it) }
            ).addTo(disposables)
    }

    fun hasCpsAds(): Boolean {
        return cpsListItemLoader.hasCpsAds()
    }

    fun hasFeedItems(): Boolean {
        return feedListItemLoader.hasFeedItems()
    }

    fun loadInterstitialAd(c: Context, unitId: String) {
        isProcessing.value = true
        feedInterstitialAdLoader
            .loadNativeAd(unitId)
            .subscribe(
                { nativeAd: NativeAd ->
                    // SDK creatives have to be loaded through the SDK before they can be shown
                    val sdkRenderCreative = nativeAd.ad.creative as? CreativeSdk
                    // On the SDK path isProcessing stays true, because loadSdkInterstitialAd sets
                    // it again and clears it when the SDK load finishes.
                    if (sdkRenderCreative != null) {
                        loadSdkInterstitialAd(c, nativeAd.ad)
                    } else {
                        interstitialNativeAd.value = nativeAd
                        isInterstitialNativeAdLoaded.value = true
                        isProcessing.value = false
                    }
                },
                {
                    // The failure flag is only ever set to true, by this branch and by the SDK
                    // load's error branch.
                    isInterstitialAdLoadFailure.value = true
                    isProcessing.value = false
                }
            )
    }

    /**
     * The creative is cast without a check, so an ad whose creative is not a CreativeSdk throws a
     * ClassCastException; loadInterstitialAd only calls this after confirming the type.
     */
    fun loadSdkInterstitialAd(context : Context, ad : Ad) {
        isProcessing.value = true
        feedInterstitialAdLoader
            .loadAdFromSdk(context, ad.creative as CreativeSdk)
            .subscribe(
                { renderer: SdkRenderer ->
                    interstitialSdkAd.value = Pair(renderer, ad)
                    // The pair is stored before the flag, so an observer reacting to the flag can
                    // already read interstitialSdkAd.
                    isInterstitialSdkAdLoaded.value = true
                    isProcessing.value = false
                },
                {
                    isInterstitialAdLoadFailure.value = true
                    isProcessing.value = false
                }
            )
    }

    fun handleBaseReward(baseReward: BaseReward) {
        SKPAdLog.e(TAG, "handleBaseReward() called! baseReward:$baseReward")
        // Without a user profile no request is made and nothing is published.
        val user = userProfile ?: return

        SKPAdLog.e(TAG, "handleBaseReward() called! baseReward:$baseReward")

        // userId and adId are forced non-null, so a null value throws;
        // requestBaseRewardIfAvailable filters null or empty ids before calling this.
        baseRewardUseCase
            .requestBaseReward(
                user.userId!!,
                user.adId!!,
                user.userDeviceId,
                feedConfig.unitId,
                baseReward,
                virtualDeviceId
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { publishReceivedBaseReward(this@FeedViewModel, baseReward) },
                { SKPAdLog.e(TAG, "Failed to handle base reward: $baseReward", it) }
            )
    }

    public override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun onFeedFragmentDestroyed() {
        isFeedFragmentDestroyed.value = true
    }

    fun onMenuClicked(menuType: MenuType) {
        clickedMenu.value = menuType
    }

    /**
     * The available reward is fetched first and claimed only when positive, so a zero reward never
     * reaches the claim request.
     */
    fun requestBaseRewardIfAvailable() {
        val user = userProfile

        // An empty userId such as "" returns here just as a null one or a missing profile does,
        // which makes the later forced unwraps hold.
        if (user?.userId.isNullOrEmpty() || user?.adId.isNullOrEmpty()) return

        baseRewardUseCase
            .fetchBaseReward(
                user!!.userId!!,
                user!!.adId!!,
                user!!.userDeviceId,
                feedConfig.unitId,
                virtualDeviceId
            )
            .subscribe(
                { baseReward: BaseReward ->
                    SKPAdLog.e(TAG, "requestBaseRewardIfAvailable:subscribe() reward:$baseReward")
                    // For example, an amount of 5 goes to handleBaseReward and then to
                    // receivedBaseReward as 5, while 0 or a negative amount is only logged.
                    if (baseReward.amount > 0) {
                        handleBaseReward(baseReward)
                    }
                },
                { SKPAdLog.e(TAG, "Failed to get base reward", it) }
            )
    }

    companion object {
        private const val TAG = "FeedViewModel"
    }
}
