/*
 * Launches the full-screen interstitial screen for one unit id, and can load that unit's ads ahead
 * of time. Loaded ads, the config and the event listener go to the shared
 * InterstitialAdDataManager, keyed by unitId. The launched screen receives only the unit id and
 * the preload and error flags as intent extras. The loading and error flags live in the companion
 * object, so every handler instance shares them whatever its unit id. A show call is refused while
 * an earlier launch is still marked as loading.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.fullscreen

import android.content.Context
import android.content.Intent

import com.skplanet.skpad.benefit.core.ad.AdError
import com.skplanet.skpad.benefit.core.network.ApiException
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdConfig
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdDataManager
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdHandler
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdLoader
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdLoaderParams

class InterstitialAdFullScreenHandler(val unitId: String) : InterstitialAdHandler() {

    /**
     * launchFullScreen clears both flags once its intent is sent, so they only describe the launch
     * being requested right now.
     */
    companion object {
        val TAG : String = InterstitialAdFullScreenHandler::class.java.simpleName
        private var isLoading = false
        private var isErrorShown = false
    }

    /**
     * The extras are read before the flags are reset, so the screen still sees the error flag set
     * by showErrorLayout. isLoading is cleared as soon as startActivity has been called.
     */
    private fun launchFullScreen(context: Context) {
        val intent = Intent(context, InterstitialAdFullScreen::class.java)
        intent.putExtra("com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.EXTRA_UNIT_ID", unitId)
        intent.putExtra("com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.EXTRA_IS_PRELOAD", hasPreloadedAds())
        intent.putExtra("com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.InterstitialAdFullScreen.EXTRA_IS_ERROR", isErrorShown)
        context.startActivity(intent)
        isLoading = false
        isErrorShown = false
    }

    /**
     * Requests a refreshed batch of image and HTML ads with native, SDK and web-banner types
     * turned off. On success the batch is stored for this unit, which is what hasPreloadedAds and
     * getSize read.
     */
    private fun loadFullScreenData(listener: OnInterstitialAdEventListener) {
        val nativeAdLoaderParams = NativeAdLoaderParams.Builder()
            .count(0)
            .nativeTypesEnabled(false)
            .imageTypesEnabled(true)
            .sdkTypeEnabled(false)
            .refresh(true)
            .webBannerTypeEnabled(false)
            .htmlTypeEnabled(true)
            .build()

        NativeAdLoader(unitId).loadAds(object : NativeAdLoader.OnAdsLoadedListener {
            override fun onAdsLoaded(nativeAds: MutableCollection<out NativeAd>) {
                InterstitialAdDataManager.getInstance().setNativeAds(unitId, ArrayList(nativeAds))

                listener.onAdLoaded()
                isLoading = false
            }

            override fun onLoadError(error: AdError) {
                listener.onAdLoadFailed(error)
                isLoading = false
            }
        }, nativeAdLoaderParams)
    }

    /**
     * The elvis operator binds tighter than the comparison, so a missing list counts as size 0 and
     * gives false.
     */
    private fun hasPreloadedAds(): Boolean {
        return InterstitialAdDataManager.getInstance().getNativeAds(unitId)?.size ?: 0 > 0
    }

    /**
     * Returns the stored ad count for this unit, or 0 when no list has been stored for it.
     */
    fun getSize(): Int {
        return InterstitialAdDataManager.getInstance().getNativeAds(unitId)?.size?.let {
            return it
        } ?: 0
    }

    /**
     * Loads ads without opening the screen. The caller's listener is wrapped together with this
     * handler before it reaches the loader.
     */
    fun preloadFullScreen(fullScreenPreloadListener : FullScreenPreloadListener) {
        loadFullScreenData(PreloadEventListener(fullScreenPreloadListener, this))
    }

    /**
     * While a launch is in progress, a second call fails at once with WAITING_FOR_RESPONSE and
     * leaves the stored config and listener unchanged. A null config is replaced by a default
     * built one before it is stored.
     */
    override fun show(context: Context, adConfig: InterstitialAdConfig?, listener: OnInterstitialAdEventListener?) {
        if (isLoading) {
            listener?.onAdLoadFailed(AdError(ApiException.ErrorType.WAITING_FOR_RESPONSE))
            return
        }
        isLoading = true

        var config = adConfig

        if (config == null) {
            config = InterstitialAdConfig.Builder().build()
        }

        InterstitialAdDataManager.getInstance().setConfig(unitId, config)
        InterstitialAdDataManager.getInstance().setOnInterstitialAdEventListener(listener)

        launchFullScreen(context)
    }

    /**
     * Skips the isLoading guard, stores no listener and stores the config as given, even when it
     * is null.
     */
    fun showErrorLayout(context: Context, config: InterstitialAdConfig?) {
        isErrorShown = true
        InterstitialAdDataManager.getInstance().setConfig(unitId, config)
        launchFullScreen(context)
    }

    /**
     * Both shorter overloads pass null for the arguments they lack.
     */
    override fun show(context: Context, config: InterstitialAdConfig?) {
        show(context, config, null)
    }

    override fun show(context: Context) {
        show(context, null, null)
    }

    interface FullScreenPreloadListener {
        fun onPreloaded(adsCount : Int, totalReward : Int)
        fun onError(error : AdError)
    }
}
