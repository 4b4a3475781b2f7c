/*
 * Loads interstitial ads for one unit and exposes the outcome as LiveData for a full-screen screen
 * to observe. A call to loadInterstitialAd raises isProcessing; the loader's callback then either
 * stores the ads in the shared InterstitialAdDataManager and publishes them, or publishes the
 * failure flag and error. Both paths clear isProcessing. Because updates use value assignment, the
 * callbacks must arrive on the main thread.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.skplanet.skpad.benefit.core.ad.AdError
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdDataManager
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdLoader
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdLoaderParams

@SuppressLint("CheckResult")
class InterstitialAdFullScreenViewModel: ViewModel() {
    val loadingState = MutableLiveData<Any>()
    val isProcessing = MutableLiveData<Boolean>()
    val isInterstitialNativeAdLoaded = MutableLiveData<Boolean>()
    val isInterstitialAdLoadFailure = MutableLiveData<Boolean>()
    val interstitialNativeAd = MutableLiveData<ArrayList<NativeAd>>()
    val interstitialAdLoadError = MutableLiveData<AdError>()

    fun loadInterstitialAd(unitId: String) {
        isProcessing.value = true
        NativeAdLoader(unitId).loadAds(
            object : NativeAdLoader.OnAdsLoadedListener {
                override fun onAdsLoaded(nativeAds: MutableCollection<out NativeAd>) {
                    // Each ArrayList call makes its own copy, so the manager's list and the
                    // published list do not share later changes.
                    InterstitialAdDataManager.getInstance().setNativeAds(unitId, ArrayList(nativeAds))
                    interstitialNativeAd.value = ArrayList(nativeAds)
                    isInterstitialNativeAdLoaded.value = true
                    isProcessing.value = false
                }

                // isProcessing turns false before the error is set, so an observer reacting only
                // to isProcessing may run while interstitialAdLoadError still holds an older
                // value.
                override fun onLoadError(error: AdError) {
                    isInterstitialAdLoadFailure.value = true
                    isProcessing.value = false
                    interstitialAdLoadError.value = error
                }
            },
            NativeAdLoaderParams.Builder()
                .count(0)
                .nativeTypesEnabled(false)
                .imageTypesEnabled(true)
                .sdkTypeEnabled(false)
                .refresh(true)
                .webBannerTypeEnabled(false)
                .htmlTypeEnabled(true)
                .build()
        )
    }

    override fun onCleared() {
        super.onCleared()
    }

    companion object
}
