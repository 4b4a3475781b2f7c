/*
 * Turns a load request into a ready banner provider. The request's network type picks a provider
 * class, but only when SdkIntegrationChecker finds that network's classes on the classpath. The
 * provider is then loaded before it is emitted. Any failure (a missing integration, an unhandled
 * type or a load error) reaches the subscriber through onError of the returned Single.
 */
package com.skplanet.adnadloader

import android.content.Context
import com.skplanet.adnadloader.AdnAdLoadData.AdnNetwork.ADFIT_BANNER
import com.skplanet.adnadloader.AdnAdLoadData.AdnNetwork.FIVE_BANNER
import com.skplanet.adnadloader.AdnAdLoadData.AdnNetwork.IGAWORKS_BANNER
import com.skplanet.adnadloader.AdnAdLoadData.AdnNetwork.IGAWORKS_NATIVE
import com.skplanet.adnadloader.adfit.AdFitBannerProvider
import com.skplanet.adnadloader.five.FiveBannerProvider
import com.skplanet.adnadloader.igaworks.IgaworksBannerProvider
import com.skplanet.adnadloader.igaworks.IgaworksNativeBannerProvider
import com.skplanet.lib.SKPAdLog
import io.reactivex.Single

class SdkBannerProviderFactory {

    fun create(context: Context, adnAdLoadData: AdnAdLoadData): Single<SdkBannerProvider> {
        // The work runs once per subscription, so each subscribe builds and loads a fresh
        // provider.
        return Single.create { s ->
            val sdkIntegrationChecker = SdkIntegrationChecker()
            val providerHolder: SdkBannerProvider? = try {
                // Each branch either builds a provider or throws, and the catch below turns the
                // throw into onError; for example a type of ADFIT_NATIVE falls to the else branch
                // and fails with "Unknown Banner type requested".
                when (adnAdLoadData.type) {
                    ADFIT_BANNER -> {
                        if (sdkIntegrationChecker.hasAdFitBannerIntegrated()) {
                            AdFitBannerProvider(adnAdLoadData)
                        } else {
                            throw IllegalStateException("ADFIT_BANNER is not integrated")
                        }
                    }
                    FIVE_BANNER -> {
                        if (sdkIntegrationChecker.hasFiveBannerIntegrated()) {
                            FiveBannerProvider(adnAdLoadData)
                        } else {
                            throw IllegalStateException("FIVE_BANNER is not integrated")
                        }
                    }
                    IGAWORKS_BANNER -> {
                        if (sdkIntegrationChecker.hasIgaworksBannerIntegrated()) {
                            IgaworksBannerProvider(adnAdLoadData)
                        } else {
                            throw IllegalStateException("IGAWORKS_BANNER is not integrated")
                        }
                    }
                    IGAWORKS_NATIVE -> {
                        if (sdkIntegrationChecker.hasIgaworksNativeIntegrated()) {
                            IgaworksNativeBannerProvider(adnAdLoadData)
                        } else {
                            throw IllegalStateException("IGAWORKS_NATIVE is not integrated")
                        }
                    }
                    else -> {
                        throw IllegalStateException("Unknown Banner type requested")
                    }
                }
            } catch (e: Exception) {
                // Selection errors are logged and emitted, then return@create leaves the lambda so
                // no load is attempted after onError.
                SKPAdLog.e("SdkBannerProviderFactory", "Failed to create SdkBannerProvider", e)
                s.onError(e)
                return@create
            }

            if (providerHolder == null) {
                s.onError(IllegalStateException("Unknown Banner type requested"))
            } else {
                // The Single succeeds with the provider itself, not the loaded View, and only
                // after load reports success; a load error is passed on unchanged.
                providerHolder.load(context)
                    .subscribe({ s.onSuccess(providerHolder) }, { s.onError(it) })
            }
        }
    }

    companion object
}
