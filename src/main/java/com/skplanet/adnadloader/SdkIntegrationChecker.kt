/*
 * Reports whether each ad network's SDK and its matching mediation module are packaged in the app,
 * by resolving one class from each. Every check has the same shape: a membership test on
 * POSSIBLE_SDK_FOR_BUILD_VERSION, then two Class.forName calls, with any Throwable logged at debug
 * level and turned into false. The factories call these checks before building a provider or
 * renderer, so a missing SDK gives false instead of a crash.
 */
package com.skplanet.adnadloader

import com.five_corp.ad.FiveAdCustomLayout
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.kakao.adfit.ads.ba.BannerAdView
import com.kakao.adfit.ads.na.AdFitNativeAdView
import com.skplanet.lib.SKPAdLog

class SdkIntegrationChecker {

    fun hasAdFitBannerIntegrated(): Boolean {
        // Throwable is caught rather than Exception because a class absent at runtime surfaces as
        // NoClassDefFoundError from the ::class reference itself, and that is an Error.
        return try {
            if (POSSIBLE_SDK_FOR_BUILD_VERSION.contains(ADFIT_NATIVE)) {
                // The mediation module's BuildConfig and the SDK view class must both resolve; if
                // either fails, the result is false.
                Class.forName(com.skplanet.skpad.mediation.adfit.BuildConfig::class.java.name)
                Class.forName(BannerAdView::class.java.name)
                true
            } else {
                false
            }
        } catch (t: Throwable) {
            SKPAdLog.d("SdkIntegrationChecker", "ADFIT is not integrated.")
            false
        }
    }

    /**
     * Same pattern against the AdFit native view class; SdkRendererFactory uses this check to gate
     * the native renderer.
     */
    fun hasAdFitIntegrated(): Boolean {
        return try {
            if (POSSIBLE_SDK_FOR_BUILD_VERSION.contains(ADFIT_NATIVE)) {
                Class.forName(com.skplanet.skpad.mediation.adfit.BuildConfig::class.java.name)
                Class.forName(AdFitNativeAdView::class.java.name)
                true
            } else {
                false
            }
        } catch (t: Throwable) {
            SKPAdLog.d("SdkIntegrationChecker", "ADFIT_NATIVE is not integrated.")
            false
        }
    }

    fun hasFiveBannerIntegrated(): Boolean {
        return try {
            if (POSSIBLE_SDK_FOR_BUILD_VERSION.contains(FIVE_BANNER)) {
                Class.forName(com.skplanet.skpad.mediation.five.BuildConfig::class.java.name)
                Class.forName(FiveAdCustomLayout::class.java.name)
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            SKPAdLog.d("SdkIntegrationChecker", "FIVE is not integrated.")
            false
        }
    }

    fun hasIgaworksBannerIntegrated(): Boolean {
        return try {
            if (POSSIBLE_SDK_FOR_BUILD_VERSION.contains(IGAWORKS_BANNER)) {
                Class.forName(com.skplanet.skpad.mediation.igaworks.BuildConfig::class.java.name)
                Class.forName(AdPopcornSSPBannerAd::class.java.name)
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            SKPAdLog.d("SdkIntegrationChecker", "IGAW_BANNER is not integrated.")
            false
        }
    }

    fun hasIgaworksNativeIntegrated(): Boolean {
        return try {
            if (POSSIBLE_SDK_FOR_BUILD_VERSION.contains(IGAWORKS_NATIVE_BANNER)) {
                Class.forName(com.skplanet.skpad.mediation.igaworks.BuildConfig::class.java.name)
                Class.forName(AdPopcornSSPNativeAd::class.java.name)
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            SKPAdLog.d("SdkIntegrationChecker", "IGAW_NATIVE is not integrated.")
            false
        }
    }

    companion object {
        const val ADFIT_NATIVE = "ADFIT_NATIVE"
        const val ADFIT_BANNER = "ADFIT"
        const val FIVE_BANNER = "FIVE"
        const val IGAWORKS_BANNER = "IGAW_BANNER"
        const val IGAWORKS_NATIVE_BANNER = "IGAW_NATIVE"
        /**
         * Holds all five names, so with this set every membership test passes and each result
         * rests on the class lookups.
         */
        val POSSIBLE_SDK_FOR_BUILD_VERSION: Set<String> = linkedSetOf(ADFIT_NATIVE, ADFIT_BANNER, FIVE_BANNER, IGAWORKS_NATIVE_BANNER, IGAWORKS_BANNER)
    }
}
