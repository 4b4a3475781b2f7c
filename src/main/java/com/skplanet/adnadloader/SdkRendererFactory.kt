/*
 * Resolves a renderer for a native ad request by building a Dagger component from the context and
 * load data on each call. Only ADFIT_NATIVE with the AdFit native SDK present gets the component's
 * renderer. Every other path, including errors thrown while resolving it, returns a Single that
 * fails with "<type> is not integrated."
 */
package com.skplanet.adnadloader

import android.content.Context
import com.skplanet.adnadloader.AdnAdLoadData.AdnNetwork.ADFIT_NATIVE
import com.skplanet.adnadloader.di.DaggerSdkRendererFactoryComponent
import com.skplanet.lib.SKPAdLog
import io.reactivex.Single

class SdkRendererFactory(private val context: Context) {
    private val logTag = "SdkRendererFactory"

    fun create(adnAdLoadData: AdnAdLoadData): Single<SdkRenderer> {
        val factory = DaggerSdkRendererFactoryComponent.factory()
        val adAdLoaderComponent = factory.create(context, adnAdLoadData)
        try {
            return when (adnAdLoadData.type) {
                ADFIT_NATIVE -> {
                    val sdkIntegrationChecker = SdkIntegrationChecker()
                    if (sdkIntegrationChecker.hasAdFitIntegrated()) {
                        adAdLoaderComponent.getAdFitRenderer()
                    } else {
                        Single.create { s -> s.onError(IllegalStateException("${adnAdLoadData.type} is not integrated.")) }
                    }
                }
                else -> {
                    Single.create { s -> s.onError(IllegalStateException("${adnAdLoadData.type} is not integrated.")) }
                }
            }
        } catch (t: Throwable) {
            // Catching Throwable also covers linkage errors when AdFit classes are absent; the
            // error is logged and the caller still gets a failing Single rather than a throw.
            SKPAdLog.w(logTag, "${adnAdLoadData.type} library error: $t")
            return Single.create { s -> s.onError(IllegalStateException("${adnAdLoadData.type} is not integrated.")) }
        }
    }
}
